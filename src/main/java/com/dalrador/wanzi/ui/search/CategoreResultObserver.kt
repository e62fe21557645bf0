/*
 * Builds a header for results that matched a category or label: a title row with the keyword and
 * match kind, a four-column grid of books and a more link. fragment.type picks the branch, which
 * sets moduleCode and chooses which request-id LiveData is observed. Both inner observers copy the
 * emitted id into fragment.categoreRequestId, and the book and more clicks later read that field
 * for navigation and tracking. Old headers are removed before the new one is added, so only one
 * header is shown.
 */
package com.dalrador.wanzi.ui.search

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jarvis.util.NavUtils
import com.dalrador.wanzi.R
import com.dalrador.wanzi.ui.book.BookDetailActivity
import com.dalrador.wanzi.ui.search.adapter.GenOrLabelAdapter
import com.dalrador.wanzi.ui.search.livedata.SearchCategoreResult
import com.dalrador.wanzi.util.AliLogUpload

//根据分类搜索书籍
internal class CategoreResultObserver(private val fragment: SearchFragment) : Observer<SearchCategoreResult?> {
    override fun onChanged(searchCategoreResult: SearchCategoreResult?) {
        if (searchCategoreResult != null) {
            fragment.searchBookNew.removeAllHeaderView()
            val header = fragment.layoutInflater.inflate(R.layout.genorlabel_item, null)
            val tvkeyword = header.findViewById<TextView>(R.id.tvkeyword)
            val tvtype = header.findViewById<TextView>(R.id.tvtype)
            val tvmore = header.findViewById<TextView>(R.id.tvmore)
            tvkeyword.text = fragment.keyWords
            // Only type 2 counts as a category; every other value takes the label branch. The
            // tvtype text set here is reused later to build the tracking label, e.g. "搜索-分类栏".
            if (fragment.type == 2) {
                tvtype.text = "分类"
                fragment.moduleCode = "140204"
                //根据分类id搜索书籍
                fragment.searchViewModel.categoreGenRequestId.observe(fragment, CategoreGenObserver())
            } else {
                tvtype.text = "标签"
                fragment.moduleCode = "140203"
                //根据标签id搜索书籍
                fragment.searchViewModel.categoreLableRequestId.observe(fragment, CategoreLabelObserver())
            }
            //书籍不够四本，就把更多按钮隐藏不显示
            if (searchCategoreResult.books.size < 4) {
                tvmore.visibility = View.GONE
            } else {
                tvmore.visibility = View.VISIBLE
            }
            val adapter = GenOrLabelAdapter()
            val rvGenOrLabel = header.findViewById<RecyclerView>(R.id.rvGenOrLabel)
            rvGenOrLabel.layoutManager = GridLayoutManager(fragment.context, 4)
            adapter.setNewData(searchCategoreResult.books)
            rvGenOrLabel.adapter = adapter
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The click is ignored when the fragment has no context, and position indexes
                    // searchCategoreResult.books, the same list handed to the adapter.
                    val context = fragment.context
                    if (context != null) {
                        BookDetailActivity.start(
                            context,
                            searchCategoreResult.books[position].bookId,
                            fragment.categoreRequestId
                        )
                        //分类label模块
                        AliLogUpload(fragment.context, fragment.categoreRequestId, searchCategoreResult.books[position].bookId).token.setMoudleMap("搜索-" + tvtype.text + "栏", fragment.moduleCode, "BOOK_CLICK", "", fragment.searchKeyWords)
                    }
                }
            })
            // tvtype.text and fragment.moduleCode are read when the link is clicked, not when it
            // is built, and the report uses SWITCH_TAB instead of BOOK_CLICK.
            tvmore.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("name", fragment.keyWords)
                bundle.putInt("type", fragment.type)
                NavUtils.start(fragment.findNavController(), R.id.newMoreFragment, bundle)
                //分类label模块更多点击
                AliLogUpload(fragment.context, fragment.categoreRequestId).token.setMoudleMap("搜索-" + tvtype.text + "栏", fragment.moduleCode, "SWITCH_TAB", "", fragment.searchKeyWords)
            }
            fragment.searchBookNew.removeAllHeaderView()
            fragment.searchBookNew.addHeaderView(header)
        }
    }

    /**
     * Both observers write the same fragment field, so categoreRequestId reflects whichever of the
     * two LiveData sources this header registered.
     */
    internal inner class CategoreGenObserver : Observer<String> {
        override fun onChanged(s: String) {
            fragment.categoreRequestId = s
        }

    }

    internal inner class CategoreLabelObserver : Observer<String> {
        override fun onChanged(s: String) {
            fragment.categoreRequestId = s
        }
    }

}
