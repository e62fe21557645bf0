/*
 * Locates the root ConstraintLayout and the eleven id-bearing child views once, at construction,
 * and hands them to the parent constructor. The static table maps each R.id to a slot in the array
 * that mapBindings fills, with slot 0 kept for the root. With no variables, executeBindings only
 * clears the dirty mask. invalidateAll's single bit 0x1 keeps hasPendingBindings true until that
 * pass runs.
 */
package com.dalrador.wanzi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.flyco.tablayouts.CommonTabLayout;

/**
 * Concrete binding of root_fragment_main. It binds no data, so every pass just clears the flags.
 */
public class RootFragmentMainBindingImpl extends RootFragmentMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must equal the cast index in the private constructor; otherwise a
        // view would land in the wrong field or fail its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backToView, 1);
        sViewsWithIds.put(R.id.bottomBar, 2);
        sViewsWithIds.put(R.id.chooseGender, 3);
        sViewsWithIds.put(R.id.confirm, 4);
        sViewsWithIds.put(R.id.interestRv, 5);
        sViewsWithIds.put(R.id.jumpToEnd, 6);
        sViewsWithIds.put(R.id.mFemale, 7);
        sViewsWithIds.put(R.id.mJumpOver, 8);
        sViewsWithIds.put(R.id.mMale, 9);
        sViewsWithIds.put(R.id.navHostRoot, 10);
        sViewsWithIds.put(R.id.rvLayout, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public RootFragmentMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RootFragmentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (CommonTabLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (FrameLayout) bindings[10]
            , (LinearLayout) bindings[11]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The children were found by id, not by tag, so only the root's tag is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one pass; it writes nothing but clears the pending flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit; with nothing to bind it only marks a pass as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply, so clearing the mask under the lock is the whole pass and ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so nothing is ever handled here.
        return false;
    }
    /**
     * All bits start set, and the constructor's invalidateAll then narrows the mask to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
