/*
 * Declares the book endpoints that Retrofit turns into calls: recommendations, chapter list, book
 * detail, chapter content singly or in batch, and chapter segments, each keyed by query
 * parameters.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.download.BookChaptersContent;
import com.dalrador.wanzi.ui.book.SegmentsBean;
import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.book.livedata.ChapterContentLiveData;
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData;
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfPopData;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookService {

    @GET("page/v2/modal")
    AppCall<BookshelfPopData> getRecommendPop();



    /**
     * Retrofit leaves a null bookId out of the query string, while size is sent as given,
     * including zero.
     */
    @GET("search/v1/recommend")
    AppCall<List<BookshelfLiveData>> getBookRecommend(@Query("bookId") String bookId,
                                                     @Query("size") int size);

    /**
     * 获取章节内容
     *
     * @param chapterId
     * @return
     */

    @GET("novel/v1/chapter")
    AppCall<ChapterContentLiveData> getBookChapterContent(@Query("chapterId") String chapterId);

    /**
     * Sends the same request as getBookChapterContent but returns an RxJava Single, which Retrofit
     * produces only from a client that has an RxJava call adapter; createBook(true) is the route
     * to retrofitRx.
     */
    @GET("novel/v1/chapter")
    Single<ChapterContentLiveData> getBookChapterContentSingle(@Query("chapterId") String chapterId);

    /**
     * 获取章节列表
     *
     * @param bookId
     * @return
     */
    @GET("novel/v1/chapterList")
    AppCall<BookChaptersLiveData> getBookChapters(@Query("bookId") String bookId);

    /**
     * 获取图书详情
     *
     * @param bookId
     * @return
     */
    @GET("novel/v1/cover")
    AppCall<BookDetailLiveData> getBookDetail(@Query("bookId") String bookId);

    /**
     * 获取章节内容（批量）
     *
     * @param ids
     * @return
     */
    @GET("novel/v1/content/batch")
    AppCall<List<BookChaptersContent>> getChapterContent(@Query("ids") String ids);

    /**
     * 获取章节段落
     *
     * @return
     */
    @GET("novel/v2/chapter/segment")
    AppCall<List<SegmentsBean>> getChapterSegment(@Query("chapterId") String chapterId);

}
