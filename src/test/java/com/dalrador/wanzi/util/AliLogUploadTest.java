/*
 * These Robolectric tests check that AliLogUpload, once given an event and then sent for a token,
 * posts that event to LOGClient with the token's credentials. Each test records how long
 * LOGClient.posted() is, builds and starts an upload, waits for the list to grow, and then reads
 * the first request past the old length. The field helper reads private fields of the created
 * client.
 */
package com.dalrador.wanzi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.dalrador.wanzi.TestApi;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading stats: a screen's event gets an STS token from log/v1/token and goes to the log service.
 */
@RunWith(RobolectricTestRunner.class)
public class AliLogUploadTest {

    /**
     * getDeclaredField looks only at the owner's own class, so a field inherited from a superclass
     * throws NoSuchFieldException. setAccessible lets a private field be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void loggedEventReachesTheLogServiceWithTheToken() throws Exception {
        TestApi.server();
        // posted() is read as a running list, so this count marks where this test's requests begin
        // and skips any that earlier tests left behind.
        int before = LOGClient.posted().size();
        AliLogUpload upload = new AliLogUpload(ApplicationProvider.getApplicationContext())
                .setBookShelfMap("shelf", "书架", "b1,b2", "3")
                .getToken();
        // nothing goes out before the token is there
        assertNull(upload.logClient);
        TestApi.await(() -> LOGClient.posted().size() > before);

        // The request at index before is taken as this test's event, so a post from elsewhere
        // landing first would make the following checks read the wrong request.
        PostLogRequest posted = LOGClient.posted().get(before);
        assertEquals("book-shelf", posted.mLogStoreName);
        Map<String, String> content = posted.mLogGroup.getLogs().get(0).GetContent();
        assertEquals("shelf", content.get("module_code"));
        assertEquals("android", content.get("os"));

        // logClient is read only after the post has been seen, when it must already be set. Its
        // private credentialProvider must hold the expected key id and a non-null security token.
        Object credentials = field(upload.logClient, "credentialProvider");
        assertEquals("stand-in-key-id", field(credentials, "accessKeyId"));
        assertNotNull(field(credentials, "securityToken"));
    }

    @Test
    public void shownBooksGoOutWithTheGenderOverHttps() throws Exception {
        TestApi.server();
        int before = LOGClient.posted().size();
        AliLogUpload upload = new AliLogUpload(ApplicationProvider.getApplicationContext())
                .setShowMap("1405", "搜索-猜你想搜", "雾港", "b1", "FEMALE")
                .getToken();
        TestApi.await(() -> LOGClient.posted().size() > before);

        // The fourth and fifth arguments of setShowMap come out as book_id and gender.
        Map<String, String> content = LOGClient.posted().get(before).mLogGroup.getLogs().get(0).GetContent();
        assertEquals("b1", content.get("book_id"));
        assertEquals("FEMALE", content.get("gender"));
        assertTrue(((String) field(upload.logClient, "endpoint")).startsWith("https://"));
    }
}
