package com.dalrador.wanzi;

import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.login.livedata.LoginResultmodel;
import com.ixnovan.base.retrofit.convert.AppRespBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Signing in against the server replacement the way a user does: ask for a code, read it from the
 * server's log, log in with it, and keep the token as the app does.
 */
public final class TestUsers {

    private TestUsers() {
    }

    /** Asks for a code for the phone and returns the one the server printed to its log. */
    public static String smsCode(String phone) {
        TestApi.server();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            if (RetrofitFactory.getInstance().createLogin().getCode(phone).execute().getBody().getCode() != 0) {
                throw new AssertionError("no code sent to " + phone);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile(phone + ": (\\d{6})").matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
        if (!m.find()) {
            throw new AssertionError("no code for " + phone + " in the server log");
        }
        return m.group(1);
    }

    /** Logs in with a code and makes the token the app's, as the login screen does. */
    public static String signIn(String phone) throws IOException {
        TestApi.server();
        // one device for the whole sign-in: build the token factory first so the udid sent is this run's
        RetrofitFactory.getInstanceToken(true);
        AppRespBody<LoginResultmodel> body = RetrofitFactory.getInstance().createLogin()
                .login(phone, smsCode(phone)).execute().getBody();
        if (body.getCode() != 0) {
            throw new AssertionError(body.getMessage());
        }
        Configuration.NetWork.TOKEN = body.getModel().getValue();
        Configuration.LoginStatus = true;
        RetrofitFactory.getInstanceToken(true);
        return body.getModel().getValue();
    }

    /** Forgets the token, as logging out does. */
    public static void signOut() {
        TestApi.server();
        Configuration.NetWork.TOKEN = "";
        Configuration.LoginStatus = false;
        RetrofitFactory.getInstanceToken(true);
    }
}
