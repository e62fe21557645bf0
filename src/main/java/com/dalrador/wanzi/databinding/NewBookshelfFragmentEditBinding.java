/*
 * Holds typed references to the bookshelf edit screen's list and its three text views, set once in
 * the constructor. The static methods pass the new_bookshelf_fragment_edit layout id to the data
 * binding library, which picks the concrete subclass. The overloads without a component supply
 * DataBindingUtil's default component, so each pair ends in the same call.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public abstract class NewBookshelfFragmentEditBinding extends ViewDataBinding {
  /**
   * Final and non-null: the subclass takes it from a view mapped by id.
   */
  @NonNull
  public final RecyclerView rvBookshelfEdit;

  @NonNull
  public final TextView tvCancelEdit;

  @NonNull
  public final TextView tvDeleteBooks;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * The view arguments arrive in the order of the subclass's id slots 1 to 4.
   */
  protected NewBookshelfFragmentEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBookshelfEdit,
      TextView tvCancelEdit,
      TextView tvDeleteBooks,
      TextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBookshelfEdit = rvBookshelfEdit;
    this.tvCancelEdit = tvCancelEdit;
    this.tvDeleteBooks = tvDeleteBooks;
    this.tvSelectAll = tvSelectAll;
  }

  @NonNull
  public static NewBookshelfFragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBookshelfFragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new layout is added to root or root only lends layout
    // parameters.
    return ViewDataBinding.<NewBookshelfFragmentEditBinding>inflateInternal(inflater, R.layout.new_bookshelf_fragment_edit, root, attachToRoot, component);
  }

  @NonNull
  public static NewBookshelfFragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBookshelfFragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: nothing is attached and no parent layout parameters apply.
    return ViewDataBinding.<NewBookshelfFragmentEditBinding>inflateInternal(inflater, R.layout.new_bookshelf_fragment_edit, null, false, component);
  }

  public static NewBookshelfFragmentEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewBookshelfFragmentEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from new_bookshelf_fragment_edit.
    return (NewBookshelfFragmentEditBinding)bind(component, view, R.layout.new_bookshelf_fragment_edit);
  }
}
