/*
 * Binds each book row in one ranking card: rank icon, score, name, up to three labels, heat with
 * serial status, and cover. The card's position picks which part of the shared icon list the rows
 * use. toNumber shortens large heat values into units of ten thousand.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Book rows inside the ranking card at cardPosition.
 */
public class NewItemAdapter extends BaseQuickAdapter<BookDetailLiveData, BaseViewHolder> {

    /**
     * Rank icons shared by the cards. Card 0 reads from index 0 and card 1 from index 3 onward.
     */
    private ArrayList<Integer> icon;
    private int cardPosition;

    public NewItemAdapter(@Nullable List<BookDetailLiveData> data, ArrayList<Integer> icon,int layoutPosition) {
        super(R.layout.item_bookcity_host_bang_book, data);
        this.icon = icon;
        this.cardPosition = layoutPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookDetailLiveData itemCommon) {
        // For example, the second book of card 1 gets icon index 4. Cards after 1 get no rank
        // background from this code.
        int layoutPosition = helper.getLayoutPosition();
        if (cardPosition==0){
            helper.setBackgroundResource(R.id.ivBookRank,icon.get(layoutPosition));
        }else if (cardPosition==1){
            helper.setBackgroundResource(R.id.ivBookRank,icon.get(layoutPosition+3));
        }

        helper.setText(R.id.tvBookNumber, itemCommon.getNewScore()+"分");
        helper.setText(R.id.tvBookName, itemCommon.getName());
        //标签

        StringBuffer lableStringBuffer = new StringBuffer();
        // Only the first three labels are used. With labels A and B the buffer is " A • B •", and
        // cutting the last character gives " A • B ".
        if (itemCommon.getLabels() != null && itemCommon.getLabels().size() > 0) {
            for (int i = 0; i < itemCommon.getLabels().size(); i++) {
                if (i<3) {
                    lableStringBuffer.append(" " + itemCommon.getLabels().get(i) + " •");
                }
            }
        }
        // The check keeps substring from being called on an empty buffer, where length()-1 would
        // be -1.
        if (!TextUtils.isEmpty(lableStringBuffer)) {
            helper.setText(R.id.tvLabel, lableStringBuffer.substring(0,lableStringBuffer.length()-1));
        }
        // Finished books show the total chapter count; others show the serial number of the latest
        // chapter.
        if (itemCommon.getUpdateStatus().equals("FINISH")) {
            helper.setText(R.id.tvHeat, toNumber(itemCommon.getUserScore()) + "热力 / [完结]共" + itemCommon.getLastChapter().getSerialNumber() + "章");
        } else {
            helper.setText(R.id.tvHeat, toNumber(itemCommon.getUserScore()) + "热力 / 连载更新至" + itemCommon.getLastChapter().getSerialNumber() + "章");
        }

        ImageView ivBook = helper.getView(R.id.ivBook);
        // The load uses the application context, so it is not tied to the lifecycle of this view's
        // screen.
        Glide.with(App.getContext())
                .asBitmap()
                .load(itemCommon.getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(ivBook);

        View itemView = helper.itemView;
        // Only the last row gets bottom padding. The else branch clears it because rows are
        // reused, and a former last row would otherwise keep its padding.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            itemView.setPadding(0, 0, 0,getContext().getResources().getDimensionPixelSize(R.dimen.base_margin_ver_16));
            itemView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            itemView.setPadding(0, 0, 0,0);
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Values of 0 or below give an empty string, and values under 10000 print the double as is, so
     * 850 shows as 850.0. Larger values are divided by 10000: 123456 becomes 12.3456, rounds to
     * 12.3, and intValue drops the decimal, giving 12 with the ten-thousand suffix.
     */
    private String toNumber(double hot) {
        String number = "";
        if (hot > 0) {
            if (hot < 10000) {
                number = hot + "";
            } else {
                double number1 = hot / 10000.0;
                BigDecimal b = new BigDecimal(number1);
                number = b.setScale(1, BigDecimal.ROUND_HALF_UP).intValue() + "万";
            }
        }
        return number;
    }
}
