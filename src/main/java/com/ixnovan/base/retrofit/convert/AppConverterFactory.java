package com.ixnovan.base.retrofit.convert;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Response bodies: String stays the raw text (AppCall parses it), AppRespBody goes through
 * AppResponseConverter, and any other type is the model of the envelope.
 */
public class AppConverterFactory extends Converter.Factory
{
    private final Gson gson;

    public AppConverterFactory(Gson gson)
    {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
    {
        if (type == String.class)
        {
            return ResponseBody::string;
        }
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == AppRespBody.class)
        {
            return new AppResponseConverter<>(((ParameterizedType) type).getActualTypeArguments()[0], gson);
        }
        AppResponseConverter<Object> converter = new AppResponseConverter<>(type, gson);
        return body -> converter.convert(body).getModel();
    }
}
