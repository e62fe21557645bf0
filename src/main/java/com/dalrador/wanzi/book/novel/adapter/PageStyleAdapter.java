/*
 * Shows one background drawable per row and keeps a single checked row. setPageStyleChecked sets
 * the check from the outside, and a tap sets it from the list. Every change redraws all rows, so
 * the old mark is cleared and the new one is shown.
 */
package com.dalrador.wanzi.book.novel.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.book.novel.page.PageStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The backgrounds of the screen setting dialog; position i is PageStyle.values()[i]. The checked
 * one carries a mark; a tap checks it and tells the listener.
 */
public class PageStyleAdapter extends RecyclerView.Adapter<PageStyleAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    private final List<Drawable> mItems = new ArrayList<>();
    /**
     * Holds an adapter position that equals a PageStyle ordinal; it starts at 0, the first row.
     */
    private int mChecked = 0;
    private OnItemClickListener mListener;

    public void refreshItems(List<Drawable> items) {
        // Copies the given items into the adapter's own list, so later changes to the caller's
        // list are not seen.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setPageStyleChecked(PageStyle pageStyle) {
        // This relies on the items being ordered like PageStyle.values(); ordinal 2, for example,
        // checks the third row.
        mChecked = pageStyle.ordinal();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reader_adapter_page_style, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.ivBg.setImageDrawable(mItems.get(position));
        // Only the row whose position equals mChecked shows the mark; GONE hides it on every other
        // row.
        holder.ivChecked.setVisibility(position == mChecked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the row was bound, so it matches
            // the row's current place in the list.
            int pos = holder.getAdapterPosition();
            mChecked = pos;
            // A full refresh is needed because the row that was checked before also has to redraw
            // without its mark.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivBg;
        final ImageView ivChecked;

        Holder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.ivPageStyleBg);
            ivChecked = itemView.findViewById(R.id.ivPageStyleChecked);
        }
    }
}
