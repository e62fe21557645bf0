/*
 * Binds books as rows with a rounded cover. When enableAdd is set, each row also gets a checkbox
 * that adds the book to, or removes it from, the book list bookListUUID right away through
 * BookListNetModel, then posts a BookChange event on EventBus. The box starts checked if the
 * book's isAddSelected flag is set or its book_uuid is among the ids given to setSelectedIds.
 * Unchecking also drops that id from those ids.
 */
package com.dalrador.wanzi.ui.mine.adapter

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalrador.wanzi.App
import com.dalrador.wanzi.R
import com.dalrador.wanzi.base.BaseAdapter
import com.dalrador.wanzi.databinding.MineAdapterBookListBooksBinding
import com.dalrador.wanzi.glide.Transformations
import com.dalrador.wanzi.ui.mine.dao.Book
import com.dalrador.wanzi.ui.mine.livedata.BookChange
import com.dalrador.wanzi.ui.mine.viewmodel.BookListNetModel

import org.greenrobot.eventbus.EventBus

class FootstepsAdapter(private val enableAdd: Boolean, private val bookListUUID: String?) : BaseAdapter<Book>(
        R.layout.mine_adapter_book_list_books) {

    private var selectedBooksIds: List<String>? =null

    override fun convert(helper: BaseViewHolder?, item: Book?) {
        val bind = helper?.getBinding<MineAdapterBookListBooksBinding>()
        bind?.run {
            transformations =  Transformations.getRoundedCornersTransformation(context
                    .resources
                    .getDimensionPixelSize(R.dimen.bookList_book_text_2))
            book = item
            if (enableAdd) {
                chbAddToList.visibility = View.VISIBLE
                // drop the listener of the recycled item before restoring the checked state
                chbAddToList.setOnCheckedChangeListener(null)
                // For example, with ids ["a"], a book whose book_uuid is "a" shows checked even
                // when isAddSelected is false. A null or empty id list leaves only the flag to
                // decide.
                chbAddToList.isChecked = item!!.isAddSelected || (selectedBooksIds?.isNotEmpty() == true && selectedBooksIds?.contains(item.book_uuid) == true) //选中状态改编
                chbAddToList.setOnCheckedChangeListener { compoundButton, b ->
                    val instance = BookListNetModel.getInstance(App.getContext())
                    if (b) {
                        item.isAddSelected = true

                        // bookListUUID must be non-null whenever enableAdd is true, or the first
                        // check change throws here.
                        instance.addBook(item.book_uuid, bookListUUID!!)
                    } else {
                        item.isAddSelected = false
                        // no longer in the list, so a later bind must not check it from the preset ids
                        selectedBooksIds = selectedBooksIds?.minus(item.book_uuid)
                        instance.deleteBook(item.book_uuid, bookListUUID!!)
                    }
                    EventBus.getDefault().post(BookChange())
                }
            } else {
                chbAddToList.visibility = View.GONE
            }
        }

        setLastItemPaddingBottom(helper, R.dimen.base_margin_ver_16)

    }

    public fun setSelectedIds(ids: List<String>) {
        this.selectedBooksIds = ids
    }

}
