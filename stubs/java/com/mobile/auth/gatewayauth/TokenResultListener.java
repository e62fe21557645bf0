// Stand-in for com.mobile.auth.gatewayauth.TokenResultListener (carrier number sign-in SDK, a vendor
// service): receives the token result as the SDK's JSON string.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
