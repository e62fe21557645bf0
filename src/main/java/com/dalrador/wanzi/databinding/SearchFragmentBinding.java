/*
 * Declares the binding for the search screen layout. It holds eight child views that the concrete
 * subclass looks up by id, and it declares no variables. The constructor assigns each field once
 * from the arguments. The inflate and bind overloads follow the same pattern as the other
 * bindings: the versions without a component use the default component and pass the layout id to
 * inflateInternal or bind.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binding for search_fragment: the search box, the history group, the hot panel and the result list.
 */
public abstract class SearchFragmentBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the slot the concrete binding finds for its id; the
     * binding never changes it later.
     */
    @NonNull
    public final LinearLayout clSearchHistoryGroup;
    @NonNull
    public final ImageView ivSearchHistoryDelete;
    /**
     * rvSearchHot and rvSearchResult share a type, so swapping them compiles and runs without a
     * cast error.
     */
    @NonNull
    public final RecyclerView rvSearchHot;
    @NonNull
    public final RecyclerView rvSearchResult;
    @NonNull
    public final SmartRefreshLayout srlSearchBook;
    @NonNull
    public final TagFlowLayout tflSearchHistory;
    @NonNull
    public final CommonTitleBar titleBarSearch;
    @NonNull
    public final TextView tvSearchHistoryTitle;

    /**
     * The arguments come in the order of the field names, not the slot numbers; the concrete class
     * maps each slot to its argument.
     */
    protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout clSearchHistoryGroup,
        ImageView ivSearchHistoryDelete,
        RecyclerView rvSearchHot,
        RecyclerView rvSearchResult,
        SmartRefreshLayout srlSearchBook,
        TagFlowLayout tflSearchHistory,
        CommonTitleBar titleBarSearch,
        TextView tvSearchHistoryTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clSearchHistoryGroup = clSearchHistoryGroup;
        this.ivSearchHistoryDelete = ivSearchHistoryDelete;
        this.rvSearchHot = rvSearchHot;
        this.rvSearchResult = rvSearchResult;
        this.srlSearchBook = srlSearchBook;
        this.tflSearchHistory = tflSearchHistory;
        this.titleBarSearch = titleBarSearch;
        this.tvSearchHistoryTitle = tvSearchHistoryTitle;
    }

    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the root's layout parameters are not resolved against a
        // parent.
        return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, null, false, component);
    }

    public static SearchFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from search_fragment.
        return (SearchFragmentBinding)bind(component, view, R.layout.search_fragment);
    }
}
