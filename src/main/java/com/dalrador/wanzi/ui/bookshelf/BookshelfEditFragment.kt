/*
 * Builds an edit-mode BookshelvesRoomAdapter from the shelf LiveData's current value.
 * showSelection keeps the header count and the bottom buttons in step with the adapter's
 * deleteIds, and it runs after every tick, select toggle and delete. Deleting sends the ids to the
 * view model and also prunes the adapter's own list directly, without observing the LiveData.
 */
package com.dalrador.wanzi.ui.bookshelf

import androidx.recyclerview.widget.GridLayoutManager

import com.ixnovan.base.ui.BaseFragment
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.ItemNewBookshelfTopBinding
import com.dalrador.wanzi.databinding.NewBookshelfFragmentEditBinding
import com.dalrador.wanzi.ui.bookshelf.adapter.BookshelvesRoomAdapter
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB
import com.dalrador.wanzi.ui.bookshelf.viewmodel.BookshelfViewModel
import com.dalrador.wanzi.ui.listener.OnDeleteCheckedChangeListener

/**
 * The shelf's edit mode (in BookShelfActivity): tick books, select all or none, delete the ticked
 * ones.
 */
class BookshelfEditFragment : BaseFragment<NewBookshelfFragmentEditBinding>() {

    private lateinit var bookshelfViewModel: BookshelfViewModel
    private lateinit var topBinding: ItemNewBookshelfTopBinding
    private lateinit var adapter: BookshelvesRoomAdapter

    override fun getLayoutId(): Int = R.layout.new_bookshelf_fragment_edit

    override fun init() {
        bookshelfViewModel = BookshelfViewModel.getInstance(BookshelfDB.getInstance(requireContext()))
        bookshelfViewModel.getBookshelf()
        // Starts from whatever value bookshelfLiveData holds right now, or an empty list if it is
        // null, and later changes are not observed. toMutableList copies, so removals below leave
        // the LiveData's list alone.
        adapter = BookshelvesRoomAdapter(true, bookshelfViewModel.bookshelfLiveData.value?.toMutableList() ?: mutableListOf())
        // The header keeps the edit list's item positions one behind the adapter's, as the
        // adapter's refresh expects.
        topBinding = ItemNewBookshelfTopBinding.inflate(layoutInflater)
        adapter.addHeaderView(topBinding.root)
        // Three covers per row.
        dataBinding.rvBookshelfEdit.layoutManager = GridLayoutManager(context, 3)
        dataBinding.rvBookshelfEdit.adapter = adapter
        // Any tick change only refreshes counts and labels; the listener's three arguments are
        // ignored.
        adapter.setOnDeleteCheckedChangeListener(OnDeleteCheckedChangeListener { _, _, _ -> showSelection() })

        // Cancel closes the hosting activity instead of leaving edit mode inside it.
        dataBinding.tvCancelEdit.setOnClickListener { activity?.finish() }
        dataBinding.tvSelectAll.setOnClickListener {
            // Clears only when every item is ticked and the list isn't empty. With 5 books and 5
            // ids it selects none, with 4 of 5 it selects all, and with no books it calls
            // selectAll.
            if (adapter.data.isNotEmpty() && adapter.deleteIds.size == adapter.data.size) {
                adapter.selectNone()
            } else {
                adapter.selectAll()
            }
            // Redraws every row so all tick marks follow the new selection.
            adapter.notifyDataSetChanged()
            showSelection()
        }
        dataBinding.tvDeleteBooks.setOnClickListener {
            // Copies the ids, since deleteIds is cleared two lines below.
            bookshelfViewModel.deleteBooks(ArrayList(adapter.deleteIds))
            // Must run before deleteBooks is cleared, or nothing would be removed from the grid.
            adapter.data.removeAll(adapter.deleteBooks)
            adapter.deleteIds.clear()
            adapter.deleteBooks.clear()
            adapter.notifyDataSetChanged()
            showSelection()
        }
        showSelection()
    }

    private fun showSelection() {
        val count = adapter.deleteIds.size
        topBinding.tvBookshelfCount.text = getString(R.string.bookshelf_selected_count, count)
        // With zero ticks the button is disabled, so its click never sends an empty delete.
        dataBinding.tvDeleteBooks.isEnabled = count > 0
        dataBinding.tvDeleteBooks.text =
            if (count > 0) getString(R.string.bookshelf_delete_count, count) else getString(R.string.bookshelf_delete)
        // Mirrors the toggle test in tvSelectAll's click handler, so the label names what a tap
        // will do.
        dataBinding.tvSelectAll.text =
            if (count > 0 && count == adapter.data.size) getString(R.string.bookshelf_select_none)
            else getString(R.string.bookshelf_select_all)
    }
}
