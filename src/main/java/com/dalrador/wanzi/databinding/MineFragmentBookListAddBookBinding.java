/*
 * Gives typed references to the three views of the mine_fragment_book_list_add_book layout, plus
 * static methods that inflate the layout or wrap an existing tree of it. The layout declares no
 * bindable variables. The binding therefore only offers direct access to an ImageView, a TabLayout
 * and a ViewPager2.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.dalrador.wanzi.R;

public abstract class MineFragmentBookListAddBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpAddBook;

  /**
   * Views arrive already cast by the subclass in this parameter order; _localFieldCount goes to
   * the base class.
   */
  protected MineFragmentBookListAddBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack,
      TabLayout tabLayout,
      ViewPager2 vpAddBook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.tabLayout = tabLayout;
    this.vpAddBook = vpAddBook;
  }

  @NonNull
  public static MineFragmentBookListAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBookListAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.mine_fragment_book_list_add_book; attachToRoot true also adds the new root
    // view to root.
    return ViewDataBinding.<MineFragmentBookListAddBookBinding>inflateInternal(inflater, R.layout.mine_fragment_book_list_add_book, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBookListAddBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBookListAddBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the caller must add the returned root to a container.
    return ViewDataBinding.<MineFragmentBookListAddBookBinding>inflateInternal(inflater, R.layout.mine_fragment_book_list_add_book, null, false, component);
  }

  public static MineFragmentBookListAddBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBookListAddBookBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds when view is the root of this layout; a binding for another layout would be a
    // different type.
    return (MineFragmentBookListAddBookBinding)bind(component, view, R.layout.mine_fragment_book_list_add_book);
  }
}
