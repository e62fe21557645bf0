/*
 * Gives typed access to the views of the mine_fragment layout and the static ways to get a binding
 * for it. It builds on the androidx data binding ViewDataBinding base. The inflate overloads
 * create a new view tree from R.layout.mine_fragment, and the bind overloads wrap a tree that
 * already exists. In both cases the library returns the concrete subclass, which finds each view
 * and hands it to the protected constructor. The layout's one bindable variable is a click handler
 * held in mHandler. The subclass's setHandler writes it, and its click callbacks read it when a
 * view is tapped.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import com.dalrador.wanzi.R;

public abstract class MineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout clearCache;

  @NonNull
  public final ImageView editImg;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBookListAdd;

  @NonNull
  public final TextView ivBookListEdit;

  @NonNull
  public final TextView joinGroup;

  @NonNull
  public final RelativeLayout newVersion;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final RecyclerView rvBookList;

  @NonNull
  public final RelativeLayout score;

  @NonNull
  public final SwitchCompat swcNightMode;

  @NonNull
  public final CircleImageView tvAvatar;

  @NonNull
  public final LinearLayout tvBookshelf;

  @NonNull
  public final TextView tvBookshelfCount;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final LinearLayout tvFootsteps;

  @NonNull
  public final TextView tvFootstepsCount;

  @NonNull
  public final TextView tvRateDesc;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvRateUsEnter;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVersionCode;

  @NonNull
  public final TextView userAgreement;

  @Bindable
  protected android.view.View.OnClickListener mHandler;

  /**
   * Views arrive already cast, in this parameter order, which is alphabetical by field name.
   * Swapping two arguments of the same type still compiles but ties a field to the wrong view.
   * _localFieldCount is the number of observable fields the base class tracks.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout clearCache,
      ImageView editImg,
      ImageView ivBackground,
      ImageView ivBookListAdd,
      TextView ivBookListEdit,
      TextView joinGroup,
      RelativeLayout newVersion,
      TextView privacyPolicy,
      RecyclerView rvBookList,
      RelativeLayout score,
      SwitchCompat swcNightMode,
      CircleImageView tvAvatar,
      LinearLayout tvBookshelf,
      TextView tvBookshelfCount,
      TextView tvCacheSize,
      LinearLayout tvFootsteps,
      TextView tvFootstepsCount,
      TextView tvRateDesc,
      TextView tvRateUs,
      TextView tvRateUsEnter,
      TextView tvUsername,
      TextView tvVersionCode,
      TextView userAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearCache = clearCache;
    this.editImg = editImg;
    this.ivBackground = ivBackground;
    this.ivBookListAdd = ivBookListAdd;
    this.ivBookListEdit = ivBookListEdit;
    this.joinGroup = joinGroup;
    this.newVersion = newVersion;
    this.privacyPolicy = privacyPolicy;
    this.rvBookList = rvBookList;
    this.score = score;
    this.swcNightMode = swcNightMode;
    this.tvAvatar = tvAvatar;
    this.tvBookshelf = tvBookshelf;
    this.tvBookshelfCount = tvBookshelfCount;
    this.tvCacheSize = tvCacheSize;
    this.tvFootsteps = tvFootsteps;
    this.tvFootstepsCount = tvFootstepsCount;
    this.tvRateDesc = tvRateDesc;
    this.tvRateUs = tvRateUs;
    this.tvRateUsEnter = tvRateUsEnter;
    this.tvUsername = tvUsername;
    this.tvVersionCode = tvVersionCode;
    this.userAgreement = userAgreement;
  }

  /**
   * A null handler is accepted; the subclass's callbacks then ignore clicks.
   */
  public abstract void setHandler(@Nullable android.view.View.OnClickListener handler);

  @Nullable
  public android.view.View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.mine_fragment; with attachToRoot true the new root view is also added to
    // root, otherwise root only supplies layout parameters.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the returned root has no parent until the caller adds
    // it to a container.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, null, false, component);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of R.layout.mine_fragment, since a binding for any
    // other layout is a different type.
    return (MineFragmentBinding)bind(component, view, R.layout.mine_fragment);
  }
}
