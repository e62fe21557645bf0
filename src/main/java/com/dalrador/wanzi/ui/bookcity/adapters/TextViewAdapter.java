/*
 * Draws a single section header: the title set through setData, with an icon in front chosen by
 * what the title contains. An empty title hides the text view. Otherwise the matching drawable is
 * sized to a 28dp square and attached on the left.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bifan.txtreaderlib.utils.DisPlayUtil;
import com.dalrador.wanzi.R;

public class TextViewAdapter extends RecyclerView.Adapter<TextViewAdapter.ViewHolder> {

    /**
     * Read on every bind. setData does not refresh the adapter.
     */
    private String mTopName;
    private Drawable drawable;

    public void setData(String topName) {
        this.mTopName= topName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bookcity_book_text,
                        parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (TextUtils.isEmpty(mTopName)) {
            holder.tvItemListName.setVisibility(View.GONE);
        } else {
            // The drawable is fetched anew on each bind and given explicit bounds below, because
            // setCompoundDrawables draws a drawable at its existing bounds.
            holder.tvItemListName.setText(mTopName);
            // Checks run in order and the first match wins. A title containing both 新书 and 爽文 gets
            // icon_sc_12, and a title matching none gets icon_sc_14.
            if (mTopName.equals("猜你喜欢")) {
                drawable = holder.itemView.getContext().getResources().getDrawable(
                        R.drawable.icon_sc_54);
            } else  if (mTopName.contains("新书")) {
                drawable = holder.itemView.getContext().getResources().getDrawable(
                        R.drawable.icon_sc_12);
            } else  if (mTopName.contains("二次元")||mTopName.contains("喜剧")) {
                drawable = holder.itemView.getContext().getResources().getDrawable(
                        R.drawable.book_img);
            } else  if (mTopName.contains("爽文")) {
                drawable = holder.itemView.getContext().getResources().getDrawable(
                        R.drawable.icon_sc_14);
            } else  if (mTopName.contains("和你兴趣")) {
                drawable = holder.itemView.getContext().getResources().getDrawable(
                        R.drawable.icon_sc_54);
            }else {
                drawable = holder.itemView.getContext().getResources().getDrawable(
                        R.drawable.icon_sc_14);
            }
            // 设置图片的大小范围
            drawable.setBounds(0, 0, DisPlayUtil.dip2px(holder.itemView.getContext(), 28), DisPlayUtil.dip2px(holder.itemView.getContext(), 28));
            // 设置图片和文本的位置
            holder.tvItemListName.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, even with an empty title, in which case the row shows with its title
        // hidden.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemListName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItemListName = itemView.findViewById(R.id.tvItemListName);
        }
    }
}
