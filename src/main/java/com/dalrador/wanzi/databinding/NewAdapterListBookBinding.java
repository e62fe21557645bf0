package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

/**
 * Binding for new_adapter_list_book: a row of the more page's book list. It declares no variables; the adapter fills the views.
 */
public abstract class NewAdapterListBookBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvAuthor;
    @NonNull
    public final TextView tvBookTitle;
    @NonNull
    public final TextView tvBookUpdate;
    @NonNull
    public final TextView tvchapter;
    @NonNull
    public final TextView tvlable;

    protected NewAdapterListBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivCover,
        TextView tvAuthor,
        TextView tvBookTitle,
        TextView tvBookUpdate,
        TextView tvchapter,
        TextView tvlable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.tvAuthor = tvAuthor;
        this.tvBookTitle = tvBookTitle;
        this.tvBookUpdate = tvBookUpdate;
        this.tvchapter = tvchapter;
        this.tvlable = tvlable;
    }

    @NonNull
    public static NewAdapterListBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewAdapterListBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewAdapterListBookBinding>inflateInternal(inflater, R.layout.new_adapter_list_book, root, attachToRoot, component);
    }

    @NonNull
    public static NewAdapterListBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewAdapterListBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<NewAdapterListBookBinding>inflateInternal(inflater, R.layout.new_adapter_list_book, null, false, component);
    }

    public static NewAdapterListBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewAdapterListBookBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (NewAdapterListBookBinding)bind(component, view, R.layout.new_adapter_list_book);
    }
}
