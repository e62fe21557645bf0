/*
 * A BookshelfViewModel from getInstance feeds both adapters. Its bookshelfLiveData observer pushes
 * a fresh copy of the list into each adapter and updates the header count and the empty view.
 * getBookshelf is called again on init, on resume and when unhidden, to refresh the list.
 * Switching mode swaps the layout manager and adapter on the same RecyclerView, so each adapter
 * keeps its data while detached. A SharedPreferences flag limits initBookshelf to the first run.
 */
package com.dalrador.wanzi.ui.bookshelf

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixnovan.base.ui.BaseFragment
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.ItemNewBookshelfTopBinding
import com.dalrador.wanzi.databinding.NewBookshelfFragmentBinding
import com.dalrador.wanzi.ui.bookshelf.adapter.BookshelvesAdapter
import com.dalrador.wanzi.ui.bookshelf.adapter.BookshelvesRoomAdapter
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB
import com.dalrador.wanzi.ui.bookshelf.viewmodel.BookshelfViewModel
import com.dalrador.wanzi.ui.mine.dao.Book

/**
 * Tab 0: the books on the shelf, as a cover grid or as a list, newest first. A tap opens the
 * reader where the book was left; the edit button opens BookShelfActivity to delete books. The
 * first start fills the shelf with the server's starting books, and every start asks which books
 * have new chapters.
 */
class BookshelfFragment : BaseFragment<NewBookshelfFragmentBinding>() {

    private lateinit var bookshelfViewModel: BookshelfViewModel
    private lateinit var topBinding: ItemNewBookshelfTopBinding
    /**
     * Created with the fragment rather than in init, so both survive mode switches; their data
     * arrives only through the observer.
     */
    private val gridAdapter = BookshelvesRoomAdapter(null)
    private val listAdapter = BookshelvesAdapter(null)
    private var isGrid = true

    override fun getLayoutId(): Int = R.layout.new_bookshelf_fragment

    override fun init() {
        bookshelfViewModel = BookshelfViewModel.getInstance(BookshelfDB.getInstance(requireContext()))

        topBinding = ItemNewBookshelfTopBinding.inflate(layoutInflater)
        // Only the grid carries the count header; the list view shows no count.
        gridAdapter.addHeaderView(topBinding.root)
        // The cast assumes both adapters hold Book items.
        gridAdapter.setOnItemClickListener { adapter, _, position -> openBook(adapter.getItem(position) as Book) }
        listAdapter.setOnItemClickListener { adapter, _, position -> openBook(adapter.getItem(position) as Book) }
        showMode()

        dataBinding.ivBookshelfMode.setOnClickListener {
            isGrid = !isGrid
            showMode()
        }
        dataBinding.ivBookshelfEdit.setOnClickListener {
            startActivity(Intent(context, BookShelfActivity::class.java))
        }

        // Each adapter gets its own copy, so a change in one never reaches the other. A null value
        // shows the empty state with a count of zero.
        bookshelfViewModel.bookshelfLiveData.observe(this, Observer { books ->
            val list = books ?: mutableListOf()
            gridAdapter.setNewData(list.toMutableList())
            listAdapter.setNewData(list.toMutableList())
            topBinding.tvBookshelfCount.text = getString(R.string.bookshelf_count, list.size)
            dataBinding.clEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        })

        val sharedPreferences = requireContext().getSharedPreferences("perfect_reader_default_sp_name", Context.MODE_PRIVATE)
        // A missing key reads as true, meaning first run. The flag is written false before
        // initBookshelf runs, so the starting books are requested at most once even if that call
        // fails.
        if (sharedPreferences.getBoolean(KEY_FIRST_SHELF, true)) {
            sharedPreferences.edit().putBoolean(KEY_FIRST_SHELF, false).apply()
            bookshelfViewModel.initBookshelf()
        }
        // Loads the shelf on every init; checkUpdate then asks which books have new chapters.
        bookshelfViewModel.getBookshelf()
        bookshelfViewModel.checkUpdate()
    }

    private fun showMode() {
        if (isGrid) {
            dataBinding.rvBookshelf.layoutManager = GridLayoutManager(context, 3)
            dataBinding.rvBookshelf.adapter = gridAdapter
            dataBinding.ivBookshelfMode.setImageResource(R.drawable.icon_bookshelf_list)
        } else {
            dataBinding.rvBookshelf.layoutManager = LinearLayoutManager(context)
            dataBinding.rvBookshelf.adapter = listAdapter
            dataBinding.ivBookshelfMode.setImageResource(R.drawable.icon_bookshelf_grid)
        }
    }

    private fun openBook(book: Book) {
        // setBookRead runs before the reader starts. The reader gets both the Book and a
        // CollBookBean built from it.
        bookshelfViewModel.setBookRead(book)
        ReadActivity.startActivity(context, book, CollBookBean.genBean(book), true, true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reading a lateinit property before init throws UninitializedPropertyAccessException, so
        // this check keeps early callbacks harmless.
        if (!hidden && this::bookshelfViewModel.isInitialized) {
            bookshelfViewModel.getBookshelf()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so deletions made in BookShelfActivity show when the user
        // comes back.
        if (this::bookshelfViewModel.isInitialized) {
            bookshelfViewModel.getBookshelf()
        }
    }

    companion object {
        private const val KEY_FIRST_SHELF = "perfect_reader_shared_preference_key_first_bookshelf"
    }
}
