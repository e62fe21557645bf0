/*
 * Wraps the book-list endpoints of RetrofitFactory's user-info service in one shared view model:
 * creating and listing book lists, adding or removing books, deleting lists and fetching one
 * list's detail. Each method enqueues an asynchronous call and handles the result in its callback,
 * either by showing a toast chosen by the response code or by pushing the model into LiveData that
 * screens observe. On success, createBookList calls getBookLists so that bookListBean shows the
 * new list. The two delete methods set the inherited progress LiveData to 1 before enqueueing and
 * to 2 after enqueueing.
 */
package com.dalrador.wanzi.ui.mine.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.ixnovan.base.livedata.BaseViewModel
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.mine.livedata.CreateBookListBean
import com.dalrador.wanzi.util.MyToastUtil

/**
 * The constructor is private, so instances come only from getInstance, and the context argument is
 * not kept as a property.
 */
class BookListNetModel private constructor(context: Context) : BaseViewModel() {

    /**
     * Holds the requestId text from the latest bookDetail response; the custom setter only assigns
     * the backing field.
     */
    var requestId = ""
        set(value) {
            field = value
        }

    //    viewModels
    var bookListBean = MutableLiveData<List<CreateBookListBean>>()
    val bookDetailBean = MutableLiveData<CreateBookListBean>()


    /**
     * Sends the name with a fixed second argument of 0.
     */
    fun createBookList(name: String) {
        RetrofitFactory.getInstance().createUserInfo().addBookList(name, 0)
            .enqueue(object : Callback<CreateBookListBean>() {
                override fun onResponse(
                    call: AppCall<CreateBookListBean>,
                    response: AppRespEntity<CreateBookListBean>?
                ) {
                    // A code of 0 counts as success; any other code shows the server's own message
                    // instead.
                    if (response!!.body.code == 0) {
                        MyToastUtil.shotToast("书单创建成功")
//                     刷新列表
                        getBookLists()
                    } else MyToastUtil.shotToast(response.body.message)

                }
            })
    }


    /**
     * Always requests with the fixed arguments 1 and 20, so each call replaces the list rather
     * than appending to it.
     */
    fun getBookLists() {
        RetrofitFactory.getInstance().createUserInfo().getBookList(1, 20)
            .enqueue(object : Callback<Any?>() {
                override fun onResponse(call: AppCall<Any?>, response: AppRespEntity<Any?>?) {
                    // The untyped model is cast to a list of CreateBookListBean, and a null model
                    // sets the LiveData to null.
                    bookListBean.value = response!!.body.model as MutableList<CreateBookListBean>?
                }
            })

    }

    //    删除某书单的书籍
    fun deleteBook(bookId: String, id: String) {
        getProgressLiveData().value = 1
        RetrofitFactory.getInstance().createUserInfo().deleteBook(bookId, id)
            .enqueue(object : Callback<Any?>() {
                override fun onResponse(call: AppCall<Any?>, response: AppRespEntity<Any?>?) {
                    // Both branches show the server message, so the code only decides which branch
                    // runs.
                    if (response!!.body.code == 0) {
                        MyToastUtil.shotToast(response.body.message)
                    } else
                        MyToastUtil.shotToast(response.body.message)
                }
            })
        getProgressLiveData().value = 2
    }

    //    删除书单
    fun deleteBookList(id: String) {

        getProgressLiveData().value = 1
        RetrofitFactory.getInstance().createUserInfo().deleteBookList(id)
            .enqueue(object : Callback<Any?>() {
                override fun onResponse(call: AppCall<Any?>, response: AppRespEntity<Any?>?) {
                    if (response!!.body.code == 0) {
                        MyToastUtil.shotToast("已删除书单")
                    } else MyToastUtil.shotToast(response.body.message)
                }
            })
        getProgressLiveData().value = 2
    }

    //    添加书籍
    fun addBook(bookId: String, id: String) {
        RetrofitFactory.getInstance().createUserInfo().addBook(bookId, id)
            .enqueue(object : Callback<CreateBookListBean>() {
                override fun onResponse(
                    call: AppCall<CreateBookListBean>,
                    response: AppRespEntity<CreateBookListBean>?
                ) {
                    if (response!!.body.code == 0) {
                        MyToastUtil.shotToast("添加书籍成功")
                    } else
                        MyToastUtil.shotToast(response.body.message)
                }
            })
    }

    /**
     * Publishes the detail for one list and records that response's requestId.
     */
    fun bookDetail(id: String) {
        RetrofitFactory.getInstance().createUserInfo().bookDetail(id)
            .enqueue(object : Callback<CreateBookListBean>() {
                override fun onResponse(
                    call: AppCall<CreateBookListBean>,
                    response: AppRespEntity<CreateBookListBean>?
                ) {
                    // Observers first receive null and then the new model, which is itself null
                    // when the response or its body is missing.
                    bookDetailBean.value = null
                    bookDetailBean.value = response?.body?.model
                    // When the chain is null, toString gives the text "null" rather than an empty
                    // string.
                    requestId = response?.body?.requestId.toString()

                }
            })

    }

    companion object {
        /**
         * Volatile makes a write done inside the lock visible to the null check outside it.
         */
        @Volatile
        private var instance: BookListNetModel? = null

        /**
         * Double-checked locking builds one instance; only the first caller's context reaches the
         * constructor, and later contexts are ignored.
         */
        fun getInstance(context: Context): BookListNetModel {
            if (instance == null) {
                synchronized(BookListNetModel::class) {
                    if (instance == null) {
                        instance = BookListNetModel(context)
                    }
                }
            }
            return instance!!
        }
    }
}
