/*
 * Binds bookmark items into list rows through data binding, handing each row its marker and one
 * adapter-wide night-mode flag.
 */
package com.dalrador.wanzi.book.novel.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalrador.wanzi.R
import com.dalrador.wanzi.base.BaseAdapter
import com.dalrador.wanzi.book.novel.bean.BookMarkerBean
import com.dalrador.wanzi.databinding.ReaderAdapterBookMarkerBinding

class MarkerAdapter :
    BaseAdapter<BookMarkerBean>(R.layout.reader_adapter_book_marker) {
    private var isNightMode = false

    override fun convert(helper: BaseViewHolder?, item: BookMarkerBean?) {
        val binding = helper?.getBinding<ReaderAdapterBookMarkerBinding>()
        binding?.let {
            it.marker = item
            it.isNight = isNightMode
        }
    }

    /**
     * Rebinds every row, because convert reads the flag only when a row is bound.
     */
    fun setNightModel(isNightMode: Boolean) {
        this.isNightMode = isNightMode
        notifyDataSetChanged()
    }
}
