/*
 * Gives typed access to the seven views of the mine_fragment_book_list_detail layout, plus static
 * methods that inflate it or bind an existing tree of it. No bindable variables are declared, so
 * the view fields are the binding's only content. The subclass locates each view and passes it to
 * the protected constructor.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public abstract class MineFragmentBookListDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final TextView tvAddBook;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDeleteList;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow alphabetical field order, not slot order: the subclass passes bindings[5]
   * for rvBooks, bindings[6] for tvAddBook and bindings[4] for tvCount. Each argument must match
   * its field by name.
   */
  protected MineFragmentBookListDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack,
      RecyclerView rvBooks,
      TextView tvAddBook,
      TextView tvCount,
      TextView tvDeleteList,
      TextView tvEdit,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.rvBooks = rvBooks;
    this.tvAddBook = tvAddBook;
    this.tvCount = tvCount;
    this.tvDeleteList = tvDeleteList;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static MineFragmentBookListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBookListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<MineFragmentBookListDetailBinding>inflateInternal(inflater, R.layout.mine_fragment_book_list_detail, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBookListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBookListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller must attach the returned root itself.
    return ViewDataBinding.<MineFragmentBookListDetailBinding>inflateInternal(inflater, R.layout.mine_fragment_book_list_detail, null, false, component);
  }

  public static MineFragmentBookListDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBookListDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects view to be the root of this layout for the cast to hold.
    return (MineFragmentBookListDetailBinding)bind(component, view, R.layout.mine_fragment_book_list_detail);
  }
}
