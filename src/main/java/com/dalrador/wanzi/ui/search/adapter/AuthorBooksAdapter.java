/*
 * Binds each of the author's works to a data-binding row. The book goes to the layout's binding,
 * which fills the text, and the cover is loaded separately through Glide into the binding's
 * ivCover view.
 */
package com.dalrador.wanzi.ui.search.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import com.dalrador.wanzi.databinding.AuthorBookAdapterBinding;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult;

/**
 * The works on the author page: cover, name and description.
 */
public class AuthorBooksAdapter extends BaseAdapter<SearchBookResult.BooksBean> {

    public AuthorBooksAdapter() {
        super(R.layout.author_book_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBookResult.BooksBean item) {
        AuthorBookAdapterBinding binding = helper.getBinding();
        // A holder whose layout was not inflated with data binding yields no binding, and the row
        // is then left unfilled, cover included.
        if (binding != null) {
            binding.setBook(item);
            // Applies the bound values at once, so a recycled row does not keep showing the
            // previous book until the next frame.
            binding.executePendingBindings();
            // The cover is loaded as a bitmap so that the shared TransformationsForJava(2)
            // transform can act on it.
            Glide.with(getContext())
                    .asBitmap()
                    .load(item.getImgUrl())
                    .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                    .into(binding.ivCover);
        }
    }
}
