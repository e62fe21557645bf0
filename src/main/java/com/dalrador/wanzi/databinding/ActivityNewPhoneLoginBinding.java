/*
 * Exposes the views of the activity_new_phone_login layout as final fields: a CommonTitleBar, the
 * EditText fields edtinputphonen and edtinputcode, the TextView edtgetcode, the images ivlogin,
 * ivweixin and ivqq, and two policy text views. The static factories route through inflateInternal
 * or ViewDataBinding.bind with this layout id. Where no component is given, they default it
 * through DataBindingUtil, so every instance is the subclass that the library creates for this
 * layout.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.dalrador.wanzi.R;

public abstract class ActivityNewPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView edtgetcode;

  @NonNull
  public final EditText edtinputcode;

  @NonNull
  public final EditText edtinputphonen;

  @NonNull
  public final ImageView ivlogin;

  @NonNull
  public final ImageView ivqq;

  @NonNull
  public final ImageView ivweixin;

  @NonNull
  public final CommonTitleBar loginTitle;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Parameters follow alphabetical field order, not layout slot order, so the subclass passes
   * slots in the sequence 4, 3, 2, 5, 7, 6, 1, 9, 8.
   */
  protected ActivityNewPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView edtgetcode,
      EditText edtinputcode,
      EditText edtinputphonen,
      ImageView ivlogin,
      ImageView ivqq,
      ImageView ivweixin,
      CommonTitleBar loginTitle,
      TextView tvPrivacyPolicy,
      TextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtgetcode = edtgetcode;
    this.edtinputcode = edtinputcode;
    this.edtinputphonen = edtinputphonen;
    this.ivlogin = ivlogin;
    this.ivqq = ivqq;
    this.ivweixin = ivweixin;
    this.loginTitle = loginTitle;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @NonNull
  public static ActivityNewPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_new_phone_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and the caller adds it to a hierarchy.
    return ViewDataBinding.<ActivityNewPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_new_phone_login, null, false, component);
  }

  public static ActivityNewPhoneLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewPhoneLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding the library builds for the view; the cast returns it as
    // this type.
    return (ActivityNewPhoneLoginBinding)bind(component, view, R.layout.activity_new_phone_login);
  }
}
