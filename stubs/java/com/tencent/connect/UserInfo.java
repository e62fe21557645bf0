// Stand-in for com.tencent.connect.UserInfo (QQ open SDK, a vendor service): the profile request.
// With no QQ service behind it the request answers onError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final String message = token.isSessionValid()
                ? "QQ profile service is not available on this device" : "no valid QQ session";
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-6, message, null)));
    }
}
