/*
 * Passes each request id it receives, together with the held book's id, to AliLogUpload under a
 * fixed module label, code and BOOK_CLICK event.
 */
package com.dalrador.wanzi.ui.search

import androidx.lifecycle.Observer
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult
import com.dalrador.wanzi.util.AliLogUpload

internal class BooksBeanLogObserver(private val fragment: SearchFragment, private val booksBean: SearchBookResult.BooksBean) : Observer<String> {
    override fun onChanged(s: String) {
        AliLogUpload(fragment.activity, s, booksBean.bookId).token.setMoudleMap("搜索-猜你想搜", "1405", "BOOK_CLICK")
    }

}
