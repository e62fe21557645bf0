/*
 * Declares the Retrofit endpoints for book search, search suggestions, hot words, recommendations,
 * category browsing, author pages, feedback, the log upload token and device labels. Each method
 * maps one HTTP request, relative to the client's base URL, to an AppCall typed with the response
 * model that the body is converted into. The interface holds no state, and calls are independent
 * of one another.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData;
import com.dalrador.wanzi.ui.login.livedata.ChangeNameResult;
import com.dalrador.wanzi.ui.search.livedata.AuthorBrief;
import com.dalrador.wanzi.ui.search.livedata.AuthorDetail;
import com.dalrador.wanzi.ui.search.livedata.FedBackBookData;
import com.dalrador.wanzi.ui.search.livedata.HotWordsNew;
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult;
import com.dalrador.wanzi.ui.search.livedata.SearchCategoreResult;
import com.dalrador.wanzi.ui.search.livedata.SearchResult;
import com.dalrador.wanzi.ui.search.livedata.SearchResultNew;
import com.dalrador.wanzi.ui.search.livedata.TokenBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchService {
    @FormUrlEncoded
    @POST("user/v1/feedback")
    AppCall<String> fedBack(@Field("bookName") String bookName, @Field("authorName") String authorName);

    @GET("user/v1/feedback/analysis")
    AppCall<FedBackBookData> getFedBackData();

    /**
     * Version 1 of the paged search. searchBooksNew below sends the same three query parameters to
     * the v2 path but parses into SearchBookResult.
     */
    @GET("search/v1")
    AppCall<SearchResult> searchBooks(@Query("word") String keyWord, @Query("page") int page, @Query("size") int pageSize);

    @GET("search/v2")
    AppCall<SearchBookResult> searchBooksNew(@Query("word") String keyWord, @Query("page") int page, @Query("size") int pageSize);

    @GET("search/v1/fancy")
    AppCall<SearchResult> searchWords(@Query("word") String keyWord);

    @GET("search/v2/fancy")
    AppCall<List<SearchResultNew>> searchWordsNew(@Query("word") String keyWord);

    @GET("search/v2/words")
    AppCall<List<HotWordsNew>> getHotWords();

    /**
     * Both getRecommendNew overloads hit the same path. This one also sends bookId; the other
     * sends only moduleName and size.
     */
    @GET("search/v1/recommend/module")
    AppCall<SearchBookResult> getRecommendNew(@Query("moduleName") String moduleName, @Query("bookId") String bookId, @Query("size") int size);

    @GET("search/v1/recommend/module")
    AppCall<SearchBookResult> getRecommendNew(@Query("moduleName") String moduleName, @Query("size") int size);

    /**
     * Three methods share this category endpoint. This one filters by genre and page only, the
     * next adds sort order, sub-genre, word count and update status, and getCategoryLable filters
     * by label instead of genre.
     */
    @GET("search/v1/category")
    AppCall<SearchCategoreResult> getCategoryGen(@Query("genre") String parentTag, @Query("page") int page, @Query("size") int pageSize);

    @GET("search/v1/category")
    AppCall<SearchCategoreResult> getCategoryGen(@Query("genre") String parentTag, @Query("sortType") int order, @Query("subGenre") String subTag, @Query("wordCount") String wordCount, @Query("updateStatus") String isEnd, @Query("page") int page, @Query("size") int pageSize);

    @GET("search/v1/category")
    AppCall<SearchCategoreResult> getCategoryLable(@Query("label") String label, @Query("page") int page, @Query("size") int pageSize);

    @GET("log/v1/token")
    AppCall<TokenBean> getLogUploadToken();

    /**
     * The name is placed into the path and URL-encoded by Retrofit, so names with spaces or
     * non-ASCII characters stay within one path segment.
     */
    @GET("author/v1/{name}")
    AppCall<AuthorBrief> getAuthorBrief(@Path("name") String name);

    @GET("author/v1/{name}/profile")
    AppCall<AuthorDetail> getAuthorDetaile(@Path("name") String name);

    /**
     * Paging goes in the query string while the ids travel as the raw request body; the caller's
     * RequestBody decides the content type.
     */
    @POST("user/v1/like")
    AppCall<List<BookshelfLiveData>> getRecommends(@Query("page") int page, @Query("size") int pageSize, @Body RequestBody ids);

    @POST("device/v1/labels")
    AppCall<ChangeNameResult> putLable(@Body RequestBody ids);


}
