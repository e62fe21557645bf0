package com.ixnovan.base.retrofit.call;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnovan.base.retrofit.convert.AppRespEntity;

import java.io.IOException;

/**
 * Receives an AppCall's outcome on the main thread. An answer with a parsed envelope, whatever its
 * code, reaches onResponse; a failed request, or an HTTP answer without an envelope, reaches
 * onFailure.
 */
public abstract class Callback<T>
{
    public abstract void onResponse(AppCall<T> call, AppRespEntity<T> response);

    public void onPreResponse(Gson gson, AppCall<T> call, AppRespEntity<T> response)
    {
        if (response.getBody() == null)
        {
            onFailure(call, new IOException("HTTP " + response.getResponse().code() + " " + response.getResponse().message()));
        } else
        {
            onResponse(call, response);
        }
    }

    public void onFailure(AppCall<T> call, Throwable t)
    {
        Log.e("AppCall", "request failed: " + (call == null ? "" : call.request().url()), t);
    }
}
