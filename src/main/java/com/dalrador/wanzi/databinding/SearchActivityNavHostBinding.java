/*
 * Declares the typed handle for search_activity_nav_host. It has no variables and no exposed child
 * views, so callers get the root view and the binding lifecycle. Each of the four factories ends
 * in either ViewDataBinding.inflateInternal, which inflates the layout, or bind, which wraps an
 * existing view. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

/**
 * Binding for search_activity_nav_host: the search nav host. It declares no variables and exposes no
 * child views.
 */
public abstract class SearchActivityNavHostBinding extends ViewDataBinding {

    protected SearchActivityNavHostBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // _localFieldCount is passed through unchanged; the subclass gives 0.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static SearchActivityNavHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchActivityNavHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<SearchActivityNavHostBinding>inflateInternal(inflater, R.layout.search_activity_nav_host, root, attachToRoot, component);
    }

    @NonNull
    public static SearchActivityNavHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchActivityNavHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the root's layout_ attributes are not applied until the
        // caller adds the view somewhere.
        return ViewDataBinding.<SearchActivityNavHostBinding>inflateInternal(inflater, R.layout.search_activity_nav_host, null, false, component);
    }

    public static SearchActivityNavHostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchActivityNavHostBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Reuses a view already inflated from search_activity_nav_host; the returned binding is
        // cast to this type.
        return (SearchActivityNavHostBinding)bind(component, view, R.layout.search_activity_nav_host);
    }
}
