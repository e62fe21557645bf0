/*
 * Describes a request that runs synchronously through execute or asynchronously through enqueue
 * and yields the parsed envelope together with its HTTP response. The options that return AppCall
 * can be chained before the request runs.
 */
package com.ixnovan.base.retrofit.call;

import android.content.Context;

import com.ixnovan.base.retrofit.convert.AppRespEntity;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Request;

/**
 * A request whose answer is the server's envelope parsed into AppRespEntity.
 */
public interface AppCall<T> extends Cloneable
{
    AppRespEntity<T> execute() throws IOException;

    void enqueue(Callback<? super T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    AppCall<T> clone();

    Request request();

    Type getGenericType();

    AppCall<T> toastErrorMessage();

    AppCall<T> toastClientMessage();

    AppCall<T> autoLoaded();

    AppCall<T> loaded();

    AppCall<T> loading(Context context);
}
