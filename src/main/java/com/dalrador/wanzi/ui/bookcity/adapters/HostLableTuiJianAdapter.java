/*
 * Shows one row holding a horizontal list of genre tags taken from the second bean of the list
 * given to setData. The adapter reports a row only once setData has supplied a list. Binding that
 * row builds a HostLableItemAdapter from that bean's genres, the from value given at construction
 * and the request id from setData.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;

import java.util.ArrayList;

public class HostLableTuiJianAdapter extends RecyclerView.Adapter<HostLableTuiJianAdapter.ViewHolder> {

    /**
     * Null until setData runs, which keeps getItemCount at 0. Binding reads only index 1.
     */
    private ArrayList<BookCityBean> mBooks;
    private String fromYoung;
    private String requestId;

    public HostLableTuiJianAdapter(String fromYoung) {
        this.fromYoung = fromYoung;
    }

    public void setData(ArrayList<BookCityBean> books,String requestId) {
        this.mBooks = books;
        this.requestId=requestId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_bookcity_hostlable_tuijian,
                        parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The horizontal layout manager is set before the size check, so the inner list has one
        // even when no tags are bound.
        LinearLayoutManager manager = new LinearLayoutManager(App.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecyclerView.setLayoutManager(manager);
        // The list is the fragment's own, which a refresh empties until its answer comes back.
        if (mBooks.size() < 2) {
            return;
        }

        for (int j = 0; j < mBooks.get(1).getGenres().size(); j++) {
            // Each item adapter gets the genres of element 1, the row's context, the from value, a
            // fixed section title and the current request id.
            HostLableItemAdapter itemAdapter = new HostLableItemAdapter(mBooks.get(1).getGenres(),
                    holder.itemView.getContext(), fromYoung, "热门标签推荐", requestId);
            holder.mRecyclerView.setAdapter(itemAdapter);
        }
    }

    @Override
    public int getItemCount() {
        if (mBooks == null){
            return 0;
        }
        // One row at most, since the whole tag strip lives in a single item.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView mRecyclerView = itemView.findViewById(R.id.mRecyclerView);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
