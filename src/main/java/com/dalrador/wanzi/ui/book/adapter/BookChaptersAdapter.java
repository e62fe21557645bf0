/*
 * Binds each BookChaptersLiveData.ChaptersBean into a book_adapter_detail_chapter row through its
 * data binding.
 */
package com.dalrador.wanzi.ui.book.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import com.dalrador.wanzi.databinding.BookAdapterDetailChapterBinding;
import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData;

import java.util.List;

/**
 * Rows of the chapter list pop: one chapter name each.
 */
public class BookChaptersAdapter extends BaseAdapter<BookChaptersLiveData.ChaptersBean> {

    public BookChaptersAdapter(List<BookChaptersLiveData.ChaptersBean> data) {
        super(R.layout.book_adapter_detail_chapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookChaptersLiveData.ChaptersBean item) {
        BookAdapterDetailChapterBinding binding = helper.getBinding();
        // With a null binding the row stays as inflated and shows no chapter.
        if (binding != null) {
            binding.setBookChapters(item);
            // Applies the item now rather than on the next frame, so a recycled row doesn't
            // briefly show the previous chapter.
            binding.executePendingBindings();
        }
    }
}
