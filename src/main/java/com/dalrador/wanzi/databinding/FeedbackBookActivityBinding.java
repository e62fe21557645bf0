/*
 * Gives typed access to the views of feedback_book_activity: a book-name input, an author input, a
 * title bar, a submit text view and two text views for totals and books. Callers get an instance
 * either by inflating the layout or by wrapping an already inflated root with bind. Both paths end
 * in ViewDataBinding, which builds the generated subclass that fills these fields. The fields are
 * final and set once in the constructor, so the view references stay the same for the life of the
 * binding.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Binding for feedback_book_activity: the form asking for a missing book and the feedback analysis.
 */
public abstract class FeedbackBookActivityBinding extends ViewDataBinding {
    @NonNull
    public final EditText etAuthorName;
    @NonNull
    public final EditText etBookName;
    @NonNull
    public final CommonTitleBar titleBar;
    @NonNull
    public final TextView tvFedBackBooks;
    @NonNull
    public final TextView tvFedBackTotal;
    @NonNull
    public final TextView tvSubmit;

    /**
     * Called only by the generated subclass, which passes the views it found in the layout.
     * _localFieldCount is the number of observable fields that subclass watches.
     */
    protected FeedbackBookActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText etAuthorName,
        EditText etBookName,
        CommonTitleBar titleBar,
        TextView tvFedBackBooks,
        TextView tvFedBackTotal,
        TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAuthorName = etAuthorName;
        this.etBookName = etBookName;
        this.titleBar = titleBar;
        this.tvFedBackBooks = tvFedBackBooks;
        this.tvFedBackTotal = tvFedBackTotal;
        this.tvSubmit = tvSubmit;
    }

    @NonNull
    public static FeedbackBookActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the app-wide default binding component.
        // When attachToRoot is false, root only supplies layout parameters and the view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeedbackBookActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FeedbackBookActivityBinding>inflateInternal(inflater, R.layout.feedback_book_activity, root, attachToRoot, component);
    }

    @NonNull
    public static FeedbackBookActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeedbackBookActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FeedbackBookActivityBinding>inflateInternal(inflater, R.layout.feedback_book_activity, null, false, component);
    }

    /**
     * Wraps a view already inflated from feedback_book_activity. The cast in the overload below
     * holds only for a root of that layout.
     */
    public static FeedbackBookActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeedbackBookActivityBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (FeedbackBookActivityBinding)bind(component, view, R.layout.feedback_book_activity);
    }
}
