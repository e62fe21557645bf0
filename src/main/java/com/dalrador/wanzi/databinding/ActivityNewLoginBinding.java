/*
 * Exposes the back icon and the two login-choice text views of the activity_new_login layout as
 * final fields, and creates bindings for that layout. The three-argument and one-argument inflate
 * overloads supply DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those call inflateInternal with R.layout.activity_new_login. bind follows the same two-step
 * pattern for a view that is already inflated.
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

public abstract class ActivityNewLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvOneClickLogin;

  @NonNull
  public final TextView tvPhoneLogin;

  /**
   * The subclass passes each view cast from its mapped array slot; a field is only as correct as
   * that slot mapping.
   */
  protected ActivityNewLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvOneClickLogin,
      TextView tvPhoneLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvOneClickLogin = tvOneClickLogin;
    this.tvPhoneLogin = tvPhoneLogin;
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument the process-wide default is used, matching the deprecated
    // overload's behaviour.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewLoginBinding>inflateInternal(inflater, R.layout.activity_new_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<ActivityNewLoginBinding>inflateInternal(inflater, R.layout.activity_new_login, null, false, component);
  }

  public static ActivityNewLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows whatever binding the library builds for R.layout.activity_new_login to this
    // type.
    return (ActivityNewLoginBinding)bind(component, view, R.layout.activity_new_login);
  }
}
