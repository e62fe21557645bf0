/*
 * Holds typed references to the views of the new_bottom_bookshelf_adapter layout, two images and
 * three text views, set once by the constructor. The static inflate and bind methods forward that
 * layout id to the data binding library, which builds the concrete subclass. The overloads without
 * a component use DataBindingUtil's default component.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public abstract class NewBottomBookshelfAdapterBinding extends ViewDataBinding {
  /**
   * Non-null because each field is set from a view the subclass maps by id.
   */
  @NonNull
  public final ImageView ivBottomBook;

  @NonNull
  public final ImageView ivBottomBookNoRead;

  @NonNull
  public final TextView tvBottomBookHasRead;

  @NonNull
  public final TextView tvBottomBookInfo;

  @NonNull
  public final TextView tvBottomBookName;

  /**
   * _localFieldCount sizes the base class's observable slots; the subclass passes 0.
   */
  protected NewBottomBookshelfAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBottomBook,
      ImageView ivBottomBookNoRead,
      TextView tvBottomBookHasRead,
      TextView tvBottomBookInfo,
      TextView tvBottomBookName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBottomBook = ivBottomBook;
    this.ivBottomBookNoRead = ivBottomBookNoRead;
    this.tvBottomBookHasRead = tvBottomBookHasRead;
    this.tvBottomBookInfo = tvBottomBookInfo;
    this.tvBottomBookName = tvBottomBookName;
  }

  @NonNull
  public static NewBottomBookshelfAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component in place of an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBottomBookshelfAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated views.
    return ViewDataBinding.<NewBottomBookshelfAdapterBinding>inflateInternal(inflater, R.layout.new_bottom_bookshelf_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static NewBottomBookshelfAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBottomBookshelfAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the result is detached and carries no parent layout parameters.
    return ViewDataBinding.<NewBottomBookshelfAdapterBinding>inflateInternal(inflater, R.layout.new_bottom_bookshelf_adapter, null, false, component);
  }

  public static NewBottomBookshelfAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewBottomBookshelfAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from new_bottom_bookshelf_adapter for the cast to succeed.
    return (NewBottomBookshelfAdapterBinding)bind(component, view, R.layout.new_bottom_bookshelf_adapter);
  }
}
