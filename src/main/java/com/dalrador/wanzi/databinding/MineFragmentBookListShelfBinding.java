/*
 * Declares typed handles for the two named views of mine_fragment_book_list_shelf, a RecyclerView
 * and a TextView, and the static factories that create a binding for that layout. Every overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The data
 * binding library then builds the concrete binding registered for the id and returns it as this
 * type.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public abstract class MineFragmentBookListShelfBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only a subclass calls this. It passes views already found in the inflated tree, and the local
   * field count goes unchanged to ViewDataBinding.
   */
  protected MineFragmentBookListShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBooks,
      TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBooks = rvBooks;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static MineFragmentBookListShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's process-wide default component, which is null unless the app installs
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBookListShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineFragmentBookListShelfBinding>inflateInternal(inflater, R.layout.mine_fragment_book_list_shelf, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBookListShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree is inflated detached, so the caller must add binding.getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBookListShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineFragmentBookListShelfBinding>inflateInternal(inflater, R.layout.mine_fragment_book_list_shelf, null, false, component);
  }

  public static MineFragmentBookListShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBookListShelfBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's tree was inflated from mine_fragment_book_list_shelf, since that
    // layout id selects which binding is built.
    return (MineFragmentBookListShelfBinding)bind(component, view, R.layout.mine_fragment_book_list_shelf);
  }
}
