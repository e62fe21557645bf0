/*
 * Binds each search-result book to a list row: a Glide-loaded cover, text for author, description,
 * popularity, chapter status and score, and the book's labels handed to the row's TagFlowLayout.
 * An anonymous TagAdapter inflates one chip per label, and each chip's background fill is picked
 * at random every time the row is bound.
 */
package com.dalrador.wanzi.ui.category.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.search.livedata.SearchCategoreResult;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class FilterCategoryAdapter extends BaseQuickAdapter<SearchCategoreResult.BooksBean, BaseViewHolder> {


    private Context context;

    public FilterCategoryAdapter(List<SearchCategoreResult.BooksBean> bookBeans, Context context) {
        super(R.layout.item_bookcity_book_list, bookBeans);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, SearchCategoreResult.BooksBean item) {

        ImageView mImage = holder.getView(R.id.ivListBook);
        TagFlowLayout mTagFlowLayout = holder.getView(R.id.mTagFlowLayout);
        // Loads into the recycled ImageView, so this request replaces any image left from the
        // row's previous book.
        Glide.with(holder.itemView.getContext()).asBitmap().load(item.getImgUrl()).apply(new RequestOptions().transform(new TransformationsForJava(2))).into(mImage);
        holder.setText(R.id.tvListBookAuthor, item.getAuthor());
        holder.setText(R.id.tvListBookDesc, item.getDescription());
        // Both counts are divided by 10000 and printed with one decimal in the default locale,
        // e.g. 123456 becomes "12.3" before the 万 suffix; the second reads the bookUserScore field
        // directly instead of a getter.
        holder.setText(
                R.id.tvListBookIndex,
                String.format("%.1f", item.getUserScore() / 10000d) + "万人气 • "
                        + String.format("%.1f", item.bookUserScore / 10000d) + "万人在读"
        );
        holder.setText(R.id.tvListBookName, item.getName());
        // The match is exact and case-sensitive: only "FINISH" selects the finished text, and
        // every other status shows the serialising text.
        if (item.getUpdateStatus().equals("FINISH")) {
            holder.setText(R.id.tvListBookupdate, "[完结]共" + item.getLastChapter().getSerialNumber() + "章");
        } else {
            holder.setText(R.id.tvListBookupdate, "连载更新至" + item.getLastChapter().getSerialNumber() + "章");
        }
        holder.setText(R.id.tvListBookNumber, String.format("%.1f", item.getNewScore()) + "分");

        List<String> mStringList = item.getLabels();
        // A new TagAdapter is built on each bind, so the flow layout rebuilds its chips from this
        // item's labels rather than reusing the previous book's.
        mTagFlowLayout.setAdapter(new TagAdapter<String>(mStringList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_book_tag, parent, false);
                TextView mTextView = (TextView) view.getViewById(R.id.tvTitle);
                mTextView.setText(s);
                // The cast requires the chip's text background to be a GradientDrawable, which
                // setColor then recolours in place.
                GradientDrawable targetDrawable = (GradientDrawable) mTextView.getBackground();
                // Math.random() is below 1, so roundNumber is 0, 1 or 2, drawn anew for each chip
                // on each bind.
                int roundNumber = (int) (Math.random() * 3);
                if (roundNumber == 0) {
                    targetDrawable.setColor(Color.parseColor("#FFFBF2FF"));
                } else if (roundNumber == 1) {
                    targetDrawable.setColor(Color.parseColor("#FFFBF0F0"));
                } else if (roundNumber == 2) {
                    targetDrawable.setColor(Color.parseColor("#FFF1FBF8"));
                } else {
                    targetDrawable.setColor(Color.parseColor("#FFFFF7EF"));
                }
                return view;
            }
        });
        //热门标签结束
    }
}
