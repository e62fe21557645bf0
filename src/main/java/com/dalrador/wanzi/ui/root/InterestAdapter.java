/*
 * Binds TagSelectBean items into tag cards using item_tag_select. Each card shows the item's name
 * and a background that BackgroundUtils picks from that name. A selection mark is visible only
 * while isCheck is true. The image at positions 0 and 2 gets a 38 dp top margin, and every other
 * position gets none. Two helpers remove duplicates from a string list and join one with commas.
 */
package com.dalrador.wanzi.ui.root;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bifan.txtreaderlib.utils.DisPlayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.category.utils.BackgroundUtils;

import java.util.LinkedHashSet;
import java.util.List;

public class InterestAdapter extends BaseQuickAdapter<TagSelectBean, BaseViewHolder> {
    private Context context;

    public InterestAdapter(List<TagSelectBean> data, Context context) {
        super(R.layout.item_tag_select, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagSelectBean item) {
        helper.setText(R.id.mText, item.name);

        Drawable drawable = BackgroundUtils.getLabelBg(item.name, context);
        helper.setImageDrawable(R.id.mImageView, drawable);
        // setGone(id, false) shows the mark and true hides it. Both branches run so that a
        // recycled holder never keeps the previous item's state.
        if (item.isCheck) {
            helper.setGone(R.id.mSelect, false);
        } else {
            helper.setGone(R.id.mSelect, true);
        }
        ImageView mImageView = helper.getView(R.id.mImageView);

        // Both branches write the margins because recycled views keep their old layout params.
        // Without the else branch, a holder first bound at position 0 would keep its 38 dp offset
        // when reused at another position.
        int i = helper.getPosition();
        if (i == 0 || i == 2) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams.setMargins(0, DisPlayUtil.dip2px(context, 38), 0, 0);
            mImageView.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mImageView.setLayoutParams(layoutParams);
        }

    }

    public List<String> removeDuplicate(List<String> list) {
        // LinkedHashSet keeps the first occurrence of each value in order, so [a, b, a, c] becomes
        // [a, b, c]. The passed list itself is cleared and refilled, so it must be mutable and the
        // caller sees the change.
        LinkedHashSet<String> set = new LinkedHashSet<String>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * A null list gives null and an empty list gives "". [a, b, c] gives "a,b,c": the comma goes
     * before every element except the first. A null element is appended as "null".
     */
    public String listToString(List<String> stringList) {
        if (stringList == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String string : stringList) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }
}
