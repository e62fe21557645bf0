/*
 * Finds the eight search-screen views: a static table maps each id to a slot, mapBindings fills
 * nine slots with the root at index 0, and the constructor casts each slot into the matching
 * field. The layout binds no data, so there is one dirty flag, setVariable ignores its argument
 * and the binding pass only clears the flag.
 */
package com.dalrador.wanzi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Looks the eight views up by id; the layout binds no data.
 */
public class SearchFragmentBindingImpl extends SearchFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot index: mapBindings finds the view with that id and stores it in
        // that slot, so an index changed here must change in the constructor casts too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBarSearch, 1);
        sViewsWithIds.put(R.id.clSearchHistoryGroup, 2);
        sViewsWithIds.put(R.id.tvSearchHistoryTitle, 3);
        sViewsWithIds.put(R.id.ivSearchHistoryDelete, 4);
        sViewsWithIds.put(R.id.tflSearchHistory, 5);
        sViewsWithIds.put(R.id.rvSearchHot, 6);
        sViewsWithIds.put(R.id.srlSearchBook, 7);
        sViewsWithIds.put(R.id.rvSearchResult, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public SearchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given in the id table: for example slot 6 is rvSearchHot and
        // slot 8 is rvSearchResult.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[8]
            , (SmartRefreshLayout) bindings[7]
            , (TagFlowLayout) bindings[5]
            , (CommonTitleBar) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag of the root view once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it stays set until the next binding pass clears it.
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
        // Ignores the variable and reports true whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
