/*
 * Declares the view handles and bindable inputs for new_book_fragment_detail. There are
 * twenty-three views, ranging from the AppBarLayout and several buttons to a RecyclerView and many
 * TextViews, plus a BookDetailLiveData and an array of Glide bitmap Transformations. A subclass
 * locates the views and passes them to the protected constructor in alphabetical field order. The
 * two setters are abstract, so the subclass decides how a new value is stored and applied. Getters
 * only read the stored fields, and the static factories inflate or bind the layout through
 * ViewDataBinding.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import android.graphics.Bitmap;
import androidx.databinding.Bindable;
import com.bumptech.glide.load.Transformation;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public abstract class NewBookFragmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnAddToList;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnChapters and btnDownLoad are LinearLayouts, unlike the other btn fields, so code that
   * treats them as ImageViews would fail its cast.
   */
  @NonNull
  public final LinearLayout btnChapters;

  @NonNull
  public final LinearLayout btnDownLoad;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final LinearLayout flLable;

  @NonNull
  public final ImageView ivBgBookDetail;

  @NonNull
  public final ImageView ivBgBookDetailBoy;

  @NonNull
  public final ImageView ivBgBookDetailGirl;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivDownLoad;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvBookTuiJian;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookDescription;

  @NonNull
  public final TextView tvBookDetailScore;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvDownLoad;

  @NonNull
  public final TextView tvHotCount;

  @NonNull
  public final TextView tvJoinToBookshelf;

  @NonNull
  public final TextView tvReadForFree;

  @NonNull
  public final TextView tvZhuiCount;

  /**
   * mBookDetail and mTransformations start null, and getters return null until a setter has run.
   */
  @Bindable
  protected BookDetailLiveData mBookDetail;

  @Bindable
  protected Transformation<Bitmap>[] mTransformations;

  /**
   * The twenty-three views arrive in alphabetical field order. Eight are ImageViews, nine
   * TextViews and three LinearLayouts, so type checking cannot catch two swapped arguments of the
   * same type, and every caller must keep this exact order.
   */
  protected NewBookFragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      ImageView btnAddToList,
      ImageView btnBack,
      LinearLayout btnChapters,
      LinearLayout btnDownLoad,
      ImageView btnShare,
      LinearLayout flLable,
      ImageView ivBgBookDetail,
      ImageView ivBgBookDetailBoy,
      ImageView ivBgBookDetailGirl,
      ImageView ivBookCover,
      ImageView ivDownLoad,
      ProgressBar progressBar,
      RecyclerView rvBookTuiJian,
      TextView tvBookAuthor,
      TextView tvBookDescription,
      TextView tvBookDetailScore,
      TextView tvBookName,
      TextView tvDownLoad,
      TextView tvHotCount,
      TextView tvJoinToBookshelf,
      TextView tvReadForFree,
      TextView tvZhuiCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnAddToList = btnAddToList;
    this.btnBack = btnBack;
    this.btnChapters = btnChapters;
    this.btnDownLoad = btnDownLoad;
    this.btnShare = btnShare;
    this.flLable = flLable;
    this.ivBgBookDetail = ivBgBookDetail;
    this.ivBgBookDetailBoy = ivBgBookDetailBoy;
    this.ivBgBookDetailGirl = ivBgBookDetailGirl;
    this.ivBookCover = ivBookCover;
    this.ivDownLoad = ivDownLoad;
    this.progressBar = progressBar;
    this.rvBookTuiJian = rvBookTuiJian;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookDescription = tvBookDescription;
    this.tvBookDetailScore = tvBookDetailScore;
    this.tvBookName = tvBookName;
    this.tvDownLoad = tvDownLoad;
    this.tvHotCount = tvHotCount;
    this.tvJoinToBookshelf = tvJoinToBookshelf;
    this.tvReadForFree = tvReadForFree;
    this.tvZhuiCount = tvZhuiCount;
  }

  /**
   * Abstract here, so storing the value and requesting any rebind are up to the subclass.
   */
  public abstract void setBookDetail(@Nullable BookDetailLiveData bookDetail);

  @Nullable
  public BookDetailLiveData getBookDetail() {
    return mBookDetail;
  }

  /**
   * Takes Glide Transformation<Bitmap> objects. The signature allows both null and an empty array,
   * and their effect is left to the subclass.
   */
  public abstract void setTransformations(@Nullable Transformation<Bitmap>[] transformations);

  @Nullable
  public Transformation<Bitmap>[] getTransformations() {
    return mTransformations;
  }

  @NonNull
  public static NewBookFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form uses DataBindingUtil's default component, which stays null unless
    // the app installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBookFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewBookFragmentDetailBinding>inflateInternal(inflater, R.layout.new_book_fragment_detail, root, attachToRoot, component);
  }

  @NonNull
  public static NewBookFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewBookFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container.
    return ViewDataBinding.<NewBookFragmentDetailBinding>inflateInternal(inflater, R.layout.new_book_fragment_detail, null, false, component);
  }

  public static NewBookFragmentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewBookFragmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree inflated from new_book_fragment_detail, and casts the library's
    // result to this abstract type.
    return (NewBookFragmentDetailBinding)bind(component, view, R.layout.new_book_fragment_detail);
  }
}
