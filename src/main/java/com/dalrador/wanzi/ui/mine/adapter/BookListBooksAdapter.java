/*
 * Binds a book row with its title, description, author, sub-genre and a cover image. Glide loads
 * the cover as a bitmap with a TransformationsForJava transformation applied.
 */
package com.dalrador.wanzi.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.mine.livedata.BooksBean;

import java.util.List;

public class BookListBooksAdapter extends BaseQuickAdapter<BooksBean, BaseViewHolder> {


    public BookListBooksAdapter(List<BooksBean> dataList) {
        super(R.layout.mine_adapter_book_list_books, dataList);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BooksBean bookBean) {
        ImageView ivCover = viewHolder.getView(R.id.ivCover);
        viewHolder.setText(R.id.tvBookTitle, bookBean.getName());
        viewHolder.setText(R.id.tvBookUpdate, bookBean.getDescription());
        viewHolder.setText(R.id.tvAuthor, bookBean.getAuthor());
        viewHolder.setText(R.id.tvType, bookBean.getSubGenre());
        // The image request is built through App.getContext(). It runs on every bind, and the URL
        // comes straight from the bean.
        Glide.with(App.getContext()).asBitmap().
                load(bookBean.getImgUrl()).apply(new RequestOptions().transform(new TransformationsForJava(2))).into(ivCover);
    }
}
