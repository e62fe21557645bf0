/*
 * Binds book entries into large horizontal cards with a cover, a name, up to two labels and a
 * score, and opens the detail screen when the cover is tapped. setData supplies the list plus the
 * source, section name and request id, and the click log uses all of them.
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
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.List;

public class RvHorBigBookAdapter extends RecyclerView.Adapter<RvHorBigBookAdapter.ViewHolder> {

    private List<BookCityBean.BooksBean> mBooks;

    private String from;
    private String name;
    private String requestId;

    /**
     * Only stores the values; the caller must refresh the adapter for new data to appear.
     */
    public void setData(List<BookCityBean.BooksBean> mBooks,String from,String name,String requestId){
        this.mBooks = mBooks;
        this.from = from;
        this.name = name;
        this.requestId = requestId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RvHorBigBookAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcity_hor_bigbook, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mBooks.size() == 0) {
            return;
        }
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(mBooks.get(position).getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(holder.ivItemBigBook);
        // The listener captures position and reads mBooks again when tapped, so it uses whatever
        // entry sits at that index at click time. Clicks log under module code 1014 with the
        // section name prefixed by 书库-.
        holder.ivItemBigBook.setOnClickListener(view -> {
            new AliLogUpload(holder.itemView.getContext(),requestId,mBooks.get(position).getBookId())
                    .getToken().setMoudleMap("书库-"+name,"1014","BOOK_CLICK",from);
            BookDetailActivity.Companion.start(holder.itemView.getContext(), mBooks.get(position).getBookId(),requestId);
        });
        holder.name.setText(mBooks.get(position).getName());
        List<String> labels = mBooks.get(position).getLabels();
        // Two or more labels show the first two joined by a bullet, so [A, B, C] shows as A • B; a
        // single label shows alone.
        if (labels != null && labels.size() > 0) {
            if (labels.size() >= 2) {
                holder.lable.setText(labels.get(0) + " • " + labels.get(1));
            }
            if (labels.size() == 1) {
                holder.lable.setText(labels.get(0));
            }
        } else {
            // Clears the text because holders are recycled and would otherwise keep the previous
            // book's labels.
            holder.lable.setText("");
        }
        // The score is joined unformatted with the unit character.
        holder.fraction.setText(mBooks.get(position).getNewScore() + "分");

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a list.
        return mBooks == null ? 0 : mBooks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivItemBigBook;
        public TextView name, lable, fraction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivItemBigBook = itemView.findViewById(R.id.ivItemBigBook);
            name = itemView.findViewById(R.id.name);
            lable = itemView.findViewById(R.id.lable);
            fraction = itemView.findViewById(R.id.fraction);
        }
    }
}
