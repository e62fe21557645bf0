/*
 * Declares Retrofit endpoints for the bookstore feed that return AppCall wrappers; for example,
 * getExploreInfo(2, 20) requests feed/v1?page=2&size=20 and getExploreDetail fills {id} from its
 * argument.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.ui.bookstore.livedata.ExploreDetailLiveData;
import com.dalrador.wanzi.ui.bookstore.livedata.ExploreInfoLiveData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookStoreService {

    /**
     * 获取书城详情
     */
    @GET("feed/v1/{id}")
    AppCall<ExploreDetailLiveData> getExploreDetail(@Path("id") String id);

    /**
     * 获取书城数据
     */
    @GET("feed/v1")
    AppCall<List<ExploreInfoLiveData>> getExploreInfo(@Query("page") int page, @Query("size") int size);
}
