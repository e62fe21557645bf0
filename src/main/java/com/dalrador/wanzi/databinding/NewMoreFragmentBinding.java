/*
 * Exposes the title bar, SmartRefreshLayout and RecyclerView of new_more_fragment as final fields
 * set once in the constructor. The static inflate and bind methods forward that layout id to the
 * data binding library, which creates the concrete subclass. The overloads without a component
 * supply DataBindingUtil's default one.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Binding for new_more_fragment: the paged book list of one genre or label.
 */
public abstract class NewMoreFragmentBinding extends ViewDataBinding {
    /**
     * The RecyclerView, which the subclass takes from slot 3 and passes first.
     */
    @NonNull
    public final RecyclerView authorrcy;
    /**
     * The refresh layout, taken from slot 2.
     */
    @NonNull
    public final SmartRefreshLayout srlSearchBook;
    /**
     * The title bar, taken from slot 1.
     */
    @NonNull
    public final CommonTitleBar titleBar;

    /**
     * _localFieldCount sizes the base class's observable slots; the subclass passes 0.
     */
    protected NewMoreFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView authorrcy,
        SmartRefreshLayout srlSearchBook,
        CommonTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authorrcy = authorrcy;
        this.srlSearchBook = srlSearchBook;
        this.titleBar = titleBar;
    }

    @NonNull
    public static NewMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the layout to root; false lets root only supply layout
        // parameters.
        return ViewDataBinding.<NewMoreFragmentBinding>inflateInternal(inflater, R.layout.new_more_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static NewMoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent, so the layout comes back detached.
        return ViewDataBinding.<NewMoreFragmentBinding>inflateInternal(inflater, R.layout.new_more_fragment, null, false, component);
    }

    public static NewMoreFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewMoreFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from new_more_fragment.
        return (NewMoreFragmentBinding)bind(component, view, R.layout.new_more_fragment);
    }
}
