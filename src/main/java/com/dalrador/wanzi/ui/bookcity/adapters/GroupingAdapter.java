/*
 * Shows one grouping row once a GroupingBean list is set, and nothing before that. setData stores
 * the list and a request id. onBindViewHolder gives that row's inner RecyclerView a horizontal
 * layout and a GroupItemAdapter, and sets a title and an icon picked by group name. fromYoung and
 * the request id are only passed on to GroupItemAdapter.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.bookcity.entity.GroupingBean;

import java.util.List;

public class GroupingAdapter extends RecyclerView.Adapter<GroupingAdapter.ViewHolder> {

    private List<GroupingBean> mBooks;
    private String fromYoung;
    private String requestId;

    public GroupingAdapter(String fromYoung) {
        this.fromYoung = fromYoung;
    }

    /**
     * Both values are read at the next bind; a null list makes the adapter report no rows.
     */
    public void setData(List<GroupingBean> mBooks, String requestId) {
        this.mBooks = mBooks;
        this.requestId = requestId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcity_hostlable_tuijian, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The inner list scrolls sideways; its layout manager is rebuilt on each bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecyclerView.setLayoutManager(linearLayoutManager);
        for (int i =0;i<mBooks.size();i++){
        // The inner adapter gets the whole list plus this entry's name and the request id.
        GroupItemAdapter groupItemAdapter = new GroupItemAdapter(mBooks, holder.itemView.getContext(), fromYoung,mBooks.get(i).getName(),requestId);
        holder.mRecyclerView.setAdapter(groupItemAdapter);

        holder.tv0_1.setText(mBooks.get(i).getName());
        // Two fixed group names get their own icons, and any other name falls back to icon_sc_12.
        // getName() must not be null, since equals is called on it.
        if(mBooks.get(i).getName().equals("猜你喜欢")){
            holder.imgTitle.setBackgroundResource(R.drawable.icon_sc_54);
        }else if(mBooks.get(i).getName().equals("高分力荐")){
            holder.imgTitle.setBackgroundResource(R.drawable.icon_sc_14);
        }else{
            holder.imgTitle.setBackgroundResource(R.drawable.icon_sc_12);
        }
        }

    }

    @Override
    public int getItemCount() {
        // At most one row. Zero while no list is set, which keeps onBindViewHolder from reading a
        // null list.
        return mBooks == null ? 0 : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRecyclerView;
        public TextView tv0_1;
        public ImageView imgTitle;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            tv0_1 = itemView.findViewById(R.id.tv0_1);
            imgTitle = itemView.findViewById(R.id.imgTitle);

        }
    }
}
