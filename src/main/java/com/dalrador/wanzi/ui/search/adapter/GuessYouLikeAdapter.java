/*
 * Fills each "you may want" cell by hand from a search book, using its name for tvBookTitle and
 * its imgUrl for the cover. The layout is book_adapter_guess_you_like; apart from that, the cell
 * matches the genre and label cells.
 */
package com.dalrador.wanzi.ui.search.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult;

/**
 * A grid cell of the "you may want" row on the search results: cover and name.
 */
public class GuessYouLikeAdapter extends BaseQuickAdapter<SearchBookResult.BooksBean, BaseViewHolder> {

    public GuessYouLikeAdapter() {
        super(R.layout.book_adapter_guess_you_like);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBookResult.BooksBean item) {
        helper.setText(R.id.tvBookTitle, item.getName());
        ImageView ivCover = helper.getView(R.id.ivCover);
        // A new request on a reused ImageView supersedes the old one, so covers do not mix when
        // cells are recycled. A null imgUrl is handed to Glide unchanged.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(ivCover);
    }
}
