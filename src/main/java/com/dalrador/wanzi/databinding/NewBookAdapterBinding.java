/*
 * Describes the binding for new_book_adapter. It has two view handles, an ImageView and a
 * TextView, and two bindable inputs, a BookshelfLiveData and an array of Glide bitmap
 * Transformations. Getters return the stored fields, and the setters are abstract so a subclass
 * can pair each assignment with a dirty flag and a rebind request. Static factories inflate or
 * bind the layout through ViewDataBinding with its layout id.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import android.graphics.Bitmap;
import androidx.databinding.Bindable;
import com.bumptech.glide.load.Transformation;
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public abstract class NewBookAdapterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final TextView tvBookName;

  @Bindable
  protected BookshelfLiveData mBookshelf;

  @Bindable
  protected Transformation<Bitmap>[] mTransformations;

  protected NewBookAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBookCover,
      TextView tvBookName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBookCover = ivBookCover;
    this.tvBookName = tvBookName;
  }

  /**
   * Abstract so the subclass can mark its dirty flag and request a rebind; assigning mBookshelf
   * directly would leave the views unchanged.
   */
  public abstract void setBookshelf(@Nullable BookshelfLiveData bookshelf);

  @Nullable
  public BookshelfLiveData getBookshelf() {
    return mBookshelf;
  }

  public abstract void setTransformations(@Nullable Transformation<Bitmap>[] transformations);

  /**
   * Returns the array reference last set, or null before any set.
   */
  @Nullable
  public Transformation<Bitmap>[] getTransformations() {
    return mTransformations;
  }

  @NonNull
  public static NewBookAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBookAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewBookAdapterBinding>inflateInternal(inflater, R.layout.new_book_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static NewBookAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBookAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewBookAdapterBinding>inflateInternal(inflater, R.layout.new_book_adapter, null, false, component);
  }

  public static NewBookAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewBookAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewBookAdapterBinding)bind(component, view, R.layout.new_book_adapter);
  }
}
