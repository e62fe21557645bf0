/*
 * Declares the typed views of one bookshelf item (a delete check box, cover and update-point
 * images and three text views) and two bindable variables: a Book and an array of Glide bitmap
 * transformations. The constructor only stores views the subclass has already found and cast; the
 * setters are abstract so the subclass can raise dirty flags and schedule a rebind, while the
 * getters read the protected fields. Static inflate and bind overloads without a component forward
 * to the deprecated ones with DataBindingUtil.getDefaultComponent(), which pass
 * R.layout.bookshelf_adapter on to ViewDataBinding.
 */
package com.dalrador.wanzi.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.load.Transformation;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.mine.dao.Book;

public abstract class BookshelfAdapterBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox chbDelete;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivUpdatePoint;
    @NonNull
    public final TextView tvBookTitle;
    @NonNull
    public final TextView tvBookUpdate;
    @NonNull
    public final TextView tvReadUpdate;
    /**
     * The subclass's binding pass passes this array unchanged to BaseAdapter.loadImage when
     * loading the cover.
     */
    @Bindable
    protected Transformation<Bitmap>[] mTransformations;
    /**
     * Holds the book whose img value the subclass loads into ivCover; when it is null, a null
     * image value is passed instead.
     */
    @Bindable
    protected Book mBookshelf;

    protected BookshelfAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatCheckBox chbDelete, ImageView ivCover, ImageView ivUpdatePoint,
        TextView tvBookTitle, TextView tvBookUpdate, TextView tvReadUpdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chbDelete = chbDelete;
        this.ivCover = ivCover;
        this.ivUpdatePoint = ivUpdatePoint;
        this.tvBookTitle = tvBookTitle;
        this.tvBookUpdate = tvBookUpdate;
        this.tvReadUpdate = tvReadUpdate;
    }

    /**
     * The array may be null; the subclass hands it on without inspecting it.
     */
    public abstract void setTransformations(@Nullable Transformation<Bitmap>[] transformations);

    @Nullable
    public Transformation<Bitmap>[] getTransformations() {
        return mTransformations;
    }

    /**
     * In the subclass, setting a book schedules a pass that reloads the cover.
     */
    public abstract void setBookshelf(@Nullable Book bookshelf);

    @Nullable
    public Book getBookshelf() {
        return mBookshelf;
    }

    @NonNull
    public static BookshelfAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With root given and attachToRoot false, the item takes root's layout parameters but is
        // left for the caller to add.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookshelfAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BookshelfAdapterBinding>inflateInternal(inflater, R.layout.bookshelf_adapter, root, attachToRoot, component);
    }

    @NonNull
    public static BookshelfAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookshelfAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent: the item's root gets no layout parameters from a container.
        return ViewDataBinding.<BookshelfAdapterBinding>inflateInternal(inflater, R.layout.bookshelf_adapter, null, false, component);
    }

    public static BookshelfAdapterBinding bind(@NonNull View view) {
        // Reuses a view already inflated from bookshelf_adapter.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookshelfAdapterBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes view came from bookshelf_adapter.
        return (BookshelfAdapterBinding)bind(component, view, R.layout.bookshelf_adapter);
    }
}
