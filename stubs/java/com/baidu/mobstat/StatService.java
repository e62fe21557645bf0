// Stand-in for com.baidu.mobstat.StatService (Baidu statistics, a vendor service). With no Baidu
// account the events go nowhere: they are only written to the log.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class StatService {

    private static final String TAG = "StatService";

    private StatService() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, int acc,
                               Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + label + " x" + acc + " " + attributes);
    }
}
