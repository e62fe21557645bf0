package com.dalrador.wanzi;

/**
 * The app's run-time state: whether a user is logged in and the token the requests carry.
 */
public class Configuration {

    public static boolean LoginStatus = false;

    public static class NetWork {
        /** Empty while logged out, never null. */
        public static String TOKEN = "";
    }

    public static class LoginThreeControl {
        /** Set while a WeChat sign-in started here waits for its answer. */
        public static boolean WX_LOGIN = false;
    }
}
