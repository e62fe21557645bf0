/*
 * Declares the typed handle for search_adapter_hot_words_new: two text views fixed at construction
 * and two bindable values, a HotWordsNew and an int position. A subclass stores those values and
 * pushes them into the views. The getters return the stored values; mWords starts null and
 * mPosition 0 until set. The inflate and bind overloads all use this layout's id, with the default
 * component where none is passed.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.search.livedata.HotWordsNew;

/**
 * Binding for search_adapter_hot_words_new: a hot word (search/v2/words) with its rank.
 */
public abstract class SearchAdapterHotWordsNewBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvHotWords;
    @NonNull
    public final TextView tvHotWordsPosition;
    /**
     * Null until setWords runs; a null value leaves the word view without text when bound.
     */
    @Bindable
    protected HotWordsNew mWords;
    /**
     * Stored as given; the subclass adds 1 before showing it.
     */
    @Bindable
    protected int mPosition;

    /**
     * The subclass passes slot 2 as tvHotWords and slot 1 as tvHotWordsPosition.
     */
    protected SearchAdapterHotWordsNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvHotWords,
        TextView tvHotWordsPosition) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHotWords = tvHotWords;
        this.tvHotWordsPosition = tvHotWordsPosition;
    }

    /**
     * Abstract so the subclass can set its dirty bit and request a rebind along with storing the
     * value.
     */
    public abstract void setWords(@Nullable HotWordsNew words);

    @Nullable
    public HotWordsNew getWords() {
        return mWords;
    }

    public abstract void setPosition(int position);

    public int getPosition() {
        return mPosition;
    }

    @NonNull
    public static SearchAdapterHotWordsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchAdapterHotWordsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<SearchAdapterHotWordsNewBinding>inflateInternal(inflater, R.layout.search_adapter_hot_words_new, root, attachToRoot, component);
    }

    @NonNull
    public static SearchAdapterHotWordsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchAdapterHotWordsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach; the caller must add the returned root view itself.
        return ViewDataBinding.<SearchAdapterHotWordsNewBinding>inflateInternal(inflater, R.layout.search_adapter_hot_words_new, null, false, component);
    }

    public static SearchAdapterHotWordsNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchAdapterHotWordsNewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps a view already inflated from search_adapter_hot_words_new; the result is cast to
        // this type.
        return (SearchAdapterHotWordsNewBinding)bind(component, view, R.layout.search_adapter_hot_words_new);
    }
}
