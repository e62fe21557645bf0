/*
 * Fills a plain view-holder cell from a category book, without data binding. The name is written
 * straight into tvBookTitle, and the cover url is loaded into ivCover through Glide.
 */
package com.dalrador.wanzi.ui.search.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.search.livedata.SearchCategoreResult;

/**
 * A grid cell of the genre or label header on the search results: cover and name.
 */
public class GenOrLabelAdapter extends BaseQuickAdapter<SearchCategoreResult.BooksBean, BaseViewHolder> {

    public GenOrLabelAdapter() {
        super(R.layout.book_adapter_generorlabel);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCategoreResult.BooksBean item) {
        helper.setText(R.id.tvBookTitle, item.getName());
        ImageView ivCover = helper.getView(R.id.ivCover);
        // Loading into the same ImageView replaces the request Glide already had on it, so a
        // recycled cell drops the earlier book's cover. The bitmap gets the same
        // TransformationsForJava(2) as the other search cells.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(ivCover);
    }
}
