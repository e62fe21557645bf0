/*
 * Reports taps on recommended books. The request id lives in a Ref holder passed in by the caller,
 * and the inner observer overwrites that holder's element with each id from recommendRequestId.
 */
package com.dalrador.wanzi.ui.search

import androidx.lifecycle.Observer
import com.dalrador.wanzi.ui.search.adapter.SearchNewBlankAdapter
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult
import com.dalrador.wanzi.util.AliLogUpload
import kotlin.jvm.internal.Ref

internal class RecommendClickListener(private val fragment: SearchFragment, private val requestId: Ref.ObjectRef<String>) : SearchNewBlankAdapter.OnRecommendBookClickListener {
    override fun onItemClick(booksBean: SearchBookResult.BooksBean) {
        fragment.searchViewModel.recommendRequestId.observe(fragment, RecommendRequestIdObserver())
        //好书推荐模块点击埋点
        AliLogUpload(fragment.context, requestId.element, booksBean.bookId).token.setMoudleMap("搜索-好书推荐", "1404", "BOOK_CLICK")
    }

    internal inner class RecommendRequestIdObserver : Observer<String> {
        override fun onChanged(s: String) {
            requestId.element = s
        }
    }

}
