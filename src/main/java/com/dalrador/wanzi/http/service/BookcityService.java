/*
 * Declares the book city endpoints. Four calls are paged and share one shape: a {from} path
 * segment, a rank or module name, and page and size query values. The two rank calls differ in
 * that one returns the rank list and the other returns TagBean entries for one page. Four more
 * calls take no arguments and fetch the male, female, young and recommended channel pages as lists
 * of BookCityBean.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.ui.bookcity.entity.BangDanBean;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.ui.category.bean.TagBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit rejects a null from with an IllegalArgumentException because the value fills a path
 * segment, while a null rankName or moduleName is simply left out of the query.
 */
public interface BookcityService {

    /**
     * 获取排行榜
     *
     * @param from
     * @return
     */
    @GET("page/v2/rank/{from}")
    AppCall<List<BangDanBean>> getBangDan(@Path("from") String from, @Query("rankName") String rankName,
                                          @Query("page") int page,
                                          @Query("size") int size);

    /**
     * 获取排行榜分页数据
     *
     * @param from
     * @return
     */
    @GET("page/v2/rank/segment/{from}")
    AppCall<List<TagBean>> getBangDanData(@Path("from") String from, @Query("rankName") String rankName,
                                          @Query("page") int page,
                                          @Query("size") int size);

    /**
     * 换一批
     *
     * @param from
     * @return
     */
    @GET("page/v2/change/{from}")
    AppCall<List<BookCityBean.BooksBean>> getNewBookData(@Path("from") String from, @Query("moduleName") String moduleName,
                                                         @Query("page") int page,
                                                         @Query("size") int size);

    /**
     * 更多
     *
     * @param from
     * @return
     */
    @GET("page/v2/more/{from}")
    AppCall<List<BookCityBean.BooksBean>> getMoreBookData(@Path("from") String from, @Query("moduleName") String moduleName,
                                                          @Query("page") int page,
                                                          @Query("size") int size);

    /**
     * 男频
     *
     * @return
     */
    @GET("page/v3/male")
    AppCall<List<BookCityBean>> getBoyData();

    /**
     * 女频
     *
     * @return
     */
    @GET("page/v3/female")
    AppCall<List<BookCityBean>> getGirlData();

    /**
     * 二次元
     *
     * @return
     */
    @GET("page/v3/young")
    AppCall<List<BookCityBean>> getErciData();

    /**
     * 推荐
     *
     * @return
     */
    @GET("page/v3")
    AppCall<List<BookCityBean>> getTuiJianData();
}
