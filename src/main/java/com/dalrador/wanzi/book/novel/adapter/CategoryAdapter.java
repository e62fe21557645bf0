package com.dalrador.wanzi.book.novel.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.book.novel.page.TxtChapter;

import java.util.List;

/**
 * The reader's catalogue: one row per chapter, the chapter being read in orange, chapters already
 * cached darker than the others, in day or night colours.
 */
public class CategoryAdapter extends BaseQuickAdapter<TxtChapter, BaseViewHolder> {
    private int mCurrentSelected = 0;
    private boolean isNightMode = false;

    public CategoryAdapter() {
        super(R.layout.reader_adapter_category);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TxtChapter item) {
        TextView tvTitle = holder.getView(R.id.tvChapterTitle);
        tvTitle.setText(item.getTitle());
        int color;
        if (holder.getLayoutPosition() == mCurrentSelected) {
            color = 0xFFFF880B;
        } else if (BookRepository.getInstance(getContext()).isChapterCached(item.getBookId(), item.getTitle())) {
            color = isNightMode ? 0xFF8A8B90 : 0xFF333333;
        } else {
            color = isNightMode ? 0xFF4C4D52 : 0xFFA2A4AE;
        }
        tvTitle.setTextColor(color);
    }

    public void refreshItems(List<TxtChapter> chapters) {
        setList(chapters);
    }

    /**
     * Marks the row at this adapter position as the chapter being read.
     */
    public void setChapter(int pos) {
        mCurrentSelected = pos;
        notifyDataSetChanged();
    }

    public int getCurrentSelected() {
        return mCurrentSelected;
    }

    /**
     * The adapter position of the last chapter.
     */
    public int setEndChapter() {
        return getHeaderLayoutCount() + getData().size() - 1;
    }

    public void setNightModel(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }
}
