// Stand-in for com.aliyun.sls.android.sdk.SLSLog (Aliyun log service client): the client's console log.
package com.aliyun.sls.android.sdk;

import android.util.Log;

public final class SLSLog {

    private static final String TAG = "SLSLog";
    private static volatile boolean enabled;

    private SLSLog() {
    }

    public static void enableLog() {
        enabled = true;
    }

    public static void logDebug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }
}
