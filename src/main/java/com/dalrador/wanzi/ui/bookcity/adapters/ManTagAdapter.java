/*
 * Renders each genre group as a card holding a non-scrolling vertical list of its books, headed by
 * a genre background image, a sub-genre title and a "more" link. Tapping a book opens
 * BookDetailActivity with its book id, and tapping "more" opens CategoryActivity with "name" and
 * "sortName" extras. Every card's width is set to the screen width divided by 1.2, with height
 * wrapping its content.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.ui.category.activity.CategoryActivity;
import com.dalrador.wanzi.ui.category.adapter.NewCategoryItemAdapter;
import com.dalrador.wanzi.ui.category.utils.BackgroundUtils;

import java.util.List;

public class ManTagAdapter extends BaseQuickAdapter<BookCityBean.GenresBean, BaseViewHolder> {
    /**
     * Used to inflate the header, build the layout manager and start activities, and held for the
     * adapter's lifetime.
     */
    private Context context;

    public ManTagAdapter(@Nullable List<BookCityBean.GenresBean> data, Context context) {
        super(R.layout.item_tag, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final BookCityBean.GenresBean tagBean) {
        RecyclerView rvBooks = holder.getView(R.id.mRv);
        // Vertical scrolling is disabled so the inner list does not scroll by itself and shows as
        // a fixed stack inside the card.
        rvBooks.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        // A new adapter is created on each bind, so a recycled holder gets a fresh list and header
        // instead of keeping the previous group's.
        NewCategoryItemAdapter adapter = new NewCategoryItemAdapter(tagBean.getBooks());
        rvBooks.setAdapter(adapter);

        View headView = LayoutInflater.from(context).inflate(R.layout.category_head_view, null);
        ImageView iv = headView.findViewById(R.id.image);
        TextView title = headView.findViewById(R.id.title);
        TextView more = headView.findViewById(R.id.more);
        // With a null book list the header keeps its layout defaults and "more" gets no listener.
        if (tagBean.getBooks()!=null){
            // Each pass overwrites the same three views, so after the loop they reflect the last
            // book; with three books, the title shows the third book's sub-genre and "more" opens
            // with the third book's genre and sub-genre.
            for (int i = 0; i < tagBean.getBooks().size(); i++) {
                iv.setBackground(BackgroundUtils.getBg(tagBean.getGenre(),context));
                title.setText(tagBean.getBooks().get(i).getSubGenre());
                // Copies the loop index into an effectively final local so the anonymous listener
                // can capture it.
                int finalI = i;
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CategoryActivity.class);
                        intent.putExtra("name",tagBean.getBooks().get(finalI).getGenre());
                        intent.putExtra("sortName",tagBean.getBooks().get(finalI).getSubGenre());
                        context.startActivity(intent);
                    }
                });
            }
        }


        // The header is placed above the book rows.
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes the group's book list holds BookDetailLiveData items.
                BookDetailLiveData book = (BookDetailLiveData) adapter.getItem(position);
                BookDetailActivity.Companion.start(holder.itemView.getContext(), book.getBookId());
            }
        });


        // For example, a 1080 px wide screen gives 1080 / 1.2 = 900 px, and the int cast truncates
        // any fraction.
        int width = (int) (App.getContext().getResources().getDisplayMetrics().widthPixels / 1.2);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Replaces the item's layout params on every bind with plain ViewGroup params.
        holder.itemView.setLayoutParams(layoutParams);

    }


}
