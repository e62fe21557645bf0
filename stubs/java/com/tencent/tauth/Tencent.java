// Stand-in for com.tencent.tauth.Tencent (QQ open SDK, a vendor service). There is no QQ service
// behind it: the session state is kept for real, but sign-in and sharing answer as a device on
// which QQ cannot be reached (onError), and activity results are read the way the SDK writes them.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** Request code of the sign-in page. */
    public static final int REQUEST_LOGIN = 11101;
    /** Request code of the share page. */
    public static final int REQUEST_QQ_SHARE = 10103;
    /** Error code the SDK reports when QQ is not reachable. */
    public static final int ERROR_QQ_NOT_AVAILABLE = -6;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answerUnavailable(listener, "QQ sign-in is not available on this device");
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerUnavailable(listener, "QQ sharing is not available on this device");
    }

    /** Hands a sign-in or share page result to the listener; false if it was not one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (listener != null) {
                listener.onCancel();
            }
            return true;
        }
        return handleResultData(data, listener);
    }

    /** Reads the page's "key_response" JSON and reports it; false if the intent carries none. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null || listener == null || data.getStringExtra("key_response") == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra("key_response")));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "unreadable response", e.getMessage()));
        }
        return true;
    }

    static void answerUnavailable(final IUiListener listener, final String message) {
        if (listener != null) {
            MAIN.post(() -> listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, message, null)));
        }
    }
}
