/*
 * Binds each TagBean to a book_horizon_view row by putting the tag's name in the text view and the
 * drawable that BackgroundUtils.getBg returns for the tag's genre in the image view; the stored
 * context is used only for that lookup.
 */
package com.dalrador.wanzi.ui.category.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.category.bean.TagBean;
import com.dalrador.wanzi.ui.category.utils.BackgroundUtils;

import java.util.List;

public class HeaderItemAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private Context context;

    public HeaderItemAdapter(List<TagBean> dataList, Context context) {
        super(R.layout.book_horizon_view, dataList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setImageDrawable(R.id.mImg, BackgroundUtils.getBg(item.getGenre(), context));
    }
}
