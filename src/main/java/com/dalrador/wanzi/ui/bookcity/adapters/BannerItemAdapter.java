/*
 * Supplies the Banner's pages. Each page shows one BooksBean's cover, loaded through Glide with
 * TransformationsForJava(2), plus the book's name and description. updateData refills the base
 * class's list in place and redraws every page.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;

import java.util.List;

public class BannerItemAdapter extends com.youth.banner.adapter.BannerAdapter<BookCityBean.BooksBean, ViewHolder> {


    public BannerItemAdapter(List<BookCityBean.BooksBean> datas) {
        super(datas);
    }

    /**
     * Clears and refills the list held by the base adapter instead of replacing it, then redraws
     * every page. Passing the very list object the adapter already holds leaves it empty, because
     * clear runs before addAll.
     */
    public void updateData(List<BookCityBean.BooksBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.banner_image_view, parent, false));
        return holder;
    }

    @Override
    public void onBindView(ViewHolder holder, BookCityBean.BooksBean data, int position, int size) {
        // Loads the cover as a bitmap, applies TransformationsForJava(2) and places it in the
        // page's image view. Glide ties the request to the item view's context.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(data.getImgUrl())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(holder.imageView);
        holder.title.setText(data.getName());
        holder.des.setText(data.getDescription());

    }
}
