/*
 * Opens the detail screen for a tapped search result and reports the click with the current search
 * request id. The id is collected through RequestIdObserver into a fresh Ref holder that starts as
 * an empty string. It is then read straight away for both the detail launch and the report.
 */
package com.dalrador.wanzi.ui.search

import android.view.View
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalrador.wanzi.ui.book.BookDetailActivity
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult
import com.dalrador.wanzi.util.AliLogUpload
import kotlin.jvm.internal.Ref

//搜索结果列表点击事件
internal class SearchBookClickListener(private val fragment: SearchFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 由observer填入，observe时若已有值会立即回调
        val requestId = Ref.ObjectRef<String>()
        requestId.element = ""
        val c = fragment.context
        if (c != null) {
            // A position past the end of fragment.list, e.g. 5 in a five-item list, returns
            // without launching or reporting.
            if (position >= fragment.list.size) {
                return
            }
            // The cast assumes the entry at this position is a BooksBean; any other type throws
            // ClassCastException.
            val result = fragment.list[position] as SearchBookResult.BooksBean
            fragment.searchViewModel.searchBookRequestId.observe(fragment, RequestIdObserver(position, requestId))
            BookDetailActivity.start(c, result.bookId, requestId.element)
            //搜索列表书籍位点击
            AliLogUpload(fragment.context, requestId.element, result.bookId).token.setMoudleMap("搜索-主动搜索列表", "140201", "BOOK_CLICK", "", fragment.searchKeyWords)
        }
    }

    internal inner class RequestIdObserver(private val position: Int, private val requestId: Ref.ObjectRef<String>) : Observer<String> {

        override fun onChanged(s: String) {
            requestId.element = s
        }

    }

}
