/*
 * Holds the cover, title and tvBookUpdate views of author_book_adapter, plus the bindable book
 * variable of type SearchBookResult.BooksBean. setBook is left to the subclass, which stores the
 * value in mBook and schedules a rebind. getBook returns the stored value, which is null until
 * set. The static inflate and bind overloads use R.layout.author_book_adapter, with
 * DataBindingUtil's default component when none is passed.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult;

/**
 * Binding for author_book_adapter: one of the author's works.
 */
public abstract class AuthorBookAdapterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvBookTitle;
    @NonNull
    public final TextView tvBookUpdate;
    /**
     * Protected so the subclass writes it directly in setBook; the subclass matches BR.book to
     * this variable in setVariable.
     */
    @Bindable
    protected SearchBookResult.BooksBean mBook;

    /**
     * The subclass passes the cover from slot 3 and the two text views from slots 1 and 2, in this
     * parameter order.
     */
    protected AuthorBookAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivCover,
        TextView tvBookTitle,
        TextView tvBookUpdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.tvBookTitle = tvBookTitle;
        this.tvBookUpdate = tvBookUpdate;
    }

    /**
     * Implementations store the value and request a rebind; the views change only when
     * executeBindings runs, not during this call.
     */
    public abstract void setBook(@Nullable SearchBookResult.BooksBean book);

    @Nullable
    public SearchBookResult.BooksBean getBook() {
        // Returns the last value set, including null; it does not read anything back from the
        // views.
        return mBook;
    }

    @NonNull
    public static AuthorBookAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AuthorBookAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthorBookAdapterBinding>inflateInternal(inflater, R.layout.author_book_adapter, root, attachToRoot, component);
    }

    @NonNull
    public static AuthorBookAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AuthorBookAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, as a list row is typically created before
        // it is placed.
        return ViewDataBinding.<AuthorBookAdapterBinding>inflateInternal(inflater, R.layout.author_book_adapter, null, false, component);
    }

    public static AuthorBookAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuthorBookAdapterBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the library building this layout's binding for the given layout id.
        return (AuthorBookAdapterBinding)bind(component, view, R.layout.author_book_adapter);
    }
}
