/*
 * Binds a BookDetailLiveData to a horizontal book card: score, title, up to three bullet-joined
 * labels, a line joining the toNumber popularity figure with finished or serialising chapter text,
 * and a Glide-loaded cover with a TransformationsForJava transform.
 */
package com.dalrador.wanzi.ui.category.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;

import java.math.BigDecimal;
import java.util.List;

public class NewCategoryItemAdapter extends BaseQuickAdapter<BookDetailLiveData, BaseViewHolder> {

    public NewCategoryItemAdapter(List<BookDetailLiveData> bookDetails) {
        super(R.layout.item_horizontal, bookDetails);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookDetailLiveData item) {
        // 设置分数
        helper.setText(R.id.tvScore, item.getNewScore() + "分");
        // 设置标题
        helper.setText(R.id.tvBookTitle, item.getName());
        // 设置分类
        StringBuffer stringBuffer = new StringBuffer();
        // Only the first three labels are appended, each as " label •"; e.g. [A, B, C, D] builds "
        // A • B • C •".
        if (item.getLabels() != null && item.getLabels().size() > 0) {
            for (int i = 0; i < item.getLabels().size(); i++) {
                if (i < 3) {
                    stringBuffer.append(" " + item.getLabels().get(i) + " •");
                }
            }
        }
        // The substring drops only the final bullet, leaving " A • B • C "; skipping it when
        // nothing was appended avoids calling substring(0, -1).
        if (!TextUtils.isEmpty(stringBuffer)){
            helper.setText(R.id.tvStyle, stringBuffer.substring(0, stringBuffer.length() - 1));
        }
        // 设置热力与章节
        if (item.getUpdateStatus().equals("FINISH")) {
            helper.setText(R.id.tvchapter, toNumber(item.getUserScore()) + "热力 / [完结]共" + item.getLastChapter().getSerialNumber() + "章");
        } else {
            helper.setText(R.id.tvchapter, toNumber(item.getUserScore()) + "热力 / 连载更新至" + item.getLastChapter().getSerialNumber() + "章");
        }
        // 设置封面
        ImageView icon = helper.getView(R.id.ivCover);
        // Uses the application context, so the load is not tied to an activity or fragment
        // lifecycle.
        Glide.with(App.getContext()).asBitmap().load(item.getImgUrl()).apply(new RequestOptions().transform(new TransformationsForJava(2))).into(icon);
    }

    /**
     * Returns "" for zero or negative values; below 10000 it returns the double's own text, e.g.
     * 9500 gives "9500.0".
     */
    private String toNumber(double number) {
        if (number <= 0) return "";
        // 默认使用万作为单位
        if (!(number < 10000)) {
            number = number / 10000;
            return new BigDecimal(number).setScale(1, BigDecimal.ROUND_HALF_UP).intValue() + "万";
        } else {
            return number + "";
        }
    }
}
