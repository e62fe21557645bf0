/*
 * Shows one book-city module as a single RecyclerView row: a gallery-style Banner of the module's
 * books next to a detail panel for the book on the current page. setData must be called before the
 * row is bound, because onBindViewHolder reads mBooks without a null check. Once data is set,
 * getItemCount reports one row. Page changes on the banner call setDatas to refresh the panel.
 * Banner clicks, panel clicks and the "more" link each open a screen and send a log through
 * AliLogUpload, with a module code chosen by the module name.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.bookcity.LoadMoreActivity;
import com.dalrador.wanzi.ui.bookcity.SelectTabEvent;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.util.AliLogUpload;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {

    /**
     * The module drawn by the single row. It is null until setData is called, which keeps the item
     * count at zero.
     */
    private BookCityBean mBooks;
    /**
     * Passed to BookDetailActivity and to every AliLogUpload call made from this row.
     */
    private String requestId;
    /**
     * Forwarded unchanged as the last argument of each setMoudleMap log call.
     */
    private String fromYoung;

    public BannerAdapter(String fromYoung) {
        this.fromYoung = fromYoung;
    }

    /**
     * Replaces the data without notifying the adapter, so the caller has to trigger a refresh
     * before an already bound row changes.
     */
    public void setData(BookCityBean books, String requestId) {
        mBooks = books;
        this.requestId = requestId;
    }

    @NonNull
    @Override
    public BannerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bookcity_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerAdapter.ViewHolder holder, int position) {
        // A new BannerItemAdapter is built from the module's book list on every bind. The list
        // needs at least one entry, because the score lines below read index 0 directly.
        holder.banner1.setAdapter(new BannerItemAdapter(mBooks.getBooks()));
        holder.banner1.setBannerGalleryEffect(100, 15);
        holder.banner1.setIndicator(holder.indicator, false);
        // Shows the first book's scores before any page is selected; setDatas(holder, 0) further
        // down writes the same values again.
        holder.fraction.setText(mBooks.getBooks().get(0).getNewScore() + "分");
        // The user score is divided by 10000 so the text reads in units of ten thousand, followed
        // by "w热力".
        holder.index.setText(mBooks.getBooks().get(0).getUserScore() / 10000 + "w热力");
        holder.banner1.setIndicatorSelectedWidth((int) BannerUtils.dp2px(8));
        holder.banner1.setIndicatorNormalWidth((int) BannerUtils.dp2px(8));
        holder.banner1.setIndicatorNormalColor(Color.parseColor("#bfbfbf"));
        holder.banner1.setIndicatorSelectedColor(Color.parseColor("#262626"));
        /**banner点击事件**/
        holder.banner1.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The clicked data object is the BooksBean that the banner's adapter bound for
                // that page, taken from the list given to it above.
                BookCityBean.BooksBean item = (BookCityBean.BooksBean) data;
                BookDetailActivity.Companion.start(holder.itemView.getContext(), item.getBookId(), requestId);
                // The "主编力荐" module logs code "1010" without a book id. Any other module logs
                // "1006" and includes the clicked book id.
                if (mBooks.getName().equals("主编力荐")) {
                    new AliLogUpload(holder.itemView.getContext(),
                            requestId).getToken().setMoudleMap("书库-" + mBooks.getName(), "1010", "BOOK_CLICK", fromYoung);
                } else {
                    new AliLogUpload(holder.itemView.getContext(),
                            requestId, item.getBookId()).getToken().setMoudleMap("书库-" + mBooks.getName(), "1006", "BOOK_CLICK", fromYoung);
                }
            }
        });
        // The header icon follows the same name test: icon_sc_14 for "主编力荐", icon_sc_3 otherwise.
        if (mBooks.getName().equals("主编力荐")) {
            holder.imgTitle.setBackgroundResource(R.drawable.icon_sc_14);
        } else {
            holder.imgTitle.setBackgroundResource(R.drawable.icon_sc_3);
        }
        holder.tvTitle.setText(mBooks.getName());
        // Fills the detail panel for page 0 so it is populated before the first page-change
        // callback arrives.
        setDatas(holder, 0);
        holder.banner1.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page rebinds the panel to the book at that position, which
                // keeps the panel and the banner in step.
                setDatas(holder, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "主编力荐" the more link opens LoadMoreActivity with the module name. For any
                // other module it posts a SelectTabEvent for "ER_CI_YUAN" on the default EventBus.
                // Each branch logs its own module code.
                if (mBooks.getName().equals("主编力荐")) {
                    LoadMoreActivity.startLoadMore(holder.itemView.getContext(), mBooks.getName());
                    new AliLogUpload(holder.itemView.getContext(),
                            requestId).getToken().setMoudleMap("书库-" + mBooks.getName(), "101001", "SWITCH_TAB", fromYoung);
                } else {
                    EventBus.getDefault().post(new SelectTabEvent("ER_CI_YUAN"));
                    new AliLogUpload(holder.itemView.getContext(),
                            requestId).getToken().setMoudleMap("书库-" + mBooks.getName(), "100601", "SWITCH_TAB", fromYoung);
                }
            }
        });
    }

    /**
     * Writes the book at position into the detail panel and points the panel's click handler at
     * that same book. Position comes from the banner and must be a valid index into
     * mBooks.getBooks().
     */
    private void setDatas(ViewHolder holder, int position) {
        // The listener captures position, so it is replaced on each call to follow the current
        // page.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.Companion.start(holder.itemView.getContext(),
                        mBooks.getBooks().get(position).getBookId(), requestId);
                new AliLogUpload(holder.itemView.getContext(),
                        requestId, mBooks.getBooks().get(position).getBookId()).getToken().setMoudleMap("书库-" + mBooks.getName(), "1010", "BOOK_CLICK", fromYoung);
            }
        });
        holder.title.setText(mBooks.getBooks().get(position).getName());
        holder.author.setText(mBooks.getBooks().get(position).getAuthor());
        holder.des.setText(mBooks.getBooks().get(position).getDescription());
        holder.fraction.setText(mBooks.getBooks().get(position).getNewScore() + "分");
        holder.index.setText(mBooks.getBooks().get(position).getUserScore() / 10000 + "w热力");
        // A null or empty label list writes nothing, so the label text from the previous page
        // stays in place.
        if (mBooks.getBooks().get(position).getLabels() != null) {
            for (int i = 0; i < mBooks.getBooks().get(position).getLabels().size(); i++) {
                List<String> labels = mBooks.getBooks().get(position).getLabels();
                if (labels != null && labels.size() > 0) {
                    // At most four labels are joined with "•". For example, ["A","B","C","D","E"]
                    // shows "A•B•C•D" and ["A","B"] shows "A•B". Exactly one size branch matches
                    // any non-empty list, so every pass of the outer loop writes the same text.
                    if (labels.size() >= 4){
                        holder.lable.setText(labels.get(0) + "•" + labels.get(1) + "•" + labels.get(2) + "•" + labels.get(3));

                    }
                    if (labels.size() == 3){
                        holder.lable.setText(labels.get(0) + "•" + labels.get(1) + "•" + labels.get(2));

                    }
                    if (labels.size() == 2){
                        holder.lable.setText(labels.get(0) + "•" + labels.get(1));

                    }
                    if (labels.size() == 1){
                        holder.lable.setText(labels.get(0));

                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns either no row or exactly one, since the whole module is drawn inside a single
        // banner row.
        return mBooks == null ? 0 : 1;
    }

    /**
     * Holds the views of item_bookcity_banner, looked up once per created row so that binding does
     * not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public Banner banner1;
        public RectangleIndicator indicator;
        public ConstraintLayout layout;
        public TextView lable, title, author, des, fraction, index, tvTitle, tvMore;
        public ImageView imgTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            banner1 = itemView.findViewById(R.id.banner1);
            indicator = itemView.findViewById(R.id.indicator);
            layout = itemView.findViewById(R.id.layout);
            title = itemView.findViewById(R.id.title);
            author = itemView.findViewById(R.id.author);
            des = itemView.findViewById(R.id.des);
            lable = itemView.findViewById(R.id.lable);
            fraction = itemView.findViewById(R.id.fraction);
            index = itemView.findViewById(R.id.index);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMore = itemView.findViewById(R.id.tvMore);
            imgTitle = itemView.findViewById(R.id.imgTitle);
        }
    }
}
