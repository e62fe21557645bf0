/*
 * Part of the API server stand-in (see ApiServer): paths answered from data/settings.json (ParameterService's
 * global parameters and version check, SearchService's log-service token), the web pages those parameters point
 * at (H5_HOST + H5_INDEX + page: data/h5/<page>.html), and the event logs the app sends (HEAD log/v1,
 * log/v1/read), answered without keeping them.
 */
package com.dalrador.wanzi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class SettingRoutes {

    private SettingRoutes() {
    }

    static void register(ApiServer server) {
        server.get("dynamic/v1", req -> {
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("properties", resolve(server, server.settings().get("dynamic")));
            return model;
        });
        server.get("check/v1", req -> resolve(server, server.settings().get("version")));
        server.get("log/v1/token", req -> {
            JsonObject setting = server.settings().getAsJsonObject("logToken");
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("accessKeyId", setting.get("accessKeyId").getAsString());
            model.put("accessKeySecret", setting.get("accessKeySecret").getAsString());
            // a fresh security token for each request
            model.put("securityToken", UUID.randomUUID().toString());
            return model;
        });
        server.get("h5/{page}", req -> {
            String page = req.path("page");
            String html = page.matches("[A-Za-z]+") ? Data.textOrNull("h5/" + page + ".html") : null;
            if (html == null) {
                throw new ApiError(ApiError.NOT_FOUND, "no page " + page);
            }
            return new ApiServer.Raw("text/html; charset=utf-8", html);
        });
        server.head("log/v1", req -> null);
        server.head("log/v1/read", req -> {
            server.catalog().book(req.required("bookId"));
            return null;
        });
    }

    /** The setting with every "{base}" in its strings replaced by the server's base URL. */
    static JsonElement resolve(ApiServer server, JsonElement setting) {
        return ApiServer.GSON.fromJson(setting.toString().replace("{base}", server.baseUrl()), JsonElement.class);
    }
}
