/*
 * Gives typed access to the one fragment container in the activity_book_shelf_edit layout and
 * creates bindings for that layout. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.activity_book_shelf_edit. Each bind overload passes an already inflated view to
 * ViewDataBinding.bind with the same layout id. Overloads without a component fill in
 * DataBindingUtil's default one and forward to the deprecated overloads.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public abstract class ActivityBookShelfEditBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fcvBookshelfEdit;

  /**
   * The subclass supplies the container from its mapped view array; this constructor only stores
   * it.
   */
  protected ActivityBookShelfEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fcvBookshelfEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fcvBookshelfEdit = fcvBookshelfEdit;
  }

  @NonNull
  public static ActivityBookShelfEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers without one take the same path as the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookShelfEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBookShelfEditBinding>inflateInternal(inflater, R.layout.activity_book_shelf_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookShelfEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookShelfEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to a
    // hierarchy.
    return ViewDataBinding.<ActivityBookShelfEditBinding>inflateInternal(inflater, R.layout.activity_book_shelf_edit, null, false, component);
  }

  public static ActivityBookShelfEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookShelfEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the cast narrows the
    // general result to this type.
    return (ActivityBookShelfEditBinding)bind(component, view, R.layout.activity_book_shelf_edit);
  }
}
