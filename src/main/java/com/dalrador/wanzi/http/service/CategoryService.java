/*
 * Declares the category endpoints, filtered by gender or keyed by a single genre.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.ui.category.bean.TagBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CategoryService {

    /**
     * 获取推荐分类
     * @param gender
     * @return
     */
    @GET("page/v2/genre/recommend")
    AppCall<List<TagBean>> getRecommend(@Query("gender") String gender);
    /**
     * Uses the same gender query as getRecommend, but on the full genre list.
     */
    @GET("page/v2/genre")
    AppCall<List<TagBean>> getParameter(@Query("gender") String gender);
    /**
     * The genre fills a path segment, so it must not be null; the reply is a plain list of
     * strings.
     */
    @GET("page/v1/genre/{genre}")
    AppCall<List<String>> getGenre(@Path("genre") String genre);
}
