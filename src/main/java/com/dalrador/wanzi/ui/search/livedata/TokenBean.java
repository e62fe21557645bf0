package com.dalrador.wanzi.ui.search.livedata;

/**
 * Temporary credentials for the log service (log/v1/token); expiration is epoch milliseconds.
 */
public class TokenBean {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private long expiration;

    public String getAccessKeyId() { return accessKeyId; }

    public String getAccessKeySecret() { return accessKeySecret; }

    public String getSecurityToken() { return securityToken; }

    public long getExpiration() { return expiration; }
}
