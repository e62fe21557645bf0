/*
 * Lists a module's books as full rows showing cover, author, description, popularity, update
 * status, score and label tags. setData supplies the list, the module name and the request id.
 * Each bind fills the row, builds a fresh TagAdapter for the labels and sets the divider and top
 * margin by position. initListener then attaches a click handler that logs the click through
 * AliLogUpload and opens BookDetailActivity. The module code sent with the log is picked from the
 * module name at click time.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bifan.txtreaderlib.utils.DisPlayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.util.AliLogUpload;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class BottomListAdapter extends RecyclerView.Adapter<BottomListAdapter.ViewHolder> {

    /**
     * Rows in display order. The list is null until setData is called, which keeps the count at
     * zero.
     */
    List<BookCityBean.BooksBean> mBooks;
    private String mName, requestId;
    /**
     * moduleCode is rewritten on every click just before it is logged; from is passed through as
     * the last log argument.
     */
    private String moduleCode, from;

    public BottomListAdapter(String from) {
        this.from = from;
    }

    /**
     * Stores the references without calling notifyDataSetChanged, so the caller must refresh the
     * adapter.
     */
    public void setData(List<BookCityBean.BooksBean> books, String name, String requestId) {
        mBooks = books;
        mName = name;
        this.requestId = requestId;
    }

    @NonNull
    @Override
    public BottomListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bookcity_book_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomListAdapter.ViewHolder holder, int position) {
        BookCityBean.BooksBean booksBean = mBooks.get(position);
        // A null entry returns early, leaving the recycled row showing whatever it held before.
        if (booksBean == null) {
            return;
        }
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(booksBean.getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(holder.ivListBook);
        holder.tvListBookAuthor.setText(booksBean.getAuthor());
        holder.tvListBookDesc.setText(booksBean.getDescription());
        // Popularity appears only when the user score's text form parses as a double. The reader
        // count is bookUserScore divided by 10000.0 and shown with one decimal, so 15300 gives
        // "1.5万人在读". String.format uses the default locale, which can change the decimal mark.
        if (isDouble(booksBean.getUserScore() + "")) {
            holder.tvListBookIndex.setText(booksBean.getUserScore() / 10000 + "万人气 • " + String.format("%.1f", booksBean.bookUserScore / 10000.0) + "万人在读");
        }
        holder.tvListBookName.setText(booksBean.getName());
        // A book whose updateStatus equals "FINISH" shows its total chapter count; any other book
        // shows how far serialization has reached. Both branches read the last chapter's serial
        // number, so getUpdateStatus and getLastChapter must not return null.
        if (booksBean.getUpdateStatus().equals("FINISH")) {
            holder.tvListBookupdate.setText("[完结]共" + booksBean.getLastChapter().getSerialNumber() + "章");
        } else {
            holder.tvListBookupdate.setText("连载更新至" + booksBean.getLastChapter().getSerialNumber() + "章");
        }
        // The new score is printed with one decimal, so 8.26 becomes "8.3分".
        holder.tvListBookNumber.setText(String.format("%.1f", booksBean.getNewScore()) + "分");
        List<String> labels = booksBean.getLabels();
        // A new TagAdapter is made on each bind so the flow layout always shows the labels of the
        // book in this row.
        TagAdapter tagAdapter = new TagAdapter<String>(labels) {

            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                ConstraintLayout cl = (ConstraintLayout) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_book_tag, parent, false);
                TextView tvTitle = (TextView) cl.getViewById(R.id.tvTitle);
                tvTitle.setText(tag);
                // The colour is set on the TextView's existing background, so item_book_tag must
                // give tvTitle a GradientDrawable or the cast fails.
                GradientDrawable background = (GradientDrawable) tvTitle.getBackground();
                double random = Math.random();
                // Math.random() is below 1, so index is 0, 1 or 2. Each tag therefore gets one of
                // three colours, picked anew every time its view is built.
                int index = (int) (random * 3);
                if (index == 0) {
                    background.setColor(Color.parseColor("#FFFBF2FF"));
                }else if (index == 1) {
                    background.setColor(Color.parseColor("#FFFBF0F0"));
                } else if (index == 2) {
                    background.setColor(Color.parseColor("#FFF1FBF8"));
                }else {
                    background.setColor(Color.parseColor("#FFFFF7EF"));
                }
                return cl;
            }
        };
        holder.mTagFlowLayout.setAdapter(tagAdapter);
        // mView is hidden on the last row only. Both branches are needed because a recycled row
        // keeps the visibility set by an earlier bind.
        if (position == mBooks.size() - 1) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
        }
        // The first row gets a 16dp top margin and every other row resets it to 0, so a recycled
        // first-row view does not carry its margin to another position.
        if (position == 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            params.topMargin = DisPlayUtil.dip2px(holder.itemView.getContext(), 16.0f);
            holder.itemView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            params.topMargin = 0;
            holder.itemView.setLayoutParams(params);
        }
        initListener(holder, position);
    }

    /**
     * Reads the book once at bind time. The lambda keeps that book, so a click reports the book
     * shown when the row was last bound.
     */
    private void initListener(@NonNull BottomListAdapter.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        BookCityBean.BooksBean booksBean = mBooks.get(position);
        holder.itemView.setOnClickListener(v -> {
            // An empty or null name, "爽文 精选品类推荐", or any unlisted name gives "101201". "喜剧 精选品类推荐"
            // gives "101202" and "二次元 精选品类推荐" gives "1009".
            if (TextUtils.isEmpty(mName)) {
                moduleCode = "101201";
            } else {
                if (mName.equals("爽文 精选品类推荐")) {
                    moduleCode = "101201";
                } else if (mName.equals("喜剧 精选品类推荐")) {
                    moduleCode = "101202";
                } else if (mName.equals("二次元 精选品类推荐")) {
                    moduleCode = "1009";
                } else {
                    moduleCode = "101201";
                }
            }
            new AliLogUpload(holder.itemView.getContext(), requestId, booksBean.getBookId()).getToken().setMoudleMap("书库-" + mName, moduleCode, "BOOK_CLICK", from);
            BookDetailActivity.Companion.start(context, booksBean.getBookId(), requestId);
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setData is called, then the list size.
        return mBooks == null ? 0 : mBooks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivListBook;
        public TextView tvListBookName, tvListBookAuthor, tvListBookDesc, tvListBookIndex, tvListBookupdate, tvListBookNumber;
        public TagFlowLayout mTagFlowLayout;
        public View mView;
        public ConstraintLayout clList;

        public ViewHolder(View itemView) {
            super(itemView);
            ivListBook = itemView.findViewById(R.id.ivListBook);
            tvListBookName = itemView.findViewById(R.id.tvListBookName);
            tvListBookAuthor = itemView.findViewById(R.id.tvListBookAuthor);
            tvListBookDesc = itemView.findViewById(R.id.tvListBookDesc);
            tvListBookIndex = itemView.findViewById(R.id.tvListBookIndex);
            tvListBookupdate = itemView.findViewById(R.id.tvListBookupdate);
            tvListBookNumber = itemView.findViewById(R.id.tvListBookNumber);
            mTagFlowLayout = itemView.findViewById(R.id.mTagFlowLayout);
            mView = itemView.findViewById(R.id.mView);
            clList = itemView.findViewById(R.id.clList);
        }
    }

    /**
     * 判断是否能转化成double类型
     */
    boolean isDouble(String string) {
        // The parsed value is discarded; only whether parsing succeeds matters. For example, "123"
        // gives true and "abc" gives false.
        try {
            Double.parseDouble(string);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
