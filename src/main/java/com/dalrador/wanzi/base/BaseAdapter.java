package com.dalrador.wanzi.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * List adapter of the app. Rows inflated from a data-binding layout get their binding attached
 * when the holder is created, so convert can read it through helper.getBinding().
 */
public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        // Only data-binding layouts carry the "layout/<name>_0" root tag.
        Object tag = viewHolder.itemView.getTag();
        if (tag instanceof String && ((String) tag).startsWith("layout/")) {
            DataBindingUtil.bind(viewHolder.itemView);
        }
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, T item);

    /**
     * Gives the last row a bottom padding of the given dimension, and every other row none.
     */
    protected void setLastItemPaddingBottom(BaseViewHolder helper, int dimenRes) {
        if (helper == null) {
            return;
        }
        View itemView = helper.itemView;
        int bottom = helper.getLayoutPosition() == getItemCount() - 1
                ? getContext().getResources().getDimensionPixelSize(dimenRes) : 0;
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                itemView.getPaddingRight(), bottom);
    }

    /**
     * Loads an image url into the view with placeholder, error drawable and optional bitmap
     * transformations (applied in order).
     */
    @SuppressWarnings("unchecked")
    @BindingAdapter(value = {"imageUrl", "placeholder", "error", "transformations"}, requireAll = false)
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable error,
                                 Transformation<Bitmap>[] transformations) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (transformations != null && transformations.length > 0) {
            options = options.transform(new MultiTransformation<>(transformations));
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
