package com.dalrador.wanzi.ui.login.livedata;

/**
 * The WeChat user info kept in the "responseInfo" preference, parsed with Gson: its JSON keys are the
 * field names (openid, nickname, sex, headimgurl).
 */
public class weiXinLogResult {

    private String openid;
    private String nickname;
    private String sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
