/*
 * Gives typed ways to get a binding for the userinfo_activity_nav_host layout. The inflate
 * overloads create the tree with its binding, and the bind overloads wrap a view already inflated
 * from this layout. The overloads without a component supply DataBindingUtil.getDefaultComponent()
 * and forward to the component-taking forms. Each path ends at ViewDataBinding.inflateInternal or
 * bind with R.layout.userinfo_activity_nav_host.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

/**
 * Binding for userinfo_activity_nav_host. It declares no variables and exposes no child views, so
 * it only inflates or wraps the layout.
 */
public abstract class UserinfoActivityNavHostBinding extends ViewDataBinding {
  /**
   * The subclass supplies the number of observed fields. The Impl supplies 0.
   */
  protected UserinfoActivityNavHostBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserinfoActivityNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the tree is added to root. If it is false, root only shapes the top
    // view's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserinfoActivityNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserinfoActivityNavHostBinding>inflateInternal(inflater, R.layout.userinfo_activity_nav_host, root, attachToRoot, component);
  }

  @NonNull
  public static UserinfoActivityNavHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserinfoActivityNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the XML root's layout parameters are ignored, and getRoot() must be
    // added to a container by the caller.
    return ViewDataBinding.<UserinfoActivityNavHostBinding>inflateInternal(inflater, R.layout.userinfo_activity_nav_host, null, false, component);
  }

  public static UserinfoActivityNavHostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserinfoActivityNavHostBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view comes from userinfo_activity_nav_host.
    return (UserinfoActivityNavHostBinding)bind(component, view, R.layout.userinfo_activity_nav_host);
  }
}
