/*
 * Lists genres as cards, each with a header row and a non-scrolling list of that genre's books
 * from NewCategoryItemAdapter. The header's more link opens CategoryActivity for a genre, and a
 * book tap opens BookDetailActivity with requestId. Both taps log an event under module 书库- plus
 * name, and fromYoung is passed on as the gender extra and in the logs.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.List;

public class HostLableItemAdapter extends BaseQuickAdapter<BookCityBean.GenresBean, BaseViewHolder> {

    private String fromYoung;
    private Context context;
    /**
     * The same list given to the base adapter; the more click scans it for matching sub-genres.
     */
    private List<BookCityBean.GenresBean> data;
    private String name;
    private String requestId;

    public HostLableItemAdapter(List<BookCityBean.GenresBean> data, Context context, String fromYoung, String name, String requestId) {
        super(R.layout.item_tag, data);
        this.data = data;
        this.context = context;
        this.fromYoung = fromYoung;
        this.name = name;
        this.requestId = requestId;
    }

    @Override
    protected void convert(BaseViewHolder holder, BookCityBean.GenresBean genresBean) {
        // A genre with no books hides shadowLayout, but the card is still bound.
        if (genresBean.getBooks().size() == 0) {
            holder.setGone(R.id.shadowLayout, true);
        } else {
            holder.setGone(R.id.shadowLayout, false);
        }
        RecyclerView recyclerView = holder.getView(R.id.mRv);
        // The inner list never scrolls vertically itself, so all of its rows are laid out inside
        // the card.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        final NewCategoryItemAdapter categoryItemAdapter = new NewCategoryItemAdapter(genresBean.getBooks());
        recyclerView.setAdapter(categoryItemAdapter);
        // A new header is inflated with no parent on every bind and attached after the loop.
        View head = LayoutInflater.from(context).inflate(R.layout.category_head_view, null);
        ImageView mImgType = head.findViewById(R.id.image);
        TextView mTitle = head.findViewById(R.id.title);
        TextView mMore = head.findViewById(R.id.more);
        List<BookDetailLiveData> books = genresBean.getBooks();
        if (books != null) {
            // Every pass rewrites the header and its listener, so the last book wins. With 3
            // books, the title shows the sub-genre of books.get(2) and the more link uses finalI =
            // 2. With no books, the header keeps its layout defaults and gets no listener.
            for (int i = 0; i < genresBean.getBooks().size(); i++) {
                mImgType.setBackground(BackgroundUtils.getBg(genresBean.getGenre(), context));
                mTitle.setText(books.get(i).getSubGenre());
                int finalI = i;
                mMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs one GENRE_CLICK for each genre in data whose sub-genre matches,
                        // using its index j, and logs nothing when none match.
                        for (int j = 0; j < data.size(); j++) {
                            String genre = data.get(j).getSubGenre();
                            if (genre.equals(books.get(finalI).getSubGenre())) {
                                new AliLogUpload(holder.itemView.getContext()).getToken().setMoudleMap("书库-" + name, "1007", "GENRE_CLICK", fromYoung, genresBean.getBooks().get(finalI).getSubGenre(), j + "");
                            }
                        }
                        Intent intent = new Intent(context, CategoryActivity.class);
                        intent.putExtra("gender", fromYoung);
                        intent.putExtra("name", genresBean.getBooks().get(finalI).getGenre());
                        intent.putExtra("sortName", genresBean.getBooks().get(finalI).getSubGenre());
                        context.startActivity(intent);
                    }
                });
            }
        }

        categoryItemAdapter.addHeaderView(head);
        // A book tap opens the detail page with this adapter's requestId and logs BOOK_CLICK with
        // the position the click listener reports.
        categoryItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookDetailLiveData data = (BookDetailLiveData) adapter.getItem(position);
                BookDetailActivity.Companion.start(holder.itemView.getContext(), data.getBookId(), requestId);
                new AliLogUpload(holder.itemView.getContext(), requestId, data.getBookId()).getToken().setMoudleMap("书库-" + name, "1007",
                        "BOOK_CLICK", fromYoung, data.getSubGenre(), position + "");
            }
        });
        // Each card is the screen width divided by 1.2, truncated to whole pixels: 1080 px gives
        // 900 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (App.getContext().getResources().getDisplayMetrics().widthPixels / 1.2), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(layoutParams);
    }
}
