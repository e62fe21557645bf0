/*
 * Shows one ranking block for a BookCityBean: a title, a background image chosen by the block's
 * name, and a horizontal four-row grid of its books drawn by RvFourBookAdapter. The block exists
 * only once setData supplies a bean. setData does not notify observers, so the list shows a new
 * bean only after the caller refreshes the adapter.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.bookcity.adapters.adapter.RvFourBookAdapter;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;

public class NineBookAdapter extends RecyclerView.Adapter<NineBookAdapter.ViewHolder>  {
    /**
     * Null until setData is called, and getItemCount reports 0 while it is null.
     */
    private BookCityBean mBooks;


    public NineBookAdapter() {
    }

    public void setData(BookCityBean books) {
        this.mBooks = books;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcity_nine_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The block is filled only when the bean's book list is non-empty; otherwise the layout
        // defaults show.
        if (mBooks.getBooks().size()!=0&&mBooks!=null){
            holder.tvItemNineBookTopName.setText(mBooks.getName());
            // Two names have their own backgrounds, and every other name gets icon_sc_12.
            if (mBooks.getName().equals("猜你喜欢")){
                holder.img.setBackgroundResource(R.drawable.icon_sc_54);
            }else if (mBooks.getName().equals("高分力荐")){
                holder.img.setBackgroundResource(R.drawable.icon_sc_14);
            }else {
                holder.img.setBackgroundResource(R.drawable.icon_sc_12);
            }
            // A span of 4 in HORIZONTAL orientation makes 4 rows filled column by column; for
            // example, 9 books give columns of 4, 4 and 1.
            holder.rvNineBookWeek.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 4, RecyclerView.HORIZONTAL, false));
            // A fresh adapter is built on each bind from the bean's current book list.
            RvFourBookAdapter adapter = new RvFourBookAdapter();
            adapter.setData(mBooks.getBooks());
            holder.rvNineBookWeek.setAdapter(adapter);

        }

    }

    @Override
    public int getItemCount() {
        // At most one item, which is the whole block.
        return mBooks==null? 0 : 1;
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemNineBookTopName;
        public RecyclerView rvNineBookWeek;
        public ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItemNineBookTopName = itemView.findViewById(R.id.tvItemNineBookTopName);
            rvNineBookWeek =  itemView.findViewById(R.id.rvNineBookWeek);
            img = itemView.findViewById(R.id.chart_bg_image);
        }

    }
}
