/*
 * Assembles Retrofit instances that share one setup: an OkHttp client with BaseInterceptor and
 * fixed timeouts, the AppCall adapter and the envelope converter, all using one Gson. The three
 * getters differ only in the token and in whether RxJava 2 return types are adapted. Each call
 * builds a fresh client and Retrofit; nothing is cached here.
 */
package com.ixnovan.base.retrofit;

import com.google.gson.Gson;
import com.ixnovan.base.retrofit.call.AppCallAdapterFactory;
import com.ixnovan.base.retrofit.convert.AppConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the app's Retrofit: the identity headers of BaseInterceptor, AppCall results and the
 * envelope converters.
 */
public class BaseRetrofit
{
    private static final Gson GSON = new Gson();

    public static Retrofit getInstance(String baseUrl, String udid, String appId, int version, String channel)
    {
        // No token, so requests from this instance carry only the identity headers.
        return builder(baseUrl, udid, appId, version, channel, null).build();
    }

    /**
     * isTokenRefresh only tells the caller's cache to build anew; every instance built here reads
     * the token given.
     */
    public static Retrofit getInstance(boolean isTokenRefresh, String baseUrl, String udid, String appId, int version,
            String channel, String token)
    {
        return builder(baseUrl, udid, appId, version, channel, token).build();
    }

    public static Retrofit getRxInstance(String baseUrl, String udid, String appId, int version, String channel)
    {
        // Added after the AppCall factory. Retrofit asks its factories in order, so AppCall
        // methods reach AppCallAdapterFactory, while RxJava types, which that factory declines,
        // fall through to this one.
        return builder(baseUrl, udid, appId, version, channel, null)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    private static Retrofit.Builder builder(String baseUrl, String udid, String appId, int version, String channel,
            String token)
    {
        // Because the Builder's identity fields are static, this also changes the headers of
        // clients built earlier.
        BaseInterceptor interceptor = new BaseInterceptor.Builder().setUdid(udid).setAppId(appId).setVersion(version)
                .setChannel(channel).setToken(token).build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(new AppCallAdapterFactory(GSON))
                .addConverterFactory(new AppConverterFactory(GSON));
    }
}
