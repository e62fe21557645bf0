/*
 * Builds the recommended-book rows from search books. It is also the base of
 * SearchEmptyResultAdapter, which reuses this convert with its own layout.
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
 * Recommended books (search/v1/recommend/module) as rows: cover, name, author, labels, description
 * and chapter state.
 */
public class SearchGoodBookTuiAdapter extends BaseQuickAdapter<SearchBookResult.BooksBean, BaseViewHolder> {

    /**
     * The public constructor picks the good-book row layout. Subclasses pass their own layout
     * through the protected constructor, so every layout passed must hold each view id that
     * convert sets: tvBookTitle, tvAuthor, tvBookUpdate, tvlable, tvchapter and ivCover.
     */
    public SearchGoodBookTuiAdapter() {
        this(R.layout.good_book_adapter);
    }

    protected SearchGoodBookTuiAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBookResult.BooksBean item) {
        helper.setText(R.id.tvBookTitle, item.getName());
        helper.setText(R.id.tvAuthor, item.getAuthor());
        helper.setText(R.id.tvBookUpdate, item.getDescription());
        // At most the first three labels, each followed by a space.
        StringBuilder labels = new StringBuilder();
        if (item.getLabels() != null) {
            // Example: labels [x, y, z, w] give "x y z ". A null list leaves an empty label line.
            for (int i = 0; i < item.getLabels().size() && i < 3; i++) {
                labels.append(item.getLabels().get(i)).append(" ");
            }
        }
        helper.setText(R.id.tvlable, labels);
        if (item.getLastChapter() != null) {
            // A status of exactly "FINISH" with serial number 88 shows [完结]共88章. Any other status,
            // null included, shows 连载更新至88章.
            if ("FINISH".equals(item.getUpdateStatus())) {
                helper.setText(R.id.tvchapter, "[完结]共" + item.getLastChapter().getSerialNumber() + "章");
            } else {
                helper.setText(R.id.tvchapter, "连载更新至" + item.getLastChapter().getSerialNumber() + "章");
            }
        }
        // Cover loading matches the other search rows: as a bitmap, with
        // TransformationsForJava(2).
        ImageView ivCover = helper.getView(R.id.ivCover);
        Glide.with(getContext())
                .asBitmap()
                .load(item.getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(ivCover);
    }
}
