/*
 * Gives typed references to the nine views of the mine_fragment_book_list_edit layout, plus static
 * methods that inflate it or bind an existing tree of it. No bindable variables are declared. The
 * fields include two ConstraintLayout views, defaultll and allSelectll, alongside text views, a
 * RecyclerView and an ImageView.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public abstract class MineFragmentBookListEditBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null and is set once in the constructor.
   */
  @NonNull
  public final TextView addBookList;

  @NonNull
  public final TextView allSelect;

  @NonNull
  public final ConstraintLayout allSelectll;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout defaultll;

  @NonNull
  public final TextView editBookList;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rvBookList;

  @NonNull
  public final TextView tvDelete;

  /**
   * Arguments must come in this order, which is alphabetical by field name. Views of the same
   * type, such as the two ConstraintLayout parameters, would still compile if swapped.
   */
  protected MineFragmentBookListEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addBookList,
      TextView allSelect,
      ConstraintLayout allSelectll,
      TextView cancel,
      ConstraintLayout defaultll,
      TextView editBookList,
      ImageView imgBack,
      RecyclerView rvBookList,
      TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBookList = addBookList;
    this.allSelect = allSelect;
    this.allSelectll = allSelectll;
    this.cancel = cancel;
    this.defaultll = defaultll;
    this.editBookList = editBookList;
    this.imgBack = imgBack;
    this.rvBookList = rvBookList;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public static MineFragmentBookListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBookListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.mine_fragment_book_list_edit; attachToRoot decides whether the new root is
    // added to root.
    return ViewDataBinding.<MineFragmentBookListEditBinding>inflateInternal(inflater, R.layout.mine_fragment_book_list_edit, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBookListEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBookListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and must be added to a container by the
    // caller.
    return ViewDataBinding.<MineFragmentBookListEditBinding>inflateInternal(inflater, R.layout.mine_fragment_book_list_edit, null, false, component);
  }

  public static MineFragmentBookListEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBookListEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this layout; a binding found for any other layout would
    // not be this type.
    return (MineFragmentBookListEditBinding)bind(component, view, R.layout.mine_fragment_book_list_edit);
  }
}
