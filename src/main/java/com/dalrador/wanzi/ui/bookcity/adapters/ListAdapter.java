/*
 * Wraps a list of books in a single row that lays them out as a two-column grid through
 * BookAdapter. setData stores the books, the section name and the request id. On each bind these
 * go, with the from value from the constructor, to a new BookAdapter. setData does not notify the
 * adapter, so the caller must refresh it afterwards.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.bookcity.adapters.adapter.BookAdapter;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    private List<BookCityBean.BooksBean> mBooks;
    private String mName;
    private String from;
    private String requestId;

    public void setData(List<BookCityBean.BooksBean> books,String mName,String requestId) {
        this.mBooks = books;
        this.mName=mName;
        this.requestId=requestId;
    }

    public ListAdapter(String from) {
        this.from = from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_bookcity_list_book,
                        parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty list leaves the row's inner grid without a layout manager or adapter.
        if (mBooks.size()==0||mBooks == null || mBooks.size() <= 0) {
            return;
        } else {
            holder.rvNineBookWeek.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
            // A new inner adapter is made on every bind, so rebinding shows whatever list setData
            // last stored.
            BookAdapter itemAdapter = new BookAdapter();
            itemAdapter.setData(mBooks,from,mName,requestId);
            holder.rvNineBookWeek.setAdapter(itemAdapter);
        }
    }

    @Override
    public int getItemCount() {
        if (mBooks == null){
            return 0;
        }
        // Returns one row whenever a list has been set, even an empty one; that row then binds
        // nothing.
        return 1;
    }
    class ViewHolder extends RecyclerView.ViewHolder{

        public RecyclerView rvNineBookWeek;

        public ViewHolder(View itemView) {
            super(itemView);
            rvNineBookWeek=itemView.findViewById(R.id.rvNineBookWeek);
        }
    }
}
