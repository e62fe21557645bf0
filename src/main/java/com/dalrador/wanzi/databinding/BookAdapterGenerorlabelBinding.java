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
 * Binding for book_adapter_generorlabel: a grid cell of the genre or label header. It declares no variables; the adapter fills the views.
 */
public abstract class BookAdapterGenerorlabelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvBookTitle;

    protected BookAdapterGenerorlabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivCover,
        TextView tvBookTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.tvBookTitle = tvBookTitle;
    }

    @NonNull
    public static BookAdapterGenerorlabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookAdapterGenerorlabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BookAdapterGenerorlabelBinding>inflateInternal(inflater, R.layout.book_adapter_generorlabel, root, attachToRoot, component);
    }

    @NonNull
    public static BookAdapterGenerorlabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookAdapterGenerorlabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<BookAdapterGenerorlabelBinding>inflateInternal(inflater, R.layout.book_adapter_generorlabel, null, false, component);
    }

    public static BookAdapterGenerorlabelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookAdapterGenerorlabelBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (BookAdapterGenerorlabelBinding)bind(component, view, R.layout.book_adapter_generorlabel);
    }
}
