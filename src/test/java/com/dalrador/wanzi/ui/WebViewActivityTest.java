/*
 * Opens WebViewActivity on a page from the TestApi server and drives the page's JS bridge from
 * Java through Robolectric's ShadowWebView, since no page script runs. Three bridge methods are
 * called in order on the same screen. The first is a request relayed to the server, whose answer
 * goes back into the page's callback. The second is an in-page link that starts a second
 * WebViewActivity. The third is a book cover that moves the screen's NavHostFragment to the book
 * detail.
 */
package com.dalrador.wanzi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.ui.book.BookDetailFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import wendu.dsbridge.DWebView;

/**
 * A web page with its title bar, and the page's calls through the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** What the page's dsbridge.js does: window._dsbridge.call(method, {data, _dscbstub}). */
    private static void pageCalls(DWebView web, String method, String data) throws Exception {
        // The DWebView registers an object under _dsbridge; the shadow hands it back so its call
        // method can be invoked directly.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets reflection invoke call even when the object's class is not accessible
        // from this package.
        call.setAccessible(true);
        // data is inlined as raw JSON and the callback stub is fixed to dscb0, so any reply is
        // evaluated as a dscb0(...) call.
        call.invoke(bridge, method, "{\"data\":" + data + ",\"_dscbstub\":\"dscb0\"}");
    }

    @Test
    public void pageRequestsThroughTheAppAndOpensABook() throws Exception {
        // The page path is appended to the server's base url, so the first loaded url must be
        // exactly this string.
        String url = TestApi.server().baseUrl() + "h5/privacyPolicy";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtras(WebViewFragment.newInstance("隐私政策", url))).setup().get();
        DWebView web = activity.findViewById(R.id.wvBase);
        ShadowWebView page = shadowOf(web);
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals("隐私政策", ((CommonTitleBar) activity.findViewById(R.id.wvTitle)).getCenterTextView().getText().toString());

        // a request from the page comes back to the page's callback with the server's answer
        pageCalls(web, "TheRequestData", "{\"url\":\"user/v1/feedback\",\"method\":\"post\",\"data\":{\"bookName\":\"潮汐钟楼\"}}");
        // The request goes out to the server, so the reply is waited for instead of being read at
        // once.
        TestApi.await(() -> page.getLastEvaluatedJavascript() != null);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("dscb0("));
        // The evaluated script is URL-encoded, so it is decoded before the server's feedback text
        // is searched for.
        assertTrue(java.net.URLDecoder.decode(page.getLastEvaluatedJavascript(), "UTF-8").contains("已收到对《潮汐钟楼》的反馈"));

        // an in-page link opens the page in a new web screen, from the pages' host
        pageCalls(web, "inPage", "{\"title\":\"用户协议\",\"url\":\"useAgreement\"}");
        // Idling the main looper runs any work the bridge queued on it, such as starting the next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is built into a real second activity to see which url it loads.
        WebViewActivity next = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String agreement = shadowOf((DWebView) next.findViewById(R.id.wvBase)).getLastLoadedUrl();
        assertEquals(TestApi.server().baseUrl() + "h5/useAgreement", agreement);
        // The page gave a relative url; a 200 from the server shows that the host prefix turns it
        // into a page that exists.
        assertEquals(200, ((HttpURLConnection) new URL(agreement).openConnection()).getResponseCode());

        // a cover on the page opens the book's detail in the same screen
        pageCalls(web, "inBookCover", "{\"bookId\":\"5d48f1e57ca71012317d0001\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The cover navigates inside the first activity's nav host, not through a new intent.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragmentWebView);
        assertEquals(R.id.bookDetailFragment, host.getNavController().getCurrentDestination().getId());
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof BookDetailFragment);
        // The book id must reach the detail fragment under the perfect_reader_book_id argument
        // key.
        assertEquals("5d48f1e57ca71012317d0001", shown.requireArguments().getString("perfect_reader_book_id"));
    }
}
