// Stand-in for com.aliyun.sls.android.sdk.LogException (Aliyun log service client): a failed request.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {

    public LogException(String errorCode, String message, Throwable cause) {
        super(errorCode + ": " + message, cause);
    }
}
