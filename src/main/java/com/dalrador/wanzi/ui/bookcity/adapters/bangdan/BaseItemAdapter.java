/*
 * Binds one book per row into a BaseQuickAdapter row. Each row shows a score, the name, up to
 * three labels, a heat and chapter line, and a cover loaded by Glide with
 * TransformationsForJava(2). Only the last row gets bottom padding. Views are recycled, so every
 * branch sets its field in both cases and no old text stays behind.
 */
package com.dalrador.wanzi.ui.bookcity.adapters.bangdan;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 书籍 item
 */
public class BaseItemAdapter extends BaseQuickAdapter<BookCityBean.BooksBean, BaseViewHolder> {

    public BaseItemAdapter(List<BookCityBean.BooksBean> data, String text, String category, String requestId) {
        super(R.layout.item_bookcity_host_bang_book, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, BookCityBean.BooksBean item) {
        int bookPosition = holder.getLayoutPosition();
        holder.setText(R.id.tvBookNumber, item.getNewScore() + "分");
        holder.setText(R.id.tvBookName, item.getName());


        StringBuffer stringBuffer = new StringBuffer();
        if (item.getLabels() != null && item.getLabels().size() > 0) {
            for (int i = 0; i < item.getLabels().size(); i++) {

                // Only the first three labels are appended, each as " label •". The loop still
                // walks the whole list, so extra labels are skipped and not an error.
                if (i < 3) {
                    stringBuffer.append(" " + item.getLabels().get(i) + " •");

                }
            }
        }
        if (!TextUtils.isEmpty(stringBuffer)) {
            // Dropping the last character removes the trailing "•", so labels A and B give " A • B
            // ". With no labels, tvLabel is cleared, so a reused row shows no old labels.
            holder.setText(R.id.tvLabel, stringBuffer.substring(0, stringBuffer.length() - 1));
        } else {
            holder.setText(R.id.tvLabel, "");
        }


        // Both branches read the last chapter's serial number. A "FINISH" status shows the total
        // chapter count, and any other status shows how far the serial has reached. The heat
        // prefix comes from toNumber.
        if (item.getUpdateStatus().equals("FINISH")) {
            holder.setText(R.id.tvHeat, toNumber(item.getUserScore()) + "热力 / [完结]" + "共" + item.getLastChapter().getSerialNumber() + "章");
        } else {
            holder.setText(R.id.tvHeat, toNumber(item.getUserScore()) + "热力 / 连载更新至" + item.getLastChapter().getSerialNumber() + "章");
        }


        ImageView imageView = holder.getView(R.id.ivBook);
        Glide.with(App.getContext())
                .asBitmap()
                .load(item.getImgUrl())
                .apply(
                        new RequestOptions()
                                .transform(new TransformationsForJava(2))
                )
                .into(imageView);
        View view = holder.itemView;
        // The last data row gets base_margin_ver_16 of bottom padding. Every other row resets the
        // padding to 0, because a recycled last-row view would otherwise keep its extra space.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            view.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.base_margin_ver_16));
            view.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            view.setPadding(0, 0, 0, 0);
            view.setLayoutParams(layoutParams);
        }


    }

    /**
     * A value of zero or less gives "". Values below 10000 print as a double, so 5000 gives
     * "5000.0". Larger values are divided by 10000, rounded half-up to one decimal, then cut by
     * intValue: 25600 gives 2.56, then 2.6, then "2万".
     */
    private String toNumber(double i) {
        if (!(i <= 0)) {
            if (i < 10000) {
                return i + "";
            } else {
                return new BigDecimal((i / 10000)).setScale(1, BigDecimal.ROUND_HALF_UP).intValue() + "万";
            }
        }
        return "";
    }

}
