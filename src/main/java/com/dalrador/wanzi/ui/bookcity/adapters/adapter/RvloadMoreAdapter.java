/*
 * Binds book entries into list rows with a cover, name, author, description, a label-and-status
 * line and a one-decimal score; a tap anywhere on the row opens the detail screen. setData takes
 * only the list and a request id, and no click is logged here. The status line combines up to
 * three labels with the book's completion state and the last chapter's serial number.
 */
package com.dalrador.wanzi.ui.bookcity.adapters.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;

import java.util.ArrayList;
import java.util.List;

public class RvloadMoreAdapter extends RecyclerView.Adapter<RvloadMoreAdapter.ViewHolder> {

    /**
     * Held by reference; the rows reflect later changes the caller makes to this list once the
     * adapter is refreshed.
     */
    private ArrayList<BookCityBean.BooksBean> mModel;
    private String requestId;

    /**
     * Only stores the values; the caller must notify the adapter afterwards.
     */
    public void setData(ArrayList<BookCityBean.BooksBean> mModel,String requestId){
        this.mModel = mModel;
        this.requestId = requestId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RvloadMoreAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcity_load_more, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mModel.size() == 0) {
            return;
        }
        // The entry is read once per bind, and the click listener below captures this same object.
        BookCityBean.BooksBean booksBean = mModel.get(position);
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(booksBean.getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(holder.ivLoadMore);
        holder.tvLoadMoreAuth.setText(booksBean.getAuthor());
        holder.tvLoadMoreDesc.setText(booksBean.getDescription());
        holder.tvLoadMoreName.setText(booksBean.getName());
        List<String> labels = booksBean.getLabels();
        // Up to three labels are joined with • and followed by a status suffix: FINISH gives the
        // finished-total text and any other status gives the serializing text. For example, labels
        // [A, B, C, D] with FINISH and serial number 120 give A•B•C•[完结]共120章. Every branch
        // dereferences the update status and the last chapter, so both must be non-null.
        if (labels != null && labels.size() > 0) {
            if (labels.size() >= 3) {
                if (booksBean.getUpdateStatus().equals("FINISH")){
                    holder.tvLoadMoreLable.setText(labels.get(0) + "•" + labels.get(1) + "•" + labels.get(2)+"•[完结]共"+booksBean.getLastChapter().getSerialNumber()+"章");
                } else {
                    holder.tvLoadMoreLable.setText(labels.get(0) + "•" + labels.get(1) + "•" + labels.get(2)+"•连载更新至"+booksBean.getLastChapter().getSerialNumber()+"章");
                }
            }
            // Exactly two labels follow the same pattern without a third segment.
            if (labels.size() == 2) {
                if (booksBean.getUpdateStatus().equals("FINISH")){
                    holder.tvLoadMoreLable.setText(labels.get(0) + "•" + labels.get(1)+"•[完结]共"+booksBean.getLastChapter().getSerialNumber()+"章");
                } else {
                    holder.tvLoadMoreLable.setText(labels.get(0) + "•" + labels.get(1)+"•连载更新至"+booksBean.getLastChapter().getSerialNumber()+"章");
                }
            }
            if (labels.size() == 1) {
                if (booksBean.getUpdateStatus().equals("FINISH")){
                    holder.tvLoadMoreLable.setText(labels.get(0)+"•[完结]共"+booksBean.getLastChapter().getSerialNumber()+"章");
                } else {
                    holder.tvLoadMoreLable.setText(labels.get(0)+"•连载更新至"+booksBean.getLastChapter().getSerialNumber()+"章");
                }
            }
        } else {
            // Without labels the line is only the status suffix, such as 连载更新至45章 for an
            // unfinished book at chapter 45.
            if (booksBean.getUpdateStatus().equals("FINISH")){
                holder.tvLoadMoreLable.setText("[完结]共"+booksBean.getLastChapter().getSerialNumber()+"章");
            } else {
                holder.tvLoadMoreLable.setText("连载更新至"+booksBean.getLastChapter().getSerialNumber()+"章");
            }
        }
        // Formats to one decimal using the default locale, so 8.26 shows as 8.3分; the score must
        // be a floating-point value or String.format throws.
        holder.tvLoadMoreNumber.setText(String.format("%.1f", booksBean.getNewScore())+"分");

        // The whole row is clickable, and the tap passes the request id on to the detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.Companion.start(holder.itemView.getContext(), booksBean.getBookId(), requestId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a list.
        return mModel == null ? 0 : mModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivLoadMore;
        public TextView tvLoadMoreName, tvLoadMoreAuth, tvLoadMoreDesc, tvLoadMoreLable, tvLoadMoreNumber;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLoadMore = itemView.findViewById(R.id.ivLoadMore);
            tvLoadMoreName = itemView.findViewById(R.id.tvLoadMoreName);
            tvLoadMoreAuth = itemView.findViewById(R.id.tvLoadMoreAuth);
            tvLoadMoreDesc = itemView.findViewById(R.id.tvLoadMoreDesc);
            tvLoadMoreLable = itemView.findViewById(R.id.tvLoadMoreLable);
            tvLoadMoreNumber = itemView.findViewById(R.id.tvLoadMoreNumber);
        }
    }

}
