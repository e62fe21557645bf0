/*
 * Supplies the host-side hooks the Sonic SDK calls while serving pages in the Tencent X5 WebView.
 * Cookies go into the X5 CookieManager, responses are built as X5 WebResourceResponse objects, and
 * posted tasks each get a new thread. The log, error and toast callbacks do nothing, the network
 * is always reported valid, and every URL counts as a Sonic URL. The user agent and the current
 * account both return the same app constant.
 */
package com.dalrador.wanzi.ui.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;
import com.dalrador.wanzi.Constants;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HostSonicRuntime extends SonicRuntime {

    public HostSonicRuntime(Context context) {
        super(context);
    }

    @Override
    public void log(String tag, int level, String message) {
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // A blank URL or a null or empty list returns false before CookieManager is touched, so
        // false means nothing was written; otherwise each cookie string is set on its own against
        // the same URL.
        if (TextUtils.isEmpty(url) || cookies == null || cookies.size() <= 0) {
            return false;
        }
        CookieManager manager = CookieManager.getInstance();
        for (String cookie : cookies) {
            manager.setCookie(url, cookie);
        }
        return true;
    }

    @Override
    public String getCookie(String url) {
        return null;
    }

    @Override
    public String getUserAgent() {
        return Constants.App.UNIQUE_CODE;
    }

    @Override
    public String getCurrentUserAccount() {
        return Constants.App.UNIQUE_CODE;
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        // Response headers are attached only on API 21 and above; on older devices the response
        // carries just the MIME type, encoding and body stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response.setResponseHeaders(headers);
        }
        return response;
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        // Each task starts at once on a fresh thread named SonicThread; delayMillis is not used
        // here.
        new Thread(task, "SonicThread").start();
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {

    }

    @Override
    public void showToast(CharSequence text, int duration) {

    }

    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

}
