/*
 * Turns a Retrofit response body into an AppRespBody of the configured type with Gson, returning
 * an error body with code 1000 instead of throwing.
 */
package com.ixnovan.base.retrofit.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnovan.base.retrofit.ClientCode;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 这里把String实例化为回调对象,等待调用
 */
public class AppResponseConverter<T> implements Converter<ResponseBody, AppRespBody<T>>
{
    private       Gson gson;
    private final Type type;

    AppResponseConverter(Type type, Gson gson)
    {
        this.type = type;
        this.gson = gson;
    }

    /**
     * 把响应体转换为AppRespBody, 转换失败时返回错误信息
     */
    @Override
    public AppRespBody<T> convert(ResponseBody responseBody) throws IOException
    {
        String jsonstr = null;
        try
        {
            Type realRespType = TypeToken.getParameterized(AppRespBody.class, type).getType();
            //返回body给json数据回调处理.
            jsonstr = responseBody.string();
            // An empty body makes Gson return null, which is passed on instead of the error body.
            return gson.fromJson(jsonstr, realRespType);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any exception ends here, a read failure included; in that case jsonstr is still null and
        // the message ends in null.
        return new AppRespBody<T>(ClientCode.CODE_BASE_RESP_PARSE_ERROR, "Json转换错误，无法转换为BaseRespEntity！data:" + jsonstr, ClientCode.REQUESTID_BASE_RESP_STRING, null);

    }
}
