/*
 * Binds books as rows with a rounded cover and a delete checkbox, and keeps the checked books in
 * two parallel lists, deleteBooks and deleteBookIds. Each check change sets the book's
 * isDeleteSelected flag, updates both lists, then reports the change and the row position to a
 * listener, which may be unset. selectAll and selectNone set the flag and both lists for every
 * row, then redraw.
 */
package com.dalrador.wanzi.ui.mine.adapter

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalrador.wanzi.R
import com.dalrador.wanzi.base.BaseAdapter
import com.dalrador.wanzi.databinding.MineAdapterBookListBooksBinding
import com.dalrador.wanzi.glide.Transformations
import com.dalrador.wanzi.ui.listener.OnDeleteCheckedChangeListener
import com.dalrador.wanzi.ui.mine.dao.Book

/**
 * 从书单自删除的书单
 */

class BookListBooksEditAdapter : BaseAdapter<Book>(R.layout.mine_adapter_book_list_books) {

    private var onDeleteCheckedChangeListener : OnDeleteCheckedChangeListener? = null

    var deleteBooks = ArrayList<Book>()

    var deleteBookIds = ArrayList<String>()

    override fun convert(helper: BaseViewHolder?, item: Book?) {
        val bind = helper?.getBinding<MineAdapterBookListBooksBinding>()
        bind?.run {
            transformations =
                Transformations.getRoundedCornersTransformation(this@BookListBooksEditAdapter.context.resources.getDimensionPixelSize(
                    R.dimen.bookshelf_book_cover_radius))

            book = item
            chbDelete.visibility = View.VISIBLE
            // drop the listener of the recycled item before restoring the checked state
            chbDelete.setOnCheckedChangeListener(null)
            // The box state comes from the book, not the view, so a reused row shows the choice of
            // the book it now holds.
            chbDelete.isChecked = item!!.isDeleteSelected

            chbDelete.setOnCheckedChangeListener { compoundButton, b ->
                item.isDeleteSelected = b
                if (b) {
                    // The contains check keeps a book and its uuid from being listed twice when
                    // selectAll has already added it.
                    if (!deleteBooks!!.contains(item)) {
                        deleteBooks!!.add(item)
                        deleteBookIds.add(item.uuid)
                    }

                } else {
                    // Removing a book that was never listed leaves both lists unchanged.
                    deleteBooks!!.remove(item)
                    deleteBookIds.remove(item.uuid)
                }

                onDeleteCheckedChangeListener?.onCheckedChanged(compoundButton, b, helper!!.layoutPosition)

            }
        }

    }

    fun selectAll() {
        data.forEach {
            it.isDeleteSelected = true
            if (!deleteBooks!!.contains(it)) {
                deleteBooks!!.add(it)
                deleteBookIds.add(it.uuid)
            }
        }
        notifyDataSetChanged()
    }

    fun selectNone() {
        data.forEach {
            it.isDeleteSelected = false
            deleteBooks!!.remove(it)
            deleteBookIds.remove(it.uuid)
        }
        notifyDataSetChanged()
    }

    fun setOnDeleteCheckedChangeListener(onDeleteCheckedChangeListener: OnDeleteCheckedChangeListener) {
        this.onDeleteCheckedChangeListener = onDeleteCheckedChangeListener
    }


}
