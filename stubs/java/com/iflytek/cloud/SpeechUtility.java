// Stand-in for com.iflytek.cloud.SpeechUtility (iFlytek speech SDK, a vendor service): keeps the
// app's parameter string; no account is checked.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sUtility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }
}
