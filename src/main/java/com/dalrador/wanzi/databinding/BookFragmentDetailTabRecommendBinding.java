/*
 * Declares the typed view handles and the handler variable for the recommend-tab layout, plus
 * static factories that inflate or bind that layout. Each overload without a component argument
 * forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(), and those twins hand
 * R.layout.book_fragment_detail_tab_recommend to the ViewDataBinding helpers. The handler lives in
 * a protected field that getHandler reads and that only the subclass's setHandler writes.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jarvis.ibuildingsites.util.DataBindingHandler;
import com.dalrador.wanzi.R;

/**
 * The view fields are final and set once in the constructor, so they stay fixed for the binding's
 * lifetime.
 */
public abstract class BookFragmentDetailTabRecommendBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvRecommend;
    /**
     * Marked bindable so the layout's handler variable can be set by id through setVariable.
     */
    @Bindable
    protected DataBindingHandler mHandler;

    /**
     * Views arrive already found and cast by the subclass; this constructor only stores them.
     */
    protected BookFragmentDetailTabRecommendBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ProgressBar progressBar, RecyclerView rvRecommend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.rvRecommend = rvRecommend;
    }

    /**
     * Abstract so the concrete binding decides whether setting the handler raises a flag or
     * schedules a rebind.
     */
    public abstract void setHandler(@Nullable DataBindingHandler handler);

    @Nullable
    public DataBindingHandler getHandler() {
        return mHandler;
    }

    @NonNull
    public static BookFragmentDetailTabRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookFragmentDetailTabRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is passed on untyped; inflateInternal inflates the recommend layout and
        // returns its binding.
        return ViewDataBinding.<BookFragmentDetailTabRecommendBinding>inflateInternal(inflater, R.layout.book_fragment_detail_tab_recommend, root, attachToRoot, component);
    }

    @NonNull
    public static BookFragmentDetailTabRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookFragmentDetailTabRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place getRoot() into a
        // view tree.
        return ViewDataBinding.<BookFragmentDetailTabRecommendBinding>inflateInternal(inflater, R.layout.book_fragment_detail_tab_recommend, null, false, component);
    }

    public static BookFragmentDetailTabRecommendBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookFragmentDetailTabRecommendBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes view's tree came from the recommend layout.
        return (BookFragmentDetailTabRecommendBinding)bind(component, view, R.layout.book_fragment_detail_tab_recommend);
    }
}
