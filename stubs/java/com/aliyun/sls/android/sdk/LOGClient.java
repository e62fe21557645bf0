// Stand-in for com.aliyun.sls.android.sdk.LOGClient (Aliyun log service client, a vendor service):
// no service is reached; each post is kept in memory (see posted()) and answered as a success.
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.ArrayList;
import java.util.List;

public class LOGClient {

    private static final List<PostLogRequest> POSTED = new ArrayList<>();

    private final String endpoint;
    private final StsTokenCredentialProvider credentialProvider;

    public LOGClient(Context context, String endpoint, StsTokenCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    public void asyncPostLog(PostLogRequest request,
                             CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        if (TextUtils.isEmpty(request.mProject) || TextUtils.isEmpty(request.mLogStoreName)) {
            // the service answers a post without project or log store with an error
            if (callback != null) {
                callback.onFailure(request, new LogException("LogStoreNotExist",
                        "logstore " + request.mLogStoreName + " does not exist", null));
            }
            return;
        }
        synchronized (POSTED) {
            POSTED.add(request);
        }
        SLSLog.logDebug("posted " + request.mLogGroup.getLogs().size() + " log(s) to "
                + request.mProject + "/" + request.mLogStoreName + " at " + endpoint);
        if (callback != null) {
            callback.onSuccess(request, new PostLogResult(200));
        }
    }

    /** Every request posted so far, in order (the in-memory log store). */
    public static List<PostLogRequest> posted() {
        synchronized (POSTED) {
            return new ArrayList<>(POSTED);
        }
    }
}
