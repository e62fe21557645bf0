// Stand-in for com.aliyun.sls.android.sdk.result.PostLogResult (Aliyun log service client): the
// answer to a post.
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {

    private final int statusCode;

    public PostLogResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
