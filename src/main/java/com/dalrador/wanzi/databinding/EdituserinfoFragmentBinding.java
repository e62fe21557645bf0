/*
 * Binding for edituserinfo_fragment, exposing six views as typed fields and declaring no
 * variables: a DeleteEditText, a CircleImageView, a LinearLayout, a CommonTitleBar and two
 * TextViews. Callers reach it through the inflate overloads, which all pass this layout id to
 * inflateInternal, or through the bind overloads for a view already inflated. The Impl constructor
 * supplies every field.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.widget.DeleteEditText;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dalrador.wanzi.R;

public abstract class EdituserinfoFragmentBinding extends ViewDataBinding {
  /**
   * Taken from slot 3 of the Impl's array.
   */
  @NonNull
  public final DeleteEditText edtName;

  /**
   * Taken from slot 2.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * A container inside the layout, from slot 5; it is distinct from the private root LinearLayout
   * in slot 0.
   */
  @NonNull
  public final LinearLayout llPhone;

  /**
   * Taken from slot 1.
   */
  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSave;

  /**
   * Views arrive in field-name order, and the Impl reorders its slots to match, starting with
   * bindings[3] for edtName.
   */
  protected EdituserinfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeleteEditText edtName,
      CircleImageView ivAvatar,
      LinearLayout llPhone,
      CommonTitleBar titleBar,
      TextView tvPhone,
      TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtName = edtName;
    this.ivAvatar = ivAvatar;
    this.llPhone = llPhone;
    this.titleBar = titleBar;
    this.tvPhone = tvPhone;
    this.tvSave = tvSave;
  }

  @NonNull
  public static EdituserinfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EdituserinfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is not added to root, though a non-null root still supplies
    // layout parameters.
    return ViewDataBinding.<EdituserinfoFragmentBinding>inflateInternal(inflater, R.layout.edituserinfo_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EdituserinfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EdituserinfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: the caller attaches the returned root.
    return ViewDataBinding.<EdituserinfoFragmentBinding>inflateInternal(inflater, R.layout.edituserinfo_fragment, null, false, component);
  }

  public static EdituserinfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EdituserinfoFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires a view inflated from edituserinfo_fragment.
    return (EdituserinfoFragmentBinding)bind(component, view, R.layout.edituserinfo_fragment);
  }
}
