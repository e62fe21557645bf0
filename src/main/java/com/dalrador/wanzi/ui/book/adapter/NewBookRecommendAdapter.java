/*
 * Binds each BookshelfLiveData into a new_book_adapter cell, giving the binding a rounded-corners
 * transformation for the cover along with the book itself.
 */
package com.dalrador.wanzi.ui.book.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import com.dalrador.wanzi.databinding.NewBookAdapterBinding;
import com.dalrador.wanzi.glide.Transformations;
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData;

import java.util.List;

/**
 * The detail page's "also read" grid: cover and name of each recommended book.
 */
public class NewBookRecommendAdapter extends BaseAdapter<BookshelfLiveData> {

    public NewBookRecommendAdapter(List<BookshelfLiveData> data) {
        super(R.layout.new_book_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookshelfLiveData item) {
        NewBookAdapterBinding binding = helper.getBinding();
        if (binding != null) {
            // The radius comes from bookshelf_book_cover_radius in pixels, the same dimension the
            // shelf's covers use. A new transformation is built on every bind.
            binding.setTransformations(Transformations.INSTANCE.getRoundedCornersTransformation(
                    getContext().getResources().getDimensionPixelSize(R.dimen.bookshelf_book_cover_radius)));
            binding.setBookshelf(item);
            // Applied at once so a recycled cell shows the new cover and name straight away.
            binding.executePendingBindings();
        }
    }
}
