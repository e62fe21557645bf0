/*
 * Gives typed access to the author_detaile_fragment views: a CircleImageView avatar, the author
 * name and digest text views, a CommonTitleBar and the RecyclerView rvAuthorDetail. The layout
 * declares no variables, so the class only stores the views handed in by its subclass. Its inflate
 * and bind overloads all resolve R.layout.author_detaile_fragment, filling in DataBindingUtil's
 * default component where none is given.
 */
package com.dalrador.wanzi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for author_detaile_fragment: the author page header and the list of works.
 */
public abstract class AuthorDetaileFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final RecyclerView rvAuthorDetail;
    @NonNull
    public final CommonTitleBar titleBar;
    @NonNull
    public final TextView tvAuthorName;
    @NonNull
    public final TextView tvDigest;

    /**
     * Parameters are in alphabetical field order; the subclass passes slots 2, 5, 1, 3, 4 to
     * match, so the order of arguments and the slot casts must change together.
     */
    protected AuthorDetaileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView ivAvatar,
        RecyclerView rvAuthorDetail,
        CommonTitleBar titleBar,
        TextView tvAuthorName,
        TextView tvDigest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.rvAuthorDetail = rvAuthorDetail;
        this.titleBar = titleBar;
        this.tvAuthorName = tvAuthorName;
        this.tvDigest = tvDigest;
    }

    @NonNull
    public static AuthorDetaileFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so this path matches the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AuthorDetaileFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthorDetaileFragmentBinding>inflateInternal(inflater, R.layout.author_detaile_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static AuthorDetaileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AuthorDetaileFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and attachToRoot false: the root is returned detached, and a fragment or
        // host must add it to its hierarchy.
        return ViewDataBinding.<AuthorDetaileFragmentBinding>inflateInternal(inflater, R.layout.author_detaile_fragment, null, false, component);
    }

    public static AuthorDetaileFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuthorDetaileFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id determines which binding the library builds for view; the cast returns it
        // as this type.
        return (AuthorDetaileFragmentBinding)bind(component, view, R.layout.author_detaile_fragment);
    }
}
