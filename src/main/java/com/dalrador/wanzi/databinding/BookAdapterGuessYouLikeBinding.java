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
 * Binding for book_adapter_guess_you_like: a grid cell of the "you may want" row. It declares no variables; the adapter fills the views.
 */
public abstract class BookAdapterGuessYouLikeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvBookTitle;

    protected BookAdapterGuessYouLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivCover,
        TextView tvBookTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.tvBookTitle = tvBookTitle;
    }

    @NonNull
    public static BookAdapterGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookAdapterGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BookAdapterGuessYouLikeBinding>inflateInternal(inflater, R.layout.book_adapter_guess_you_like, root, attachToRoot, component);
    }

    @NonNull
    public static BookAdapterGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookAdapterGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<BookAdapterGuessYouLikeBinding>inflateInternal(inflater, R.layout.book_adapter_guess_you_like, null, false, component);
    }

    public static BookAdapterGuessYouLikeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookAdapterGuessYouLikeBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (BookAdapterGuessYouLikeBinding)bind(component, view, R.layout.book_adapter_guess_you_like);
    }
}
