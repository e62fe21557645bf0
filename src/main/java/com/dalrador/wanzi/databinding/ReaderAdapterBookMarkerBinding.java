/*
 * Declares the typed handle for the reader_adapter_book_marker layout: three text views fixed at
 * construction, two bindable variables that a subclass must store and push into those views, and
 * static factories. Each factory either inflates the layout through
 * ViewDataBinding.inflateInternal or wraps an existing view through bind, always with this
 * layout's id. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * Getters only read back the stored fields.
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
import com.dalrador.wanzi.book.novel.bean.BookMarkerBean;

/**
 * Base type for one bookmark row of the reader's drawer: the marker's chapter title, the start of
 * its page and the time it was added, in day or night colours.
 */
public abstract class ReaderAdapterBookMarkerBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvMarkerContent;
    @NonNull
    public final TextView tvMarkerTime;
    @NonNull
    public final TextView tvMarkerTitle;
    /**
     * Starts false, so a row shows day colours until setIsNight stores true.
     */
    @Bindable
    protected boolean mIsNight;
    /**
     * Starts null; getMarker returns whatever setMarker last stored, null included.
     */
    @Bindable
    protected BookMarkerBean mMarker;

    /**
     * The views are located by the subclass from the inflated tree and passed in. _localFieldCount
     * is the number of observable fields the binding watches, handed straight to ViewDataBinding.
     */
    protected ReaderAdapterBookMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvMarkerContent, TextView tvMarkerTime, TextView tvMarkerTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMarkerContent = tvMarkerContent;
        this.tvMarkerTime = tvMarkerTime;
        this.tvMarkerTitle = tvMarkerTitle;
    }

    /**
     * Abstract because storing the value is not enough: the subclass must also mark the night
     * group dirty and request a rebind.
     */
    public abstract void setIsNight(boolean isNight);

    public boolean getIsNight() {
        return mIsNight;
    }

    public abstract void setMarker(@Nullable BookMarkerBean marker);

    @Nullable
    public BookMarkerBean getMarker() {
        return mMarker;
    }

    @NonNull
    public static ReaderAdapterBookMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters for the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ReaderAdapterBookMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ReaderAdapterBookMarkerBinding>inflateInternal(inflater, R.layout.reader_adapter_book_marker, root, attachToRoot, component);
    }

    @NonNull
    public static ReaderAdapterBookMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ReaderAdapterBookMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the root's layout_ attributes have no parent to be applied
        // against until the caller adds the view.
        return ViewDataBinding.<ReaderAdapterBookMarkerBinding>inflateInternal(inflater, R.layout.reader_adapter_book_marker, null, false, component);
    }

    public static ReaderAdapterBookMarkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReaderAdapterBookMarkerBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Reuses a view already inflated from reader_adapter_book_marker instead of inflating a
        // new one; the result is cast to this type.
        return (ReaderAdapterBookMarkerBinding)bind(component, view, R.layout.reader_adapter_book_marker);
    }
}
