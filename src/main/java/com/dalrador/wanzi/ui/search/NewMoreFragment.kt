/*
 * Shows a paged list of books for one category name taken from the fragment arguments, where type
 * 2 requests pages through getCategoryGen and any other type through getCategoryLable. Each
 * request asks SearchViewModel for pageSize books, and results come back through
 * categoreResultLiveData. Page 1 replaces the local list, while later pages are appended to it. A
 * page shorter than pageSize ends loading and adds a footer. The load-more listener advances page
 * and requests the next one, and item taps open BookDetailActivity using the same list the adapter
 * displays.
 */
package com.dalrador.wanzi.ui.search

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jarvis.util.NavUtils
import com.ixnovan.base.ui.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.NewMoreFragmentBinding
import com.dalrador.wanzi.ui.book.BookDetailActivity
import com.dalrador.wanzi.ui.search.adapter.NewMoreAdapter
import com.dalrador.wanzi.ui.search.livedata.SearchCategoreResult
import com.dalrador.wanzi.ui.search.model.SearchViewModel

  class NewMoreFragment : BaseFragment<NewMoreFragmentBinding?>(),
    View.OnClickListener {
    private lateinit var searchViewModel: SearchViewModel
    /**
     * One-based page counter. The value 1 makes the observer replace the list instead of appending
     * to it. Only onLoadMore raises it, and onBackPressed resets it.
     */
    private var page = 1
    /**
     * Also serves as the end-of-data test: if a later page brings fewer books than this, for
     * example 9 of 15, it is treated as the last page.
     */
    private val pageSize = 15 //每页条数
    private var requestId: String = ""
    private val generOrLabelItme: SearchCategoreResult.BooksBean = SearchCategoreResult.BooksBean()
    /**
     * Holds the same books the adapter shows. The click handler indexes into this list by adapter
     * position, so it is handed to setList after every change.
     */
    private val list: ArrayList<SearchCategoreResult.BooksBean> =
        ArrayList<SearchCategoreResult.BooksBean>()

    private lateinit var newMoreAdapter: NewMoreAdapter

    /**
     * Both calls go through requireView, so this must run only after the fragment's view exists.
     */
    override fun init() {
        val titleBar = requireView().findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.leftImageButton
            .setOnClickListener(View.OnClickListener {
                NavUtils.pop(
                    findNavController()
                )
            })
        initData()
        initLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.new_more_fragment
    }

    private fun initData() {}

    private fun initLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlSearchBook).setEnableLoadMore(true)
        // Inflated against the RecyclerView but not attached, so its layout params resolve. It is
        // shown only later, through addFooterView, once the last page arrives.
        footerViewNew = LayoutInflater.from(requireContext()).inflate(
            R.layout.footerviewnew,
            requireView().findViewById<RecyclerView>(R.id.rvSearchResult), false
        )
        searchViewModel = SearchViewModel()

        //缺省处理
        val name = arguments!!.getString("name", "")
        // A missing type falls back to 1, which takes the label request path below.
        val type = arguments!!.getInt("type", 1)

        val titleBar: CommonTitleBar = requireView().findViewById<CommonTitleBar>(R.id.titleBar)

        titleBar.centerTextView.text = name
        val authorrcy: RecyclerView = requireView().findViewById<RecyclerView>(R.id.authorrcy)
        authorrcy.layoutManager =
            LinearLayoutManager(context)

        newMoreAdapter = NewMoreAdapter()

        // The first request for page 1 is sent before the observer is attached. LiveData still
        // delivers any value already posted once the observer becomes active.
        when (type) {
            2 -> {
                searchViewModel.getCategoryGen(name, page, pageSize)
            }
            else -> {
                searchViewModel.getCategoryLable(name, page, pageSize)
            }
        }
        //分类下的图书列表
        searchViewModel.categoreResultLiveData.observe(this, Observer { it ->
            if (it != null) {
                // Worked example: on page 1 the list is cleared and refilled, and the refresh
                // finishes. On page 3 with 15 books, the books are appended and load-more finishes
                // normally. On page 3 with 9 books, they are appended, no-more-data is shown, the
                // footer is added and load-more is disabled.
                if (page == 1) {
                    list.clear()
                    list.addAll(it.books)
                    requireView().findViewById<SmartRefreshLayout>(R.id.srlSearchBook).finishRefresh()
                } else {
                    list.addAll(it.books)
                    if (it.books.size < pageSize) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlSearchBook)
                            .finishLoadMoreWithNoMoreData()
                        // 将尾布局添加到RecyclerView
                        newMoreAdapter.addFooterView(footerViewNew)
                        // Turning load-more off stops any further page increments after the last
                        // page.
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlSearchBook).setEnableLoadMore(false)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlSearchBook).finishLoadMore()
                    }
                }
                newMoreAdapter.setList(list)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.authorrcy).adapter = newMoreAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srlSearchBook)
            .setOnLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    page++
                    if (type == 2) {
                        searchViewModel.getCategoryGen(name, page, pageSize)
                    } else {
                        searchViewModel.getCategoryLable(name, page, pageSize)
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    TODO("Not yet implemented")
                }
            })
        newMoreAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The position maps directly into list because the adapter was given that list.
                // Nothing happens if the fragment is no longer attached to a context.
                context?.let { BookDetailActivity.start(it, list[position].bookId, requestId) }
            }

        })

    }

    private lateinit var footerViewNew: View
    override fun onClick(v: View) {
        TODO("Not yet implemented")
    }

    /**
     * Always reports the back press as handled. If the refresh layout is hidden, the whole
     * activity closes; otherwise page is reset and this destination is popped.
     */
    override fun onBackPressed(): Boolean {
        if (view?.findViewById<SmartRefreshLayout>(R.id.srlSearchBook) != null) {
            if (
                requireView().findViewById<SmartRefreshLayout>(R.id.srlSearchBook)
                    .visibility != View.VISIBLE
            ) {
                activity?.finish()
            } else {
                page = 1
                NavUtils.pop(findNavController())
            }
        }
        return true
    }

}
