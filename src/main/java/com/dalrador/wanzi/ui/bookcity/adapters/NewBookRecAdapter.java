/*
 * Shows at most one row: a three-column grid of the books in one BookCityBean, drawn by
 * RvHorBigBookAdapter. setData supplies the bean and the request id. On each bind the bean's book
 * list and name go, with the from value from the constructor, to a new inner adapter.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.bookcity.adapters.adapter.RvHorBigBookAdapter;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;

public class NewBookRecAdapter extends RecyclerView.Adapter<NewBookRecAdapter.ViewHolder> {

    private BookCityBean mBooks;
    private String from;
    private String requestId;

    public NewBookRecAdapter(String from) {
        this.from = from;
    }

    public void setData(BookCityBean books,String requestId) {
        this.mBooks = books;
        this.requestId=requestId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_bookcity_newbook_recommend,
                        parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The count is 0 while the bean is null, so a bind sees a set bean. Visibility is still
        // set in both branches because row views are reused.
        if (mBooks == null) {
            holder.rvHorBigBook.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
            holder.rvHorBigBook.setVisibility(View.VISIBLE);
        }
        // The grid is rebuilt on every bind, so a bean replaced through setData appears once the
        // adapter is refreshed.
        holder.rvHorBigBook.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        RvHorBigBookAdapter itemAdapter = new RvHorBigBookAdapter();
        itemAdapter.setData(mBooks.getBooks(),from,mBooks.getName(),requestId);
        holder.rvHorBigBook.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        if (mBooks == null) {
            return 0;
        }
        // One row holds the whole grid.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rvHorBigBook;
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            rvHorBigBook = itemView.findViewById(R.id.rvHorBigBook);
            view = itemView.findViewById(R.id.view);
        }
    }
}
