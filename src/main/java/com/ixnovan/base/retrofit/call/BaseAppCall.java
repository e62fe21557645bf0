/*
 * Wraps a Retrofit call that yields the raw body text and turns that text into an AppRespEntity
 * holding the response and a parsed AppRespBody. execute runs the call on the calling thread;
 * enqueue runs it asynchronously and hands each outcome to the callback inside a Runnable given to
 * mainThreadExecutor. Both paths go through parseResponse, which parses into AppRespBody of the
 * declared result type. When that type is String, parseResponse wraps any text that is not a
 * proper envelope. The toast and autoLoaded flags are set through the chaining methods before
 * enqueue, and only enqueue's callbacks read them.
 */
package com.ixnovan.base.retrofit.call;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.ixnovan.base.retrofit.ClientCode;
import com.ixnovan.base.retrofit.convert.AppRespBody;
import com.ixnovan.base.retrofit.convert.AppRespEntity;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class BaseAppCall<T> implements AppCall<T>
{
    private      Gson                               gson;
    private      AppCallAdapterFactory.MainThreadExecutor mainThreadExecutor;
    /**
     * Result type the service method declares; String selects the raw-text branch in
     * parseResponse, and clones receive the same type.
     */
    private Type userRespType;
    private Type realRespType;
    /**
     * Retrofit call yielding the body as a String; isExecuted, cancel, isCanceled and request all
     * forward to it.
     */
    private final Call<String>                                call;
    /**
     * These flags start false, are set only by the chaining methods below, and are read only in
     * enqueue's callbacks, never in execute.
     */
    private       boolean                                     toastClientMessage;
    private       boolean                                     toastErrorMessage;
    private boolean autoLoaded;

    BaseAppCall(Gson gson, Call<String> call, AppCallAdapterFactory.MainThreadExecutor mainThreadExecutor,
            Type userRespType)
    {
        this.toastClientMessage = false;
        this.toastErrorMessage = false;
        this.autoLoaded = false;
        this.gson = gson;
        this.call = call;
        this.mainThreadExecutor = mainThreadExecutor;
        this.userRespType = userRespType;
        // AppRespBody of the service method's own result type, so the model parses into it; for a
        // String result any model parses, and parseResponse tells a String model apart.
        this.realRespType = TypeToken.getParameterized(AppRespBody.class,
                userRespType == String.class ? Object.class : userRespType).getType();
    }

    /**
     * Runs on the calling thread and lets I/O failures propagate; bad JSON never throws here but
     * shows up as a null or String-wrapped body.
     */
    public AppRespEntity<T> execute() throws IOException
    {
        Response<String> response = this.call.execute();
        return parseResponse(response);
    }

    public void enqueue(final Callback<? super T> anyCallback)
    {
        // Narrowed to Callback<T> so the AppRespEntity<T> can be passed; a Callback<? super T>
        // accepts T values, so the narrowing holds at run time.
        @SuppressWarnings("unchecked") final Callback<T> callback = (Callback<T>) anyCallback;
        call.enqueue(new retrofit2.Callback<String>()
        {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<String> call, final Response<String> response)
            {
                // Parsing, toasts and the callback all run inside this Runnable on
                // mainThreadExecutor.
                mainThreadExecutor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // loaded() does nothing in this class, so autoLoaded only matters to a
                        // subclass that overrides loaded(); it runs before any other handling.
                        if (autoLoaded)
                        {
                            loaded();
                        }
                        // A call canceled after its response arrived still ends as a failure with
                        // an IOException whose message is Canceled, and the body is never parsed.
                        if (call.isCanceled())
                        {
                            callback.onFailure(BaseAppCall.this, new IOException("Canceled"));
                        } else
                        {
                            // String.valueOf turns a null body into the text null instead of
                            // throwing.
                            Log.i( "BaseResponse", String.valueOf(response.body()) );
                            Log.i( "BaseResponseUrl", String.valueOf(response.raw().request().url()) );
                            AppRespEntity<T> parseRespEntity = parseResponse(response);
                            // The server message is shown only when an envelope was parsed; a null
                            // body, as from unparsable text with a non-String result type, shows
                            // nothing.
                            if (toastClientMessage && parseRespEntity.getBody() != null)
                            {
                                loaded();
                                ToastUtils.show( parseRespEntity.getBody().getMessage());
                            }
                            // The callback gets the entity even when its body is null, together
                            // with the Gson instance and this call.
                            callback.onPreResponse(gson, BaseAppCall.this, parseRespEntity);

                        }
                    }
                });
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<String> call, final Throwable t)
            {
                mainThreadExecutor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (autoLoaded)
                        {
                            loaded();
                        }
                        // t.getMessage() may be null and goes to the toast as it is.
                        if (toastErrorMessage)
                        {
                            loaded();
                            ToastUtils.show( t.getMessage());
                        }
                        Log.i( "BaseResponse", String.valueOf(t.getMessage()));
                        // The original throwable reaches the callback unwrapped, after the
                        // optional loaded() and toast.
                        callback.onFailure(BaseAppCall.this, t);
                    }
                });
            }
        });
    }

    public boolean isExecuted()
    {
        return call.isExecuted();
    }

    public void cancel()
    {
        call.cancel();
    }

    public boolean isCanceled()
    {
        return call.isCanceled();
    }

    /**
     * Any outcome of super.clone() is ignored; the copy wraps a clone of the underlying call, so it
     * can run again, and its toast and autoLoaded flags start false again.
     */
    public AppCall<T> clone()
    {
        try
        {
            super.clone();
        } catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return new BaseAppCall<T>(this.gson, this.call.clone(), this.mainThreadExecutor, this.userRespType);
    }

    @Override
    public Request request() {
        return this.call.request();
    }

    /**
     * Shared by execute and enqueue, so both give the same entity for the same body; the entity
     * keeps the Retrofit response even when its body is null.
     */
    private AppRespEntity<T> parseResponse(Response<String> response)
    {
        String data = response.body();
        AppRespBody<T> apiRespBody;
        AppRespBody<T> parsedBody;
        // Gson gives null for a null or empty body; text that is no JSON is taken the same way.
        try
        {
            parsedBody = gson.fromJson(data, this.realRespType);
        } catch (JsonParseException e)
        {
            parsedBody = null;
        }
        // For a String result, a body whose model is already a String passes through; a null
        // result, text that is no envelope or any other model becomes a body with code 0 whose
        // model is the whole raw text.
        if (userRespType == String.class) // 处理用户填写String类型，避免服务器返回不规范结果, 导致异常
        {
            if (parsedBody != null && parsedBody.getModel() instanceof String)
            {   // 服务器返回的model本身就是String, 直接返回
                return new AppRespEntity<T>(response, parsedBody);
            }
            // 服务器返回不规范, 处理返回String类型
            apiRespBody = new AppRespBody(0, ClientCode.MESSAGE_BASE_RESP_STRING_TYPE, ClientCode.REQUESTID_BASE_RESP_STRING, data);
        } else
        { // BaseAppResp与服务器返回一致
            // The entity may hold a null body.
            apiRespBody = parsedBody;
        }
        // Example with a String result and the body ok: parsing fails, so the body gets code 0,
        // the two ClientCode strings and model ok; with any other result type the same text leaves
        // a null body.
        return new AppRespEntity<T>(response, apiRespBody);

    }

    /**
     * Reads the first type argument of this object's direct superclass. A plain BaseAppCall
     * extends Object, which has none, so it returns null; only a subclass declared as, say,
     * extends BaseAppCall<User> yields User.
     */
    @Override
    public Type getGenericType() {
        Type superclass = this.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) superclass;
            return parameterizedType.getActualTypeArguments()[0];
        }
        return null;
    }

    /**
     * Each flag setter returns this for chaining, and nothing resets the flags on this instance.
     */
    @Override
    public AppCall<T> toastErrorMessage() {
        this.toastErrorMessage = true;
        return this;
    }

    @Override
    public AppCall<T> toastClientMessage() {
        this.toastClientMessage = true;
        return this;
    }

    @Override
    public AppCall<T> autoLoaded()
    {
        this.autoLoaded = true;
        return this;
    }

    /**
     * Does nothing here beyond returning this; enqueue calls it when autoLoaded is set and before
     * a toast is shown.
     */
    @Override
    public AppCall<T> loaded()
    {
        return this;
    }

    /**
     * Does nothing here; the context is not used.
     */
    @Override
    public AppCall<T> loading(Context context)
    {
        return this;
    }
}
