/*
 * Declares the Retrofit endpoints for the signed-in user: profile details, paged reading history,
 * and user-created book lists with their books. Lists are addressed by an id string, either in the
 * path or as an "id" field or query parameter. Each method returns an AppCall typed with the model
 * the response is parsed into, and the interface keeps no state.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.mine.livedata.CreateBookListBean;
import com.dalrador.wanzi.ui.mine.livedata.UserInfoModel;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserInfoService {
    @GET("user/v1/detail")
    AppCall<UserInfoModel> UserInfo();

    @GET("user/v1/history")
    AppCall<List<BookDetailLiveData>> history(@Query("page") int page, @Query("size") int pageSize);

    /**
     * Form-encoded POST that creates a list named name; self is sent as a plain integer field.
     */
    @FormUrlEncoded
    @POST("user/v1/item")
    AppCall<CreateBookListBean> addBookList(@Field("name") String name, @Field("self") int self);

    @GET("user/v1/item")
    AppCall<List<CreateBookListBean>> getBookList(@Query("page") int page, @Query("size") int pageSize);

    @GET("user/v1/item/{id}")
    AppCall<CreateBookListBean> bookDetail(@Path("id") String id);

    /**
     * Adds bookId to the list identified by id. Both values go in the form body.
     */
    @FormUrlEncoded
    @POST("user/v1/item/book")
    AppCall<CreateBookListBean> addBook(@Field("bookId") String bookId, @Field("id") String id);


    /**
     * DELETE requests carry no form body here, so both identifiers go in the query string. The
     * response is parsed as a list of lists.
     */
    @DELETE("user/v1/item/book")
    AppCall<List<CreateBookListBean>> deleteBook(@Query("bookId") String bookId, @Query("id") String id);


    @DELETE("user/v1/item/{id}")
    AppCall<List<CreateBookListBean>> deleteBookList(@Path("id") String id);

}
