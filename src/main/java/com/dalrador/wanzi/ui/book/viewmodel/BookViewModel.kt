/*
 * Backs the book screens with three independent Retrofit requests: the chapter list, one chapter's
 * content, and recommended books. Each method sets the inherited progress flag to 1 before
 * enqueueing and to 2 in onResponse, then posts the response model, possibly null, into its own
 * LiveData. Calls can overlap, so the progress flag shows whichever call changed it last.
 */
package com.dalrador.wanzi.ui.book.viewmodel

import androidx.lifecycle.MutableLiveData

import com.ixnovan.base.livedata.BaseViewModel
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData
import com.dalrador.wanzi.ui.book.livedata.ChapterContentLiveData
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData

class BookViewModel : BaseViewModel() {

    val bookChaptersLiveData = MutableLiveData<BookChaptersLiveData?>()
    val chapterContentLiveData = MutableLiveData<ChapterContentLiveData?>()
    val bookRecommendsLiveData= MutableLiveData<List<BookshelfLiveData>?>()
    /**
     * Unlike the plain requestId in the detail model this is observable; only getBookRecommends
     * sets it, and it does so after posting the recommendations.
     */
    var requestId = MutableLiveData<String>()

    fun getChapters(bookId: String) {
        /*StartProgress progress*/
        progressLiveData.value=1
        RetrofitFactory.getInstance().createBook().getBookChapters(bookId)
            .enqueue(object : Callback<BookChaptersLiveData>() {
                override fun onResponse(call: AppCall<BookChaptersLiveData>?, response: AppRespEntity<BookChaptersLiveData>?) {

                    /*//StopProgress progress*/
                    progressLiveData.value=2
                    // A null body or model is posted as null, so observers must handle a null
                    // chapter list.
                    bookChaptersLiveData.value=response?.body?.model
                }
            })
    }

    fun getChapterContents(chapterId: String) {
         /*StartProgress progress*/
        progressLiveData.value=1
        RetrofitFactory.getInstance().createBook().getBookChapterContent(chapterId)
            .enqueue(object : Callback<ChapterContentLiveData>() {
                override fun onResponse(call: AppCall<ChapterContentLiveData>?, response: AppRespEntity<ChapterContentLiveData>?) {
                    /*//StopProgress progress*/
                    progressLiveData.value=2
                    chapterContentLiveData.value=response?.body?.model
                }
            })
    }


    fun getBookRecommends(bookId: String,size: Int) {
        /*StartProgress progress*/
        progressLiveData.value=1
        // size goes straight to the service; the response is typed Any? and is narrowed by a cast
        // below.
        RetrofitFactory.getInstance().createBook().getBookRecommend(bookId,size)
            .enqueue(object : Callback<Any ?>() {
                override fun onResponse(call: AppCall<Any?>?, response: AppRespEntity<Any?>?) {
                    /*//StopProgress progress*/
                    progressLiveData.value=2
                    // The cast only checks that the model is a List or null; element types are
                    // erased at runtime, so a mismatched element type surfaces later, when an item
                    // is read as BookshelfLiveData.
                    bookRecommendsLiveData.value=response?.body?.model as List<BookshelfLiveData>?
                    requestId.value=response?.body?.requestId.toString()
                }
            })
    }

}
