package com.dalrador.wanzi;

public class Constants {

    public static class App {
        /** This install's id, made once and kept (App sets it at start). */
        public static String UNIQUE_CODE = "";
        public static final String CHANNEL = "official";
        /** QQ and WeChat sign-in ids: this build is registered with neither. */
        public static final String QQ_APP_ID = "";
        public static final String WX_APP_ID = "";
        public static final int FAGREQUESTCODE = 1001;
        public static final int FAGRESULTCODE = 1002;
        public static final int RESULTCODE = 1003;
        public static final String h5_HOST = "https://h5.app.example/";
        public static final String h5_INDEX = "#/";
    }
}
