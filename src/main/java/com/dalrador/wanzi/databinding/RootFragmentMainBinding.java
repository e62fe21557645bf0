/*
 * Declares the typed handle for root_fragment_main: eleven child views exposed as final fields,
 * plus inflate and bind factories for that layout. No variables are declared, so callers work with
 * the views directly instead of setting values for a rebind. The subclass finds every field by id
 * once and passes it to the constructor. The factories without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.flyco.tablayouts.CommonTabLayout;

/**
 * Binding for root_fragment_main: the gender and interest chooser over the tab host. It declares no
 * variables; it exposes the views with ids.
 */
public abstract class RootFragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView backToView;

  @NonNull
  public final CommonTabLayout bottomBar;

  @NonNull
  public final LinearLayout chooseGender;

  @NonNull
  public final TextView confirm;

  /**
   * A RecyclerView field; it receives no adapter or data here.
   */
  @NonNull
  public final RecyclerView interestRv;

  @NonNull
  public final TextView jumpToEnd;

  @NonNull
  public final TextView mFemale;

  @NonNull
  public final TextView mJumpOver;

  @NonNull
  public final TextView mMale;

  /**
   * A FrameLayout typed field, unlike the LinearLayout and TextView fields around it.
   */
  @NonNull
  public final FrameLayout navHostRoot;

  @NonNull
  public final LinearLayout rvLayout;

  /**
   * Parameters come in alphabetical id order, the same order as id slots 1 to 11 in the subclass.
   */
  protected RootFragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backToView,
      CommonTabLayout bottomBar,
      LinearLayout chooseGender,
      TextView confirm,
      RecyclerView interestRv,
      TextView jumpToEnd,
      TextView mFemale,
      TextView mJumpOver,
      TextView mMale,
      FrameLayout navHostRoot,
      LinearLayout rvLayout) {
    // The subclass passes 0 here, as the layout has no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backToView = backToView;
    this.bottomBar = bottomBar;
    this.chooseGender = chooseGender;
    this.confirm = confirm;
    this.interestRv = interestRv;
    this.jumpToEnd = jumpToEnd;
    this.mFemale = mFemale;
    this.mJumpOver = mJumpOver;
    this.mMale = mMale;
    this.navHostRoot = navHostRoot;
    this.rvLayout = rvLayout;
  }

  @NonNull
  public static RootFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RootFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<RootFragmentMainBinding>inflateInternal(inflater, R.layout.root_fragment_main, root, attachToRoot, component);
  }

  public static RootFragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RootFragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from root_fragment_main instead of inflating again; the result
    // is cast to this type.
    return (RootFragmentMainBinding)bind(component, view, R.layout.root_fragment_main);
  }
}
