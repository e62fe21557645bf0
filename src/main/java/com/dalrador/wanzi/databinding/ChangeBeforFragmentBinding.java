/*
 * Binding for change_befor_fragment, exposing an EditText, a CommonTitleBar and three TextViews as
 * typed fields and declaring no variables. The inflate overloads all end in inflateInternal with
 * this layout id, and the bind overloads attach to a view already inflated from it. The Impl
 * constructor supplies the five views from its slot array.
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

public abstract class ChangeBeforFragmentBinding extends ViewDataBinding {
  /**
   * Filled from slot 3 by the Impl; the constructor receives views in field-name order, not slot
   * order.
   */
  @NonNull
  public final EditText edtCode;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPhone;

  /**
   * Parameters arrive in alphabetical order, and the Impl maps each to its slot: for example,
   * titleBar comes from slot 1 and tvPhone from slot 2.
   */
  protected ChangeBeforFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtCode,
      CommonTitleBar titleBar,
      TextView tvGetCode,
      TextView tvNext,
      TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtCode = edtCode;
    this.titleBar = titleBar;
    this.tvGetCode = tvGetCode;
    this.tvNext = tvNext;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static ChangeBeforFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, as do the other overloads without a component parameter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeBeforFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root still supplies layout parameters.
    return ViewDataBinding.<ChangeBeforFragmentBinding>inflateInternal(inflater, R.layout.change_befor_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeBeforFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeBeforFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: the caller attaches the returned root.
    return ViewDataBinding.<ChangeBeforFragmentBinding>inflateInternal(inflater, R.layout.change_befor_fragment, null, false, component);
  }

  public static ChangeBeforFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeBeforFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires a view inflated from change_befor_fragment.
    return (ChangeBeforFragmentBinding)bind(component, view, R.layout.change_befor_fragment);
  }
}
