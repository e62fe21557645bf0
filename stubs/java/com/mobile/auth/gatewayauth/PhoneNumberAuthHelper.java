// Stand-in for com.mobile.auth.gatewayauth.PhoneNumberAuthHelper (carrier number sign-in SDK, a
// vendor service). There is no carrier account behind it, so the environment check and the token
// request report failure through the TokenResultListener (on the main looper), as the SDK does on
// a device whose carrier gives no number; the page configuration is kept.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {

    /** The SDK's code for "getting the token failed". */
    public static final String CODE_GET_TOKEN_FAIL = "600011";
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper sInstance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    private AuthUIConfig uiConfig;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper(listener);
        } else {
            sInstance.listener = listener;
        }
        return sInstance;
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        fail(CODE_GET_TOKEN_FAIL, "获取token失败：无运营商账号");
    }

    public void quitLoginPage() {
        // the page is never opened, so there is nothing to close
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        // no single-view registrations are kept
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.uiConfig = config;
    }

    private void fail(String code, String msg) {
        final TokenResultListener l = listener;
        if (l == null) {
            return;
        }
        final String json = "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}";
        main.post(() -> l.onTokenFailed(json));
    }
}
