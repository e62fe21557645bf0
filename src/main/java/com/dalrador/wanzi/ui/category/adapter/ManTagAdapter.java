/*
 * Renders each TagBean as a card holding a vertical, non-scrolling RecyclerView of its books,
 * driven by NewCategoryItemAdapter, topped by an inflated header with a genre image, a sub-genre
 * title and a "more" link. Tapping "more" opens CategoryActivity with genre, sub-genre and this
 * adapter's gender. Tapping a book opens BookDetailActivity with its id and the current requestId.
 * Both taps also send an AliLogUpload event. Each card's width is set from the screen width
 * divided by 1.1.
 */
package com.dalrador.wanzi.ui.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.category.activity.CategoryActivity;
import com.dalrador.wanzi.ui.category.bean.TagBean;
import com.dalrador.wanzi.ui.category.utils.BackgroundUtils;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.List;

public class ManTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private Context context;
    private String gender;
    private String requestId;

    public ManTagAdapter(List<TagBean> dataList, Context context, String requestId, String gender) {
        super(R.layout.item_tag, dataList);
        this.context = context;
        this.requestId = requestId;
        this.gender = gender;
    }

    @Override
    protected void convert(BaseViewHolder holder, TagBean item) {
        RecyclerView mRv = holder.getView(R.id.mRv);
        // Vertical scrolling is turned off so the inner list does not scroll by itself and leaves
        // scrolling to the enclosing list.
        mRv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new inner adapter and header are created on every bind, so a recycled card never keeps
        // the previous tag's books or header.
        NewCategoryItemAdapter newCategoryItemAdapter = new NewCategoryItemAdapter(item.getBooks());
        mRv.setAdapter(newCategoryItemAdapter);
        // Inflated with a null parent because the header is attached afterwards through
        // addHeaderView on the inner adapter.
        View newTvHeaderView = LayoutInflater.from(context).inflate(R.layout.category_head_view, null);
        ImageView iv = newTvHeaderView.findViewById(R.id.image);
        TextView tv = newTvHeaderView.findViewById(R.id.title);
        TextView more = newTvHeaderView.findViewById(R.id.more);
        if (item.getBooks() != null) {
            // Each pass sets the same three header views, so after the loop the title and the
            // "more" target come from the book at the last index; a null or empty list leaves the
            // header without text or listener.
            for (int i = 0; i < item.getBooks().size(); i++) {
                iv.setBackground(BackgroundUtils.getBg(item.getGenre(), context));
                tv.setText(item.getBooks().get(i).getSubGenre());
                // The index is copied into an effectively final local so the anonymous listener
                // can capture it; the log event also sends it as a string.
                int finalI = i;
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CategoryActivity.class);
                        intent.putExtra("name", item.getBooks().get(finalI).getGenre());
                        intent.putExtra("sortName", item.getBooks().get(finalI).getSubGenre());
                        intent.putExtra("gender", gender);
                        context.startActivity(intent);
                        new AliLogUpload(context)
                                .getToken()
                                .setMoudleMap("发现-分类—热门标签推荐",
                                        "130202",
                                        "GENRE_CLICK",
                                        "",
                                        item.getBooks().get(finalI).getSubGenre(),
                                        finalI + "");
                    }
                });
            }
        }
        newCategoryItemAdapter.addHeaderView(newTvHeaderView);
        // The clicked item is cast to BookDetailLiveData, the type NewCategoryItemAdapter holds.
        newCategoryItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BookDetailLiveData mBookDetailLiveData = (BookDetailLiveData) adapter.getItem(position);
                String id = mBookDetailLiveData.getBookId();
                BookDetailActivity.Companion.start(holder.itemView.getContext(), id, requestId);
                AliLogUpload ali = new AliLogUpload(context, requestId, id);
                ali.getToken().setMoudleMap("发现-分类—热门标签推荐", "130202", "BOOK_CLICK", "",
                        mBookDetailLiveData.getSubGenre());
            }
        });

        DisplayMetrics dm = App.getContext().getResources().getDisplayMetrics();
// 获取屏幕宽度
        int screenWidth = dm.widthPixels;
        // The width truncates to whole pixels, e.g. 1080 / 1.1 = 981.8 gives 981, while the height
        // wraps the nested list.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (screenWidth / 1.1), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * The book-click listener reads this field when it fires, so a new id also applies to cards
     * already bound; the "more" log event does not use it.
     */
    public void setRequestId(String s) {
        requestId = s;
    }
}
