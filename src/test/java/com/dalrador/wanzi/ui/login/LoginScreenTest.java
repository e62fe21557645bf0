/*
 * Robolectric tests of the phone-code login screen, the handling of a WeChat sign-in answer and
 * the login chooser screen, all run against the server that TestApi waits on. Every test starts
 * signed out, and then checks the shared static state: Configuration.LoginStatus,
 * Configuration.NetWork.TOKEN and the "login_token_value" preferences. requestCode reads the code
 * the server prints to standard output, and logIn types that code and taps login without waiting,
 * so each caller must await the outcome itself.
 */
package com.dalrador.wanzi.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrador.wanzi.Configuration;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.TestUsers;
import com.dalrador.wanzi.ui.mine.viewmodel.UserInfoViewModel;
import com.dalrador.wanzi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * Runs before each test so that login state left in Configuration by an earlier test cannot
     * make a later one pass or fail.
     */
    @Before
    public void signedOut() {
        TestUsers.signOut();
    }

    /** Types the phone, taps "get code" and returns the code the server printed for it. */
    private static String requestCode(Activity activity, String phone) {
        ((EditText) activity.findViewById(R.id.edtinputphonen)).setText(phone);
        // System.out is swapped for a stream over a byte buffer, with autoflush on, so every
        // printed line is already in the buffer when the await polls it.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        // Matches the phone, then ": ", then exactly six digits, and captures the digits; for
        // example "13800001111: 123456" yields "123456".
        Pattern sent = Pattern.compile(phone + ": (\\d{6})");
        try {
            activity.findViewById(R.id.edtgetcode).performClick();
            TestApi.await(() -> sent.matcher(log.toString()).find());
        } finally {
            System.setOut(out);
        }
        // The buffer is matched a second time after the await, and the assertion guarantees that
        // group(1) exists.
        Matcher m = sent.matcher(log.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    /**
     * Returns as soon as the tap is made; callers await the toast or the LoginStatus flag
     * themselves.
     */
    private static void logIn(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.edtinputcode)).setText(code);
        activity.findViewById(R.id.ivlogin).performClick();
    }

    @Test
    public void phoneAndCodeLogInAndTheTokenIsSentLater() {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        logIn(activity, requestCode(activity, "13800001111"));
        // Login completes off the click, so the test waits for the static flag before it reads the
        // stored token.
        TestApi.await(() -> Configuration.LoginStatus);

        // The same name is used for both the preferences file and the key; the empty-string
        // default makes a missing token fail the next assertion.
        String kept = activity.getSharedPreferences("login_token_value", Context.MODE_PRIVATE)
                .getString("login_token_value", "");
        assertFalse(kept.isEmpty());
        assertEquals(kept, Configuration.NetWork.TOKEN);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // user/v1/detail answers only a request that carries the token
        UserInfoViewModel userInfo = UserInfoViewModel.Companion.getInstance();
        // Clearing the value first means the await below can only pass on a fresh answer, not on a
        // user left over from another test.
        userInfo.getUserInfoModel().setValue(null);
        userInfo.getUserInfo();
        TestApi.await(() -> userInfo.getUserInfoModel().getValue() != null);
        // The expected name ends in 1111, the last four digits of the phone number signed in
        // above.
        assertEquals("用户1111", userInfo.getUserInfoModel().getValue().getName());
    }

    @Test
    public void aNumberWithANewerPrefixGetsACodeAndTheCountdownRunsOnce() {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        String code = requestCode(activity, "19912345678");
        assertEquals(6, code.length());
        // a second tap before the countdown has started
        activity.findViewById(R.id.edtgetcode).performClick();

        // One simulated second on the main looper should show 59s; this is only true if the extra
        // tap did not start a second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", ((TextView) activity.findViewById(R.id.edtgetcode)).getText().toString());
        // once at the end it stays there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("重发验证码", ((TextView) activity.findViewById(R.id.edtgetcode)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("重发验证码", ((TextView) activity.findViewById(R.id.edtgetcode)).getText().toString());
    }

    @Test
    public void weChatsSignInAnswerSignsInOnTheLoginScreen() {
        // The controller is kept so the login screen can be paused and resumed around the entry
        // screen.
        ActivityController<PhoneLoginActivity> login = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        // WeChat answers the sign-in request with a code, sent to the app's entry screen
        SendAuth.Resp resp = new SendAuth.Resp();
        // The answer is packed into a Bundle and sent to the app's own package, the same way
        // WeChat delivers it.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-8899";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.get().getPackageName();
        args.bundle = answer;
        MMessageActV2.send(login.get(), args);
        // Robolectric records the started intent instead of launching it; the token extra is added
        // before the entry screen is built from it.
        Intent fromWeChat = shadowOf(login.get()).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());

        // The login screen is paused while the entry screen runs and is resumed after it finishes,
        // so sign-in completes in that order.
        login.pause();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        TestApi.await(entry::isFinishing);
        login.resume();
        TestApi.await(() -> Configuration.LoginStatus);
        assertEquals(Configuration.NetWork.TOKEN, login.get().getSharedPreferences("login_token_value", Context.MODE_PRIVATE)
                .getString("login_token_value", ""));
        assertFalse(Configuration.LoginThreeControl.WX_LOGIN);
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysLoggedOut() {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        String code = requestCode(activity, "13800002222");
        // Always chooses a code that differs from the real one: "111111" if the server sent
        // "000000", otherwise "000000".
        logIn(activity, code.equals("000000") ? "111111" : "000000");
        TestApi.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(Configuration.LoginStatus);
        assertEquals("", Configuration.NetWork.TOKEN);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyCall() {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        logIn(activity, "123456");
        // the refusal is shown at once, with no answer waited for
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(Configuration.LoginStatus);
    }

    @Test
    public void withoutANumberTokenTheLoginScreenOffersTheOtherWays() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits until the one-click option is hidden; a toast must also have been shown by then.
        TestApi.await(() -> activity.findViewById(R.id.tvOneClickLogin).getVisibility() == View.GONE);
        assertNotEquals(null, ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tvPhoneLogin).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
