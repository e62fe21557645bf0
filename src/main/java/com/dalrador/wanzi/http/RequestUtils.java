package com.dalrador.wanzi.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The given JSON text as a request body.
     */
    public static RequestBody genJsonRequestBody(String json) {
        return RequestBody.create(JSON, json);
    }
}
