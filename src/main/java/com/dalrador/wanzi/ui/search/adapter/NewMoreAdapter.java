/*
 * Builds a full book row for the more page from a category book. It sets title, author and
 * description, a short label line and a chapter line, then loads the cover through Glide with the
 * shared transform.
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
 * The paged books of one genre or label (search/v1/category) on the more page.
 */
public class NewMoreAdapter extends BaseQuickAdapter<SearchCategoreResult.BooksBean, BaseViewHolder> {

    public NewMoreAdapter() {
        super(R.layout.new_adapter_list_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCategoreResult.BooksBean item) {
        helper.setText(R.id.tvBookTitle, item.getName());
        helper.setText(R.id.tvAuthor, item.getAuthor());
        helper.setText(R.id.tvBookUpdate, item.getDescription());
        // At most the first three labels, each followed by a space.
        StringBuilder labels = new StringBuilder();
        if (item.getLabels() != null) {
            // Example: labels [a, b, c, d] give "a b c ", and [a] gives "a ". A null list leaves
            // the label text empty rather than failing.
            for (int i = 0; i < item.getLabels().size() && i < 3; i++) {
                labels.append(item.getLabels().get(i)).append(" ");
            }
        }
        helper.setText(R.id.tvlable, labels);
        if (item.getLastChapter() != null) {
            // Only an updateStatus of exactly "FINISH" counts as finished. Any other value, null
            // included, is shown as still running; for example, serial number 120 reads 连载更新至120章.
            if ("FINISH".equals(item.getUpdateStatus())) {
                helper.setText(R.id.tvchapter, "[完结]共" + item.getLastChapter().getSerialNumber() + "章");
            } else {
                helper.setText(R.id.tvchapter, "连载更新至" + item.getLastChapter().getSerialNumber() + "章");
            }
        }
        // The cover uses the same bitmap load and TransformationsForJava(2) as the other search
        // rows.
        ImageView ivCover = helper.getView(R.id.ivCover);
        Glide.with(getContext())
                .asBitmap()
                .load(item.getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(ivCover);
    }
}
