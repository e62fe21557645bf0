/*
 * Lets service methods declare AppCall<T>. Retrofit fetches the body as a String, and the adapter
 * wraps the resulting Call in a BaseAppCall, which gets the Gson, the element type T and an
 * executor for the main thread.
 */
package com.ixnovan.base.retrofit.call;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Turns a service method returning AppCall<T> into a BaseAppCall over the raw Call<String>.
 */
public class AppCallAdapterFactory extends CallAdapter.Factory
{
    private final Gson gson;
    private final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

    public AppCallAdapterFactory(Gson gson)
    {
        this.gson = gson;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit)
    {
        // Returning null declines the method, so Retrofit asks the next factory.
        if (getRawType(returnType) != AppCall.class)
        {
            return null;
        }
        // For AppCall<List<Book>> this is List<Book>, the type that is handed to BaseAppCall.
        final Type userRespType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<String, AppCall<?>>()
        {
            @Override
            public Type responseType()
            {
                // Asking for String means the body arrives as raw text, which AppConverterFactory
                // leaves unparsed.
                return String.class;
            }

            @Override
            public AppCall<?> adapt(Call<String> call)
            {
                return new BaseAppCall<>(gson, call, mainThreadExecutor, userRespType);
            }
        };
    }

    static class MainThreadExecutor implements Executor
    {
        /**
         * Posts to the main looper, so the commands run on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command)
        {
            handler.post(command);
        }
    }
}
