/*
 * Shows the user's book lists in a bottom sheet and adds one book to the list the user taps. The
 * lists come from the book-list model: onShow asks it to reload each time the sheet opens, and the
 * observer set up in onCreate fills the adapter and switches the empty text whenever the data
 * arrives.
 */
package com.dalrador.wanzi.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.dalrador.wanzi.App
import com.dalrador.wanzi.R
import com.dalrador.wanzi.ui.mine.livedata.CreateBookListBean
import com.dalrador.wanzi.ui.mine.viewmodel.BookListNetModel

/**
 * Bottom sheet over the user's book lists (GET user/v1/item); tapping a list adds the book to it
 * (POST user/v1/item/book). type 1: opened from a book's detail page.
 */
class BookListBottomDialog(
    context: Context,
    private val owner: LifecycleOwner,
    private val bookId: String,
    private val type: Int
) : BottomPopupView(context) {

    private val model = BookListNetModel.getInstance(App.getContext())

    private val adapter = object : BaseQuickAdapter<CreateBookListBean, BaseViewHolder>(R.layout.item_book_list_bottom) {
        override fun convert(holder: BaseViewHolder, item: CreateBookListBean) {
            holder.setText(R.id.tvBookListName, item.name)
            holder.setText(R.id.tvBookListCount, "共" + item.count + "本")
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_book_list_bottom

    override fun onCreate() {
        super.onCreate()
        val rvBookLists = findViewById<RecyclerView>(R.id.rvBookLists)
        val tvEmpty = findViewById<TextView>(R.id.tvBookListEmpty)
        rvBookLists?.layoutManager = LinearLayoutManager(context)
        rvBookLists?.adapter = adapter
        // The add is only sent; the sheet closes at once without waiting for its result.
        adapter.setOnItemClickListener { _, _, position ->
            model.addBook(bookId, adapter.getItem(position).id)
            dismiss()
        }
        // Observed with the given owner rather than the sheet, so updates follow that owner's
        // lifecycle.
        model.bookListBean.observe(owner, Observer {
            // A null result clears the list and shows the empty text, the same as an empty list.
            adapter.setNewData(it?.toMutableList())
            tvEmpty?.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        })
    }

    override fun onShow() {
        super.onShow()
        model.getBookLists()
    }
}
