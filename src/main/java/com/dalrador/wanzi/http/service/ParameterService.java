/*
 * Declares app-wide endpoints: event logging, global parameters, the version check, and generic
 * GET and POST calls to any URL. RetrofitFactory has no dedicated method for this interface, so it
 * is obtained through create(Class). For the generic calls, Retrofit resolves a relative url
 * against the base URL and uses an absolute url as it is.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.ui.livedata.AppUpdateLiveData;
import com.dalrador.wanzi.ui.livedata.GlobalParameterLiveData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ParameterService  {

    /**
     * HEAD requests carry their data only in the query and get no body back, which is why the
     * return type is AppCall<Void>.
     */
    @HEAD("log/v1")
    AppCall<Void> putADEvent(@Query("event") String event,
                             @Query("adCode") String adCode,
                             @Query("adPlatform") String adPlatform);

    /**
     * chapterSn is always sent as a number, while null string values are omitted from the query.
     */
    @HEAD("log/v1/read")
    AppCall<Void> putReadEvent(@Query("bookId") String bookId,
                               @Query("bookSourceId") String bookSourceId,
                               @Query("chapterId") String chapterId,
                               @Query("chapterSn") int chapterSn);

    /**
     * 获取全局参数
     *
     * @return
     */
    @GET("dynamic/v1")
    AppCall<GlobalParameterLiveData> getParameter();

    /**
     * 检查更新
     *
     * @return
     */
    @GET("check/v1")
    AppCall<AppUpdateLiveData> checkVersion();

    /**
     * http get方式请求
     *
     * @return
     */
    @GET
    AppCall<String> getRequest(@Url String url, @QueryMap Map<String, String> parameters);

    /**
     * http post方式请求
     *
     * @return
     */
    @FormUrlEncoded
    @POST
    AppCall<String> postRequest(@Url String url, @FieldMap Map<String, String> parameters);

}
