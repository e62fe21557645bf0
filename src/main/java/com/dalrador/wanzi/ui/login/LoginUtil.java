/*
 * Abstract base that holds the activity, its application context and the auth helper; init always
 * returns a LoginConfig, whose configAuthPage sets up the login page.
 */
package com.dalrador.wanzi.ui.login;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class LoginUtil {

    public Context mContext;
    public Activity mActivity;
    public PhoneNumberAuthHelper mAuthHelper;


    //获取工具类对象
    public static LoginUtil init(Activity activity, PhoneNumberAuthHelper authHelper){
        return new LoginConfig(activity, authHelper);
    }

    public LoginUtil(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        // Throws if the activity is null.
        mContext = mActivity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    public abstract void configAuthPage();
}
