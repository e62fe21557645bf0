// Stand-in for com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider (Aliyun log service
// client): the STS key triple a client signs with.
package com.aliyun.sls.android.sdk.core.auth;

public class StsTokenCredentialProvider {

    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
