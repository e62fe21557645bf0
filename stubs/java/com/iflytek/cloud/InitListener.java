// Stand-in for com.iflytek.cloud.InitListener (iFlytek speech SDK, a vendor service).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
