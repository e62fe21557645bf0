/*
 * Wires the recommend-tab layout: its root ConstraintLayout, a progress bar and a recycler view,
 * placed into three slots. It stores a handler variable but binds no expressions, so
 * executeBindings only clears the dirty flags. The constructor and invalidateAll set bit 0x2,
 * which keeps hasPendingBindings true until the next pass, while setHandler stores the handler
 * without raising any bit or requesting a rebind.
 */
package com.dalrador.wanzi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jarvis.ibuildingsites.util.DataBindingHandler;
import com.ixnovan.base.BR;

public class BookFragmentDetailTabRecommendBindingImpl extends BookFragmentDetailTabRecommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Pairs raw view ids with slots 1 and 2; slot 0 is the root, found without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362568, 1);
        sViewsWithIds.put(2131362666, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public BookFragmentDetailTabRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, progress bar and recycler view, cast in that order in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BookFragmentDetailTabRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root was found by its tag, which is cleared once mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises a flag so the binding counts as pending until its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or after invalidateAll until executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false.
        if (BR.handler == variableId) {
            // Unchecked cast: a value of another type throws ClassCastException.
            setHandler((DataBindingHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable DataBindingHandler Handler) {
        // Only stores the handler for getHandler; no flag is raised and no pass is scheduled, so
        // the views are untouched.
        this.mHandler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no observable fields are registered, so every change
        // report returns false and asks for no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from the handler, so the pass only clears pending flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
