/*
 * Binds book-list rows with a check icon that is visible only in edit mode. The icon's drawable
 * follows each bean's getCheck. Each row shows its name, a count from getCount (or 0 when books is
 * null) and a cover taken from the books. setEdit switches edit mode and rebinds every row.
 */
package com.dalrador.wanzi.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.mine.livedata.CreateBookListBean;

import java.util.List;

public class MineBookListAdapter extends BaseQuickAdapter<CreateBookListBean, BaseViewHolder> {
    private boolean isEdit = false;

    public MineBookListAdapter(boolean isEdit, List<CreateBookListBean> dataList) {
        super(R.layout.mine_book_list_adapter, dataList);
        this.isEdit = isEdit;
    }


    @Override
    protected void convert(BaseViewHolder helper, CreateBookListBean bookBean) {
        ImageView ivCheck = helper.getView(R.id.ivCheck);
        if (isEdit) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
        // The checked or unchecked drawable is set even when the icon is hidden, so it is already
        // correct when edit mode turns on.
        if (bookBean.getCheck()) {
            ivCheck.setBackgroundResource(R.drawable.label_icon_pitchon);
        } else {
            ivCheck.setBackgroundResource(R.drawable.label_icon_pitchon_no);
        }
        helper.setText(R.id.tvBookListName, bookBean.getName());
        ImageView ivCover = helper.getView(R.id.ivBookCoverA);
        if (bookBean.getBooks() == null) {
            helper.setText(R.id.tvTotalCount, "共0本");
        } else {
            helper.setText(R.id.tvTotalCount, "共" + bookBean.getCount() + "本");
            // Every book writes to the same cover view and holder, so the last book decides
            // whether the holder is shown. Among books with a URL, each Glide load into ivCover
            // replaces the one before it.
            for (int i = 0; i < bookBean.getBooks().size(); i++) {
                if (bookBean.getBooks().get(i).getImgUrl() != null) {
                    helper.setGone(R.id.ivBookListHolder, true);
                    Glide.with(App.getContext()).asBitmap().
                            load(bookBean.getBooks().get(i).getImgUrl()).apply(new RequestOptions().transform(new TransformationsForJava(2))).into(ivCover);
                } else {
                    ivCover.setBackgroundResource(R.drawable.bg_base_book_covers_holder_deep);
                    helper.setGone(R.id.ivBookListHolder, false);
                }
            }
        }


    }

    /**
     * Rebinds every row so each check icon's visibility follows the new mode.
     */
    public void setEdit(Boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }
}
