/*
 * Declares the bookshelf endpoints: a GET for the shelf list and a POST that sends a caller-built
 * RequestBody as-is to check the shelf for updates.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData;
import com.dalrador.wanzi.ui.bookshelf.livedata.UpdateLiveData;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BookshelfService  {

    /**
     * 获取书架列表
     *
     * @return
     */
    @GET("page/v1/store")
    AppCall<List<BookshelfLiveData>> getBookshelf();

    /**
     * 书架刷新更新
     *
     * @return
     */
    @POST("novel/v1/check")
    AppCall<UpdateLiveData> checkUpdate(@Body RequestBody body);
}
