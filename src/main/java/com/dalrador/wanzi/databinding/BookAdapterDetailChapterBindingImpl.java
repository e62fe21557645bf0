/*
 * Binds one chapter row: setBookChapters stores the bean, sets dirty bit 0x1 and requests a
 * rebind, and executeBindings later reads the bean's name and sets it on tvChapterName.
 * invalidateAll sets bit 0x2, and the constructor calls it once, so a first pass runs before any
 * chapter is set. Both bits fall under the mask 0x3, so either one leads to the same text update.
 * The dirty flags are the only state shared across methods, and they are guarded by synchronizing
 * on the binding.
 */
package com.dalrador.wanzi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;
import com.ixnovan.base.BR;

public class BookAdapterDetailChapterBindingImpl extends BookAdapterDetailChapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BookAdapterDetailChapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots with no id table: the root LinearLayout at 0 and the name TextView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BookAdapterDetailChapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both bound views drop their tags once placed in their slots.
        this.tvChapterName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all flag, distinct from 0x1 for bookChapters; it replaces
                // the all-ones start value.
                mDirtyFlags = 0x2L;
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
        // BR.bookChapters comes from com.ixnovan.base.BR; a value of another type makes the cast
        // throw ClassCastException.
        if (BR.bookChapters == variableId) {
            setBookChapters((BookChaptersLiveData.ChaptersBean) variable);
        }
        else {
            // Unknown ids return false and change nothing.
            variableSet = false;
        }
            return variableSet;
    }

    public void setBookChapters(@Nullable BookChaptersLiveData.ChaptersBean BookChapters) {
        this.mBookChapters = BookChapters;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll, so both bits survive until the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding as an Observable before the view itself is
        // updated.
        notifyPropertyChanged(BR.bookChapters);
        // This only schedules the rebind; tvChapterName changes when executeBindings runs, not
        // here.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter running meanwhile sets bits for the next
            // pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookChaptersName = null;
        com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData.ChaptersBean bookChapters = mBookChapters;

        // Example: after setBookChapters alone the flags are 0x1, and 0x1 & 0x3 = 1, so the name
        // is read; after invalidateAll alone, 0x2 & 0x3 = 2 and the same path runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves bookChaptersName null, and that null is what reaches setText.
                if (bookChapters != null) {
                    // read bookChapters.name
                    bookChaptersName = bookChapters.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChapterName, bookChaptersName);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // The switch is empty because the chapter is not observed, so changes inside it never
        // cause a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookChapters
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
