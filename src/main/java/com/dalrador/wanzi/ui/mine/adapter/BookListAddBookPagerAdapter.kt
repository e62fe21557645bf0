/*
 * Supplies two ViewPager2 pages for adding books to the book list bookListUUID. Position 0 is
 * BookListShelfFragment, and position 1 is a HistoryFragment with its add flag on.
 */
package com.dalrador.wanzi.ui.mine.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalrador.wanzi.ui.mine.HistoryFragment
import com.dalrador.wanzi.ui.mine.booklist.BookListShelfFragment

class BookListAddBookPagerAdapter(bookListUUID: String, fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
            0 to { BookListShelfFragment(bookListUUID) },
            1 to { HistoryFragment.newInstance(true, bookListUUID) }
    )

    override fun getItemCount() = tabFragmentsCreators.size

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment, and any other position throws.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }
}
