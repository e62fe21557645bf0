/*
 * Stand-in for WeChat's sign-in web API (a sign-in service, not rebuilt), served by the API server stand-in at the
 * address the app's setting wx.api.base.url names: sns/oauth2/access_token trades a sign-in code for an access token
 * and the openid of a user made from that code; sns/userinfo answers that user (openid, nickname, sex, headimgurl).
 * Answers are WeChat's bare JSON; an unknown token answers errcode 40001.
 */
package com.dalrador.wanzi.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class WeChatRoutes {

    private WeChatRoutes() {
    }

    static void register(ApiServer server) {
        Map<String, String> openIds = server.store().bucket("wechatTokens", ConcurrentHashMap::new);
        server.get("sns/oauth2/access_token", req -> {
            String token = UUID.randomUUID().toString();
            String openId = "wx-" + req.required("code");
            openIds.put(token, openId);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("access_token", token);
            json.put("expires_in", 7200);
            json.put("openid", openId);
            json.put("scope", "snsapi_userinfo");
            return raw(json);
        });
        server.get("sns/userinfo", req -> {
            String openId = openIds.get(req.required("access_token"));
            Map<String, Object> json = new LinkedHashMap<>();
            if (openId == null || !openId.equals(req.required("openid"))) {
                json.put("errcode", 40001);
                json.put("errmsg", "invalid access_token");
                return raw(json);
            }
            json.put("openid", openId);
            json.put("nickname", "微信用户" + openId.substring(Math.max(3, openId.length() - 4)));
            json.put("sex", 1);
            json.put("headimgurl", "");
            return raw(json);
        });
    }

    private static ApiServer.Raw raw(Map<String, Object> json) {
        return new ApiServer.Raw("application/json; charset=utf-8", ApiServer.GSON.toJson(json));
    }
}
