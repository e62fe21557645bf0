/*
 * Declares the row binding for the search_adapter_result_words layout, which shows one suggestion
 * text. It exposes the single TextView and holds two bindable variables, the result object and the
 * typed words; the concrete subclass stores them, marks them dirty and recomputes the text. The
 * inflate overloads without a component pass the default component on to the versions that call
 * inflateInternal with the layout id. bind wraps a view that is already inflated.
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
import com.dalrador.wanzi.ui.search.livedata.SearchResultNew;

/**
 * Binding for search_adapter_result_words: one type-ahead suggestion (search/v2/fancy) with the typed
 * words marked in it.
 */
public abstract class SearchAdapterResultWordsBinding extends ViewDataBinding {
    /**
     * The only child view exposed; the concrete binding writes the marked-up suggestion into it on
     * each binding pass.
     */
    @NonNull
    public final TextView tvResultWords;
    /**
     * Read in the binding pass for its word, which is the text shown; a null value leaves that
     * word null.
     */
    @Bindable
    protected SearchResultNew mSearchResultnew;
    /**
     * Passed to ChangeHtmlUtils.lightWords as the second argument, next to the result's word.
     */
    @Bindable
    protected String mWords;

    protected SearchAdapterResultWordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvResultWords) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvResultWords = tvResultWords;
    }

    /**
     * Abstract so the concrete class can set a dirty bit and request a rebind along with storing
     * the value.
     */
    public abstract void setSearchResultnew(@Nullable SearchResultNew searchResultnew);

    @Nullable
    public SearchResultNew getSearchResultnew() {
        return mSearchResultnew;
    }

    public abstract void setWords(@Nullable String words);

    @Nullable
    public String getWords() {
        return mWords;
    }

    @NonNull
    public static SearchAdapterResultWordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchAdapterResultWordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchAdapterResultWordsBinding>inflateInternal(inflater, R.layout.search_adapter_result_words, root, attachToRoot, component);
    }

    @NonNull
    public static SearchAdapterResultWordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchAdapterResultWordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the view is not attached and the root element's layout parameters
        // are not resolved against a parent.
        return ViewDataBinding.<SearchAdapterResultWordsBinding>inflateInternal(inflater, R.layout.search_adapter_result_words, null, false, component);
    }

    public static SearchAdapterResultWordsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchAdapterResultWordsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from search_adapter_result_words.
        return (SearchAdapterResultWordsBinding)bind(component, view, R.layout.search_adapter_result_words);
    }
}
