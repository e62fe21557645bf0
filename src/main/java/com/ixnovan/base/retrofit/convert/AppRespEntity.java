package com.ixnovan.base.retrofit.convert;

import retrofit2.Response;

/**
 * A parsed envelope together with the HTTP response it came in.
 */
public class AppRespEntity<T>
{
    private final Response<String> response;
    private final AppRespBody<T> body;

    public AppRespEntity(Response<String> response, AppRespBody<T> body)
    {
        this.response = response;
        this.body = body;
    }

    public Response<String> getResponse()
    {
        return response;
    }

    public AppRespBody<T> getBody()
    {
        return body;
    }
}
