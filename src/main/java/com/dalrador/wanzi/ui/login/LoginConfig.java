/*
 * Sets up the one-click phone-number login page of the gateway auth helper held by the base class.
 * configAuthPage first clears any XML and view configs registered earlier. It then registers a
 * custom layout whose back button quits the login page, and finally applies the page's UI config,
 * with the screen orientation set last in the builder chain. The class keeps no state of its own
 * and works only through the helper passed to its constructor.
 */
package com.dalrador.wanzi.ui.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.dalrador.wanzi.R;

public class LoginConfig extends LoginUtil {

    public LoginConfig(Activity mActivity, PhoneNumberAuthHelper mAuthHelper) {
        super(mActivity, mAuthHelper);
    }

    @Override
    public void configAuthPage() {

        // Clearing first means a repeated call replaces, rather than adds to, any layout or views
        // registered before.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // Orientation code 3 on API level 26 (Android O) and 7 on every other level; it is passed
        // to setScreenOrientation at the end of the UI config.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? 3 : 7;
        //添加自定义控件
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_login_ali, new AbstractPnsViewDelegate() {

                    @Override
                    public void onViewCreated(View view) {
                        // findViewById here is the delegate's lookup inside the inflated custom
                        // layout, so btn_back must exist in layout_login_ali or this call fails.
                        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Back closes the auth page through the helper rather than
                                // finishing the host activity.
                                mAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build());

        //配置授权页面UI
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                // 设置登陆按钮的背景文字
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(Color.parseColor("#000000"))
                .setLogBtnTextSize(16)
                .setLogBtnWidth(311)
                .setLogBtnHeight(48)
                // 导航栏背景
                .setNavColor(Color.WHITE)
                // 服务条款前置汉字
                .setPrivacyBefore("登录表示同意")
                // 自定义条款一
                .setAppPrivacyOne("好读用户协议",
                        "https://h5.example/app/v1/index.html#/useAgreement")
                // 自定义条款二
                .setAppPrivacyTwo("隐私政策",
                        "https://h5.example/app/v1/index.html#/privacyPolicy")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#000000"))
                // 设置授权页导航栏的可见性，true 代表隐藏，false 代表显示
                .setNavHidden(true)
                // logo是否隐藏
                .setLogoHidden(true)
                // 切换账号按钮是否隐藏
                .setSwitchAccHidden(true)
                // 协议复选框是否隐藏
                .setCheckboxHidden(true)
                //页面亮色
                .setLightColor(true)
                // 状态栏底色颜色
                .setStatusBarColor(Color.TRANSPARENT)
                // 设置status bar UI风格
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                // webNav的字号大小(单位 sp)
                .setWebNavTextSize(20)
                // 手机号的字体大小
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnBackgroundPath("ic_login_bg")

                //放到最后
                .setScreenOrientation(orientation)
                .create());

    }
}
