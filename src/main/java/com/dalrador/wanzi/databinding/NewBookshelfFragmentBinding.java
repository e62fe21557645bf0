/*
 * Holds typed references to the bookshelf screen's views. The constructor fills these references
 * once and nothing reassigns them. The static inflate and bind methods hand the
 * new_bookshelf_fragment layout id to the data binding library, which builds the concrete subclass
 * for that layout. The overloads without a component pass DataBindingUtil's default component, so
 * each pair ends in the same call.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public abstract class NewBookshelfFragmentBinding extends ViewDataBinding {
  /**
   * Non-null because the concrete subclass fills each field from a view it finds by id in the
   * layout.
   */
  @NonNull
  public final LinearLayout clEmpty;

  @NonNull
  public final ImageView ivBookshelfEdit;

  @NonNull
  public final ImageView ivBookshelfMode;

  @NonNull
  public final RecyclerView rvBookshelf;

  @NonNull
  public final TextView tvBookshelfTitle;

  /**
   * _localFieldCount sets how many observable slots the base class allocates; the subclass passes
   * 0.
   */
  protected NewBookshelfFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clEmpty,
      ImageView ivBookshelfEdit,
      ImageView ivBookshelfMode,
      RecyclerView rvBookshelf,
      TextView tvBookshelfTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmpty = clEmpty;
    this.ivBookshelfEdit = ivBookshelfEdit;
    this.ivBookshelfMode = ivBookshelfMode;
    this.rvBookshelf = rvBookshelf;
    this.tvBookshelfTitle = tvBookshelfTitle;
  }

  @NonNull
  public static NewBookshelfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBookshelfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<NewBookshelfFragmentBinding>inflateInternal(inflater, R.layout.new_bookshelf_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NewBookshelfFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBookshelfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is not attached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<NewBookshelfFragmentBinding>inflateInternal(inflater, R.layout.new_bookshelf_fragment, null, false, component);
  }

  public static NewBookshelfFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewBookshelfFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only if the view came from
    // new_bookshelf_fragment.
    return (NewBookshelfFragmentBinding)bind(component, view, R.layout.new_bookshelf_fragment);
  }
}
