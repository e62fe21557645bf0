/*
 * Stamps identity headers onto each outgoing request and passes it down the OkHttp chain. The
 * Builder's version, channel, udid and appId are static, so every Builder and every interceptor
 * shares them. intercept reads them when each request is sent, not when the interceptor was built.
 * Only the token belongs to a single instance.
 */
package com.ixnovan.base.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's identity to every request: version, channel, udid, the app id and, when logged
 * in, the token. The Builder keeps the values last set, so a new Builder reads them back.
 */
public class BaseInterceptor implements Interceptor
{
    private final String token;

    private BaseInterceptor(String token)
    {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        // header() replaces any header of the same name. A value never set becomes the text
        // "null", and an unset version sends 0.
        Request.Builder request = chain.request().newBuilder()
                .header("version", String.valueOf(Builder.version))
                .header("channel", String.valueOf(Builder.channel))
                .header("udid", String.valueOf(Builder.udid))
                .header("appId", String.valueOf(Builder.appId));
        // A null or empty token sends no token header at all.
        if (token != null && !token.isEmpty())
        {
            request.header("token", token);
        }
        return chain.proceed(request.build());
    }

    public static class Builder
    {
        /**
         * Static, so setting it on any Builder changes the header sent by interceptors that are
         * already in use.
         */
        private static int version;
        private static String channel;
        private static String udid;
        private static String appId;
        private String token;

        public Builder setVersion(int version)
        {
            Builder.version = version;
            return this;
        }

        public Builder setChannel(String channel)
        {
            Builder.channel = channel;
            return this;
        }

        public Builder setUdid(String udid)
        {
            Builder.udid = udid;
            return this;
        }

        public Builder setAppId(String appId)
        {
            Builder.appId = appId;
            return this;
        }

        public Builder setToken(String token)
        {
            this.token = token;
            return this;
        }

        public int getVersion()
        {
            return version;
        }

        public String getChannel()
        {
            return channel;
        }

        public String getUdid()
        {
            return udid;
        }

        public BaseInterceptor build()
        {
            return new BaseInterceptor(token);
        }
    }
}
