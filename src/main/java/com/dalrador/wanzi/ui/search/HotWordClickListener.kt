/*
 * Handles a tap on a hot search word. It registers an observer that copies hotWordsRequestId into
 * the fragment, reports the click with the word, writes the word into the title bar's search box
 * and then runs the search.
 */
package com.dalrador.wanzi.ui.search

import androidx.lifecycle.Observer
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.dalrador.wanzi.R
import com.dalrador.wanzi.ui.search.adapter.SearchNewBlankAdapter
import com.dalrador.wanzi.util.AliLogUpload

internal class HotWordClickListener(private val fragment: SearchFragment) : SearchNewBlankAdapter.OnHotWordClickListener {
    override fun onHotWordClick(s: String) {
        fragment.searchViewModel.hotWordsRequestId.observe(fragment, HotWordsRequestObserver())
        //热词点击
        AliLogUpload(fragment.context, fragment.hotWordsRequestId).token.setMoudleMap("搜索-热门搜索", "1403", "SEARCH_CLICK", "", s)
        // requireView throws if the fragment has no view, so this must run while the view exists.
        val titleBarSearch = fragment.requireView().findViewById<CommonTitleBar>(R.id.titleBarSearch)
        titleBarSearch.centerSearchEditText.setText(s)
        fragment.searchBook()
    }

    internal inner class HotWordsRequestObserver : Observer<String> {
        override fun onChanged(s: String) {
            fragment.hotWordsRequestId = s
        }
    }

}
