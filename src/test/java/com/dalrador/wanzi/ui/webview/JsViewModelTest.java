/*
 * Calls JsViewModel.TheRequestData directly with a JSON request holding a url and a method, as the
 * bridge would, and reads what it hands to the CompletionHandler. A JSON answer comes back as the
 * server's envelope text, which the test parses; a page that is not JSON comes back as its raw
 * text.
 */
package com.dalrador.wanzi.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrador.wanzi.TestApi;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wendu.dsbridge.CompletionHandler;

/**
 * The page's request proxy (TheRequestData): the bridge hands it the page's JSON and the page gets
 * the server's answer back.
 */
@RunWith(RobolectricTestRunner.class)
public class JsViewModelTest {

    private static String call(String request) throws Exception {
        // Starts as null, so the wait ends at the first complete call. The no-argument complete
        // stores an empty string so it also ends the wait, and progress updates are ignored.
        AtomicReference<String> answer = new AtomicReference<>();
        new JsViewModel().TheRequestData(new JSONObject(request), new CompletionHandler<String>() {
            @Override
            public void complete(String retValue) {
                answer.set(retValue);
            }

            @Override
            public void complete() {
                answer.set("");
            }

            @Override
            public void setProgressData(String value) {
            }
        });
        TestApi.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void getComesBackWithTheServersAnswer() throws Exception {
        TestApi.server();
        JSONObject envelope = new JSONObject(call("{\"url\":\"check/v1\",\"method\":\"get\"}"));
        // The envelope is expected to hold code 0 and a model object carrying versionName.
        assertEquals(0, envelope.getInt("code"));
        assertEquals("1.0.6", envelope.getJSONObject("model").getString("versionName"));
    }

    @Test
    public void aPageThatIsNoJsonComesBackAsItsText() throws Exception {
        TestApi.server();
        String page = call("{\"url\":\"h5/useAgreement\",\"method\":\"get\"}");
        // The page is passed as the assert message, so a failure shows what came back.
        assertTrue(page, page.startsWith("<!DOCTYPE html>"));
    }
}
