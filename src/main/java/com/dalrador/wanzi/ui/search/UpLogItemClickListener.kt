package com.dalrador.wanzi.ui.search

import com.dalrador.wanzi.ui.search.adapter.SearchNewBookResultAdapter
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult

//猜你想搜书籍点击
internal class UpLogItemClickListener(private val fragment: SearchFragment) : SearchNewBookResultAdapter.OnGuessBookClickListener {
    override fun onClick(booksBean: SearchBookResult.BooksBean, position: Int, bookId: String?) {
        // The "you may want" books come from the recommend module, so the click is logged under
        // that module's request id; a value already held is delivered at once.
        fragment.searchViewModel.recommendRequestId.observe(fragment, BooksBeanLogObserver(fragment, booksBean))
    }
}
