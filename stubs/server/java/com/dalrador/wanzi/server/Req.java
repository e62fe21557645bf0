/*
 * Part of the API server stand-in (see ApiServer): one request as handlers see it: path parameters ({x}),
 * query string, url-encoded form or JSON body, and the headers the app's interceptor sends
 * (version, channel, udid, token).
 */
package com.dalrador.wanzi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Req {

    private final HttpExchange exchange;
    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final String body;
    private Map<String, String> form;
    private JsonElement json;

    Req(HttpExchange exchange, Map<String, String> pathParams) {
        this.exchange = exchange;
        this.pathParams = pathParams;
        this.query = decodeForm(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            this.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** A {name} segment of the route's pattern (already decoded). */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A parameter from the query string, else the url-encoded form, else a top-level field of a JSON body; null if absent. */
    public String param(String name) {
        String value = query.get(name);
        if (value == null) {
            value = form().get(name);
        }
        if (value == null && json().isJsonObject()) {
            JsonElement e = json().getAsJsonObject().get(name);
            if (e != null && !e.isJsonNull()) {
                value = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return value;
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** A parameter that must be there and not be empty. */
    public String required(String name) throws ApiError {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "missing parameter " + name);
        }
        return value;
    }

    public int intParam(String name, int fallback) throws ApiError {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "parameter " + name + " is not a number: " + value);
        }
    }

    /** page (1-based, default 1) and size (default fallbackSize) as the app sends them. */
    public Paging paging(int fallbackSize) throws ApiError {
        return new Paging(Math.max(1, intParam("page", 1)), Math.max(1, intParam("size", fallbackSize)));
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The "token" header, or null when absent or empty. */
    public String token() {
        String token = header("token");
        return token == null || token.isEmpty() ? null : token;
    }

    /** The device id header ("udid"). */
    public String udid() {
        return header("udid");
    }

    public String body() {
        return body;
    }

    /** The body parsed as JSON (JsonNull when empty or not JSON). */
    public JsonElement json() {
        if (json == null) {
            try {
                JsonElement parsed = body.isEmpty() || isForm() ? null : JsonParser.parseString(body);
                json = parsed == null ? JsonNull.INSTANCE : parsed;
            } catch (JsonSyntaxException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** The body as a JSON object; an ApiError when it isn't one. */
    public JsonObject jsonObject() throws ApiError {
        if (!json().isJsonObject()) {
            throw new ApiError(ApiError.BAD_REQUEST, "body is not a JSON object");
        }
        return json().getAsJsonObject();
    }

    public Map<String, String> form() {
        if (form == null) {
            form = isForm() ? decodeForm(body) : new HashMap<>();
        }
        return form;
    }

    private boolean isForm() {
        String type = header("Content-Type");
        return type != null && type.startsWith("application/x-www-form-urlencoded");
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
