/*
 * Wires a back arrow, a two-page pager that receives the list id, and tab titles chosen by
 * position through TabLayoutMediator.
 */
package com.dalrador.wanzi.ui.mine

import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.tabs.TabLayoutMediator
import com.ixnovan.base.ui.BaseFragment
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.MineFragmentBookListAddBookBinding
import com.dalrador.wanzi.ui.mine.adapter.BookListAddBookPagerAdapter

/**
 * Adds books to a list (argument perfect_reader_book_list_id) from two tabs: the shelf and the
 * reading history.
 */
class BookListAddBookFragment : BaseFragment<MineFragmentBookListAddBookBinding>() {

    override fun getLayoutId(): Int = R.layout.mine_fragment_book_list_add_book

    override fun showInitProgress() = false

    override fun init() {
        // A missing argument becomes an empty id, which the pager adapter receives as it is.
        val bookListId = arguments?.getString("perfect_reader_book_list_id") ?: ""
        dataBinding.imgBack.setOnClickListener { NavHostFragment.findNavController(this).navigateUp() }
        dataBinding.vpAddBook.adapter = BookListAddBookPagerAdapter(bookListId, this)
        // attach() keeps tabs and pages in step: position 0 gets the shelf title and every other
        // position gets the footsteps title.
        TabLayoutMediator(dataBinding.tabLayout, dataBinding.vpAddBook) { tab, position ->
            tab.setText(if (position == 0) R.string.mine_bookshelf else R.string.mine_footsteps)
        }.attach()
    }
}
