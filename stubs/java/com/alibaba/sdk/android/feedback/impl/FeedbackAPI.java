// Stand-in for com.alibaba.sdk.android.feedback.impl.FeedbackAPI (Aliyun feedback, a vendor
// service). With no feedback account set up there is no page to open, so the call is only logged.
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

public final class FeedbackAPI {

    private FeedbackAPI() {
    }

    public static void openFeedbackActivity() {
        Log.w("FeedbackAPI", "feedback service not available: no feedback page opened");
    }
}
