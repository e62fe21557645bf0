/*
 * The ids that start checked come from the last bookDetailBean held by the shared
 * BookListNetModel, read once in init. The shelf rows come from BookshelfViewModel: its LiveData
 * observer fills the adapter and toggles the empty text. The adapter receives the list id with its
 * checked state.
 */
package com.dalrador.wanzi.ui.mine.booklist

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixnovan.base.ui.BaseFragment
import com.dalrador.wanzi.App
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.MineFragmentBookListShelfBinding
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB
import com.dalrador.wanzi.ui.bookshelf.viewmodel.BookshelfViewModel
import com.dalrador.wanzi.ui.mine.adapter.FootstepsAdapter
import com.dalrador.wanzi.ui.mine.viewmodel.BookListNetModel

/**
 * Add-books tab 0: the books on the shelf, each with a box that adds it to (or removes it from)
 * the list bookListUUID. Books already in the list start checked.
 */
class BookListShelfFragment(private val bookListUUID: String = "") :
    BaseFragment<MineFragmentBookListShelfBinding>() {

    private lateinit var adapter: FootstepsAdapter

    override fun getLayoutId(): Int = R.layout.mine_fragment_book_list_shelf

    override fun showInitProgress() = false

    override fun init() {
        adapter = FootstepsAdapter(true, bookListUUID)
        dataBinding.rvBooks.layoutManager = LinearLayoutManager(context)
        dataBinding.rvBooks.adapter = adapter
        // Read once and not observed, so if no detail is held, no book starts checked.
        val books = BookListNetModel.getInstance(App.getContext()).bookDetailBean.value?.books
        adapter.setSelectedIds(books?.map { it.bookId } ?: emptyList())

        val bookshelfViewModel = BookshelfViewModel.getInstance(BookshelfDB.getInstance(requireContext()))
        bookshelfViewModel.bookshelfLiveData.observe(this, Observer {
            adapter.setNewData(it?.toMutableList())
            // A null or empty shelf shows the empty text and hides nothing else.
            dataBinding.tvEmpty.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        })
        // This asks for the shelf; the rows arrive through the observer above.
        bookshelfViewModel.getBookshelf()
    }
}
