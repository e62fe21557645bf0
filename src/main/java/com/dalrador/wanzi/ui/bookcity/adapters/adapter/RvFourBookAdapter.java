/*
 * Shows the list handed to setData in item_horizontal rows, held by reference. Each bind loads the
 * cover with Glide and writes the name, score and up to three labels. It also sets a click handler
 * that opens BookDetailActivity with the book id.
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

import java.util.List;

/**
 * Books of a nine-book section, each with cover, name, score and its first labels; a tap opens
 * the book's detail page.
 */
public class RvFourBookAdapter extends RecyclerView.Adapter<RvFourBookAdapter.ViewHolder> {

    private List<BookCityBean.BooksBean> mBooks;

    /**
     * Keeps the caller's list; the caller notifies the adapter.
     */
    public void setData(List<BookCityBean.BooksBean> books) {
        mBooks = books;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BookCityBean.BooksBean book = mBooks.get(position);
        // Glide.with on the row's context ties the load to that context, and into(ivCover)
        // replaces any earlier load on a recycled row.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(book.getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(holder.ivCover);
        holder.tvBookTitle.setText(book.getName());
        // Concatenation prints the double as Java formats it: 8.7 gives "8.7分" and 9.0 gives
        // "9.0分".
        holder.tvScore.setText(book.getNewScore() + "分");
        List<String> labels = book.getLabels();
        // Keeps at most the first three labels: ["A","B","C","D"] gives "A • B • C", two labels
        // keep both, and a null list shows empty text.
        holder.tvStyle.setText(labels == null ? "" : String.join(" • ", labels.subList(0, Math.min(3, labels.size()))));
        // Uses the two-argument overload, so requestId is empty. The listener is reset on every
        // bind, so a recycled row opens its current book.
        holder.itemView.setOnClickListener(v -> BookDetailActivity.Companion.start(v.getContext(), book.getBookId()));
    }

    @Override
    public int getItemCount() {
        // Zero until setData supplies a list.
        return mBooks == null ? 0 : mBooks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvBookTitle, tvScore, tvStyle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvBookTitle = itemView.findViewById(R.id.tvBookTitle);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvStyle = itemView.findViewById(R.id.tvStyle);
        }
    }
}
