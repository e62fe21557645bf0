/*
 * Binding for one chapter row, exposing the TextView tvChapterName and one bindable variable, a
 * BookChaptersLiveData.ChaptersBean. Callers inflate or bind the row, then hand it a chapter
 * through setBookChapters or setVariable. The Impl stores the chapter in mBookChapters and, on its
 * next rebind, writes the chapter's name into tvChapterName.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.databinding.Bindable;
import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public abstract class BookAdapterDetailChapterBinding extends ViewDataBinding {
  /**
   * Receives the chapter's name on each rebind.
   */
  @NonNull
  public final TextView tvChapterName;

  /**
   * Holds the current chapter, written by the Impl's setter and read when bindings execute; null
   * until set.
   */
  @Bindable
  protected BookChaptersLiveData.ChaptersBean mBookChapters;

  /**
   * _localFieldCount is 0 from the Impl: the chapter bean is not observed for field changes.
   */
  protected BookAdapterDetailChapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvChapterName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChapterName = tvChapterName;
  }

  /**
   * The Impl stores the bean, marks it dirty and schedules a rebind.
   */
  public abstract void setBookChapters(@Nullable BookChaptersLiveData.ChaptersBean bookChapters);

  @Nullable
  public BookChaptersLiveData.ChaptersBean getBookChapters() {
    // Returns the last value passed to setBookChapters and does not trigger a rebind.
    return mBookChapters;
  }

  @NonNull
  public static BookAdapterDetailChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookAdapterDetailChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root still supplies layout parameters for the row.
    return ViewDataBinding.<BookAdapterDetailChapterBinding>inflateInternal(inflater, R.layout.book_adapter_detail_chapter, root, attachToRoot, component);
  }

  @NonNull
  public static BookAdapterDetailChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookAdapterDetailChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned row.
    return ViewDataBinding.<BookAdapterDetailChapterBinding>inflateInternal(inflater, R.layout.book_adapter_detail_chapter, null, false, component);
  }

  public static BookAdapterDetailChapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookAdapterDetailChapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from book_adapter_detail_chapter.
    return (BookAdapterDetailChapterBinding)bind(component, view, R.layout.book_adapter_detail_chapter);
  }
}
