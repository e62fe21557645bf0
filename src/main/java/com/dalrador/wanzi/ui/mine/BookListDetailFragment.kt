/*
 * The BookListNetModel singleton carries the data. onResume asks it for this list, and the
 * observer registered in init fills the adapter when a matching bean arrives. An edit-mode tap
 * calls deleteBook on the model, removes the row at once and posts BookChange on EventBus.
 * Deleting the whole list posts BookEvent and finishes the activity without waiting for a reply.
 */
package com.dalrador.wanzi.ui.mine

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixnovan.base.ui.BaseFragment
import com.dalrador.wanzi.App
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.MineFragmentBookListDetailBinding
import com.dalrador.wanzi.ui.book.BookDetailActivity
import com.dalrador.wanzi.ui.login.livedata.BookEvent
import com.dalrador.wanzi.ui.mine.adapter.BookListBooksAdapter
import com.dalrador.wanzi.ui.mine.livedata.BooksBean
import com.dalrador.wanzi.ui.mine.livedata.BookChange
import com.dalrador.wanzi.ui.mine.viewmodel.BookListNetModel

import org.greenrobot.eventbus.EventBus

/**
 * One book list (argument perfect_reader_book_list_id, GET user/v1/item/{id}): its books open
 * their detail; in edit mode a tap removes the book from the list instead. Books are added on the
 * add-books page; the list itself can be deleted.
 */
class BookListDetailFragment : BaseFragment<MineFragmentBookListDetailBinding>() {

    /**
     * The edit label flips this flag; the flag decides whether a tap on a book deletes it or opens
     * its detail.
     */
    private var isEdit = false
    private lateinit var adapter: BookListBooksAdapter

    override fun getLayoutId(): Int = R.layout.mine_fragment_book_list_detail

    override fun showInitProgress() = false

    private fun bookListId() = arguments?.getString("perfect_reader_book_list_id") ?: ""

    private fun netModel() = BookListNetModel.getInstance(App.getContext())

    override fun init() {
        // The adapter starts empty; the books arrive only through the observer below.
        adapter = BookListBooksAdapter(null)
        dataBinding.rvBooks.layoutManager = LinearLayoutManager(context)
        dataBinding.rvBooks.adapter = adapter
        dataBinding.imgBack.setOnClickListener { activity?.onBackPressed() }
        dataBinding.tvEdit.setOnClickListener {
            isEdit = !isEdit
            dataBinding.tvEdit.setText(if (isEdit) R.string.base_done else R.string.mine_book_list_edit)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val book = adapter.getItem(position)
            if (isEdit) {
                // The row is removed right after the request is sent, without waiting for its
                // result.
                netModel().deleteBook(book.bookId, bookListId())
                adapter.removeAt(position)
                // The count follows the adapter, so 5 books become 4 after one tap.
                showCount(adapter.data.size)
                EventBus.getDefault().post(BookChange())
            } else {
                // The model's requestId is handed to the detail page together with the book id.
                BookDetailActivity.start(requireContext(), book.bookId, netModel().requestId)
            }
        }
        dataBinding.tvAddBook.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_bookListDetail_to_addBook,
                Bundle().apply { putString("perfect_reader_book_list_id", bookListId()) })
        }
        dataBinding.tvDeleteList.setOnClickListener {
            netModel().deleteBookList(bookListId())
            EventBus.getDefault().post(BookEvent())
            activity?.finish()
        }
        netModel().bookDetailBean.observe(this, Observer {
            // The model's LiveData is shared, so a value carrying a different list id is ignored
            // here and never shown on this page.
            if (it != null && it.id == bookListId()) {
                dataBinding.tvTitle.text = it.name
                // A null books field becomes an empty list, so the count then shows 0.
                adapter.setNewData(it.books?.toMutableList() ?: ArrayList<BooksBean>())
                showCount(adapter.data.size)
            }
        })
    }

    private fun showCount(count: Int) {
        dataBinding.tvCount.text = getString(R.string.mine_book_list_count, count)
    }

    /** Each return to the page (also from adding books) reloads the list. */
    override fun onResume() {
        super.onResume()
        // The answer comes back through bookDetailBean and its observer, not as a return value.
        netModel().bookDetail(bookListId())
    }
}
