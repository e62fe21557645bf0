/*
 * Loads one book's detail over Retrofit: getBookDetail raises the shared progress flag, enqueues
 * the request, and on response lowers the flag, stores the request id and pushes the body's model,
 * possibly null, into bookDetailLiveData.
 */
package com.dalrador.wanzi.ui.book.viewmodel

import androidx.lifecycle.MutableLiveData

import com.ixnovan.base.livedata.BaseViewModel
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData

class BookDetailViewModel : BaseViewModel() {

    /**
     * Overwritten by each detail response, so it only reflects the most recent request.
     */
    var requestId = ""
    val bookDetailLiveData = MutableLiveData<BookDetailLiveData?>()

    fun getBookDetail(bookId: String) {
        /*StartProgress progress*/
        progressLiveData.value=1
        RetrofitFactory.getInstance().createBook().getBookDetail(bookId)
            .enqueue(object : Callback<BookDetailLiveData>() {
                override fun onResponse(
                    call: AppCall<BookDetailLiveData>?,
                    response: AppRespEntity<BookDetailLiveData>?
                ) {
                    // toString on a null chain gives the text "null", so a missing body or id
                    // stores "null" here instead of a null reference.
                    requestId = response?.body?.requestId.toString()
                    /*//StopProgress progress*/
                    progressLiveData.value=2

                    bookDetailLiveData.value=response?.body?.model
                }


            })
    }


}
