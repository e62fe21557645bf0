/*
 * Holds three credential strings from the log token answer, exposed only through getters. The
 * class keeps them as received and neither checks nor renews them.
 */
package com.dalrador.wanzi.ui.search.livedata;

/**
 * Temporary credentials for the log service (log/v1/token).
 */
public class TokenBean {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() { return accessKeyId; }

    public String getAccessKeySecret() { return accessKeySecret; }

    public String getSecurityToken() { return securityToken; }
}
