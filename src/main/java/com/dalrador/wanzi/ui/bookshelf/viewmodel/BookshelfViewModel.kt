package com.dalrador.wanzi.ui.bookshelf.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.ixnovan.base.livedata.BaseViewModel
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.http.RequestUtils
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB
import com.dalrador.wanzi.ui.bookshelf.dao.LastChapter
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfUpdateRequestEntity
import com.dalrador.wanzi.ui.bookshelf.livedata.UpdateLiveData
import com.dalrador.wanzi.ui.mine.dao.Book
import com.dalrador.wanzi.util.changeBeanToBook

/**
 * The shelf: books kept in BookshelfDB, newest first in bookshelfLiveData. One instance per
 * database, shared by the shelf, the detail page, the reader and the mine page.
 */
class BookshelfViewModel private constructor(private val db: BookshelfDB) : BaseViewModel() {

    val bookshelfLiveData = MutableLiveData<MutableList<Book>>()
    val toastLiveData = MutableLiveData<String>()

    fun getBookshelf() {
        val books = db.bookshelfDao().queryBookshelf()
        books.sortByDescending { it.addTime }
        bookshelfLiveData.value = books
    }

    /**
     * Puts a book on the shelf unless it is there already; the outcome is told through
     * toastLiveData.
     */
    fun insertBook(book: Book?, context: Context) {
        if (book == null) return
        if (getBookExits(book.book_uuid, book.name) != null) {
            setToast(context.getString(R.string.bookshelf_already_added_to_bookshelf))
            return
        }
        book.addTime = System.currentTimeMillis()
        db.bookshelfDao().insertBook(book)
        setToast(context.getString(R.string.bookshelf_added_to_bookshelf))
        getBookshelf()
    }

    /**
     * The shelf's row of a book, or null when the book is not on the shelf.
     */
    fun getBookExits(bookId: String?, name: String?): Book? {
        return db.bookshelfDao().queryBook(bookId ?: return null)
    }

    fun setToast(toast: String) {
        toastLiveData.value = toast
    }

    fun deleteBooks(uuids: MutableList<String>) {
        db.bookshelfDao().deleteBookshelves(uuids)
        getBookshelf()
    }

    /**
     * Clears a book's update mark once it has been opened.
     */
    fun setBookRead(book: Book) {
        if (book.isUpdate != 0) {
            book.isUpdate = 0
            db.bookshelfDao().updateBook(book)
        }
    }

    /**
     * A device's first shelf: the books the server starts a new shelf with (page/v1/store).
     */
    fun initBookshelf() {
        RetrofitFactory.getInstance().createBookshelf().getBookshelf()
            .enqueue(object : Callback<List<BookshelfLiveData>>() {
                override fun onResponse(
                    call: AppCall<List<BookshelfLiveData>>?,
                    response: AppRespEntity<List<BookshelfLiveData>>?
                ) {
                    val model = response?.body?.model ?: return
                    for (book in changeBeanToBook(model.toMutableList())) {
                        if (getBookExits(book.book_uuid, book.name) == null) {
                            db.bookshelfDao().insertBook(book)
                        }
                    }
                    getBookshelf()
                }
            })
    }

    /**
     * Asks the server which shelf books have new chapters (novel/v1/check) and marks them
     * isUpdate with their new version and latest chapter.
     */
    fun checkUpdate() {
        val books = db.bookshelfDao().queryBookshelf()
        if (books.isEmpty()) return
        val entities = books.map {
            BookshelfUpdateRequestEntity(it.book_uuid, it.book_source, it.chapter.chapter_uuid, it.addTime, it.version)
        }
        RetrofitFactory.getInstance().createBookshelf()
            .checkUpdate(RequestUtils.genJsonRequestBody(Gson().toJson(entities)))
            .enqueue(object : Callback<UpdateLiveData>() {
                override fun onResponse(call: AppCall<UpdateLiveData>?, response: AppRespEntity<UpdateLiveData>?) {
                    val updated = response?.body?.model?.books ?: return
                    for (bean in updated) {
                        val book = db.bookshelfDao().queryBook(bean.bookId ?: continue) ?: continue
                        book.isUpdate = 1
                        book.version = bean.version
                        if (bean.lastChapter != null) {
                            book.chapter = LastChapter.genLastChapter(book.book_uuid, bean.lastChapter)
                        }
                        db.bookshelfDao().updateBook(book)
                    }
                    getBookshelf()
                }
            })
    }

    companion object {
        private var instance: BookshelfViewModel? = null

        @Synchronized
        fun getInstance(db: BookshelfDB): BookshelfViewModel {
            if (instance == null || instance!!.db !== db) {
                instance = BookshelfViewModel(db)
            }
            return instance!!
        }
    }
}
