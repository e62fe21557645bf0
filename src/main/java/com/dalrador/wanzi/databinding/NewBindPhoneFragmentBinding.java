/*
 * Exposes the five named views of new_bind_phone_fragment as final fields: two EditTexts, a
 * CommonTitleBar and two TextViews. Static inflate and bind factories create the binding for that
 * layout. A subclass finds the views and passes them to the protected constructor in alphabetical
 * field order. This class declares no bindable variables, so callers work with the view fields
 * directly.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.dalrador.wanzi.R;

public abstract class NewBindPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvGetCode;

  /**
   * Parameter order is edtCode, edtPhone, titleBar, tvBind, tvGetCode. A subclass must keep this
   * order, because the types alone cannot tell the two EditTexts or the two TextViews apart.
   */
  protected NewBindPhoneFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtCode,
      EditText edtPhone,
      CommonTitleBar titleBar,
      TextView tvBind,
      TextView tvGetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCode = edtCode;
    this.edtPhone = edtPhone;
    this.titleBar = titleBar;
    this.tvBind = tvBind;
    this.tvGetCode = tvGetCode;
  }

  @NonNull
  public static NewBindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewBindPhoneFragmentBinding>inflateInternal(inflater, R.layout.new_bind_phone_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NewBindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root is not attached and gets no parent-derived layout
    // parameters until the caller adds it to a container.
    return ViewDataBinding.<NewBindPhoneFragmentBinding>inflateInternal(inflater, R.layout.new_bind_phone_fragment, null, false, component);
  }

  public static NewBindPhoneFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewBindPhoneFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NewBindPhoneFragmentBinding)bind(component, view, R.layout.new_bind_phone_fragment);
  }
}
