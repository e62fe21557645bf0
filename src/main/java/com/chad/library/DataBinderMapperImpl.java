/*
 * Data-binding mapper for a module that has no binding layouts of its own. Every layout lookup
 * reports no binding, while BR ids are turned into variable names through a static table. The
 * base-adapters mapper is declared as its one dependency so that its lookups are reached as well.
 */
package com.chad.library;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-binding mapper of this library module, which has no binding layouts of its own; it knows
 * the module's variable names (BR).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Null means no binding exists for any layout id in this module.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, because no layout here is registered.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in the table yields null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 14 matches the number of entries put into the table below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.book, "book");
      sKeys.put(BR.bookChapters, "bookChapters");
      sKeys.put(BR.bookDetail, "bookDetail");
      sKeys.put(BR.books, "books");
      sKeys.put(BR.bookshelf, "bookshelf");
      sKeys.put(BR.chapterContent, "chapterContent");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.isNight, "isNight");
      sKeys.put(BR.marker, "marker");
      sKeys.put(BR.position, "position");
      sKeys.put(BR.searchResultnew, "searchResultnew");
      sKeys.put(BR.transformations, "transformations");
      sKeys.put(BR.words, "words");
    }
  }
}
