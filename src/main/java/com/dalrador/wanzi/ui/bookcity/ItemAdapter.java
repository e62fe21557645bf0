/*
 * Binds each book entry into an item_horizontal row: score, title, up to three labels, a
 * heat-and-chapter line, and a cover loaded with Glide through TransformationsForJava(2). toNumber
 * shortens the heat value before it is shown.
 */
package com.dalrador.wanzi.ui.bookcity;

import android.text.TextUtils;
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

public class ItemAdapter extends BaseQuickAdapter<BookCityBean.BooksBean, BaseViewHolder> {

    public ItemAdapter(List<BookCityBean.BooksBean> list) {
        super(R.layout.item_horizontal, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCityBean.BooksBean item) {
        //分数
        helper.setText(R.id.tvScore, item.getNewScore() + "分");
        //书名
        helper.setText(R.id.tvBookTitle, item.getName());
        //题材
        StringBuffer labelBuffer = new StringBuffer();
        // Only the first three labels are used; for ["a","b","c","d"] the buffer becomes " a • b •
        // c •", and the substring below drops the final bullet.
        if (item.getLabels() != null && item.getLabels().size() > 0) {
            for (int i = 0; i < item.getLabels().size(); i++) {
                if (i < 3) {
                    labelBuffer.append(" " + item.getLabels().get(i) + " " + "•");
                }
            }
        }
        if (!TextUtils.isEmpty(labelBuffer)) {
            helper.setText(R.id.tvStyle, labelBuffer.substring(0, labelBuffer.length() - 1));
        }
        //热力和连载章节
        if (item.getUpdateStatus().equals("FINISH")) {
            // getUpdateStatus() and getLastChapter() must be non-null here; "FINISH" gives the
            // finished text with the total chapter count, and any other status gives the
            // serial-update text.
            helper.setText(R.id.tvchapter, toNumber(item.getUserScore()) + "热力 / " + "[完结]" + "共" + item.getLastChapter().getSerialNumber() + "章");
        } else {
            helper.setText(R.id.tvchapter, toNumber(item.getUserScore()) + "热力 / " + "连载更新至" + item.getLastChapter().getSerialNumber() + "章");
        }
        //封面
        ImageView ivCover = helper.getView(R.id.ivCover);
        Glide.with(App.getContext()).asBitmap()
                .load(item.getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(ivCover);
    }

    /**
     * 把热力数值转换字符串
     */
    private String toNumber(double num) {
        // Zero or negative returns an empty string, so the row text starts directly with "热力 /".
        if (num <= 0) {
            return "";
        }
        // Below 10000 the double is concatenated as is, e.g. 523 is shown as "523.0".
        if (num < 10000) {
            return "" + num;
        }
        // Larger values are divided by 10000, rounded to one decimal and then cut to an int, e.g.
        // 123456 → 12.3 → "12万" and 19999 → 2.0 → "2万".
        return new BigDecimal(num / 10000.0f).setScale(1, BigDecimal.ROUND_HALF_UP).intValue() + "万";
    }
}
