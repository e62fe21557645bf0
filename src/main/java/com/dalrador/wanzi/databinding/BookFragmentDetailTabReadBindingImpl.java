/*
 * Binds a chapter-content object to a read-tab layout rooted in a ConstraintLayout, showing the
 * chapter's name in tvChapterName. setChapterContent stores the object, raises bit 0x1 in
 * mDirtyFlags and requests a rebind, while invalidateAll replaces the flags with 0x2.
 * executeBindings later copies and clears the flags under the lock and, if either bit was set,
 * reads the name and writes it to the text view. mDirtyFlags is the state shared between the
 * setters and the binding pass, and each method here reads or writes it only while holding the
 * lock on this.
 */
package com.dalrador.wanzi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnovan.base.BR;

public class BookFragmentDetailTabReadBindingImpl extends BookFragmentDetailTabReadBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Pairs raw view ids with slots in the array mapBindings fills; slots 0 and 1 have no
        // entry here and are located through their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362568, 2);
        sViewsWithIds.put(2131362391, 3);
        sViewsWithIds.put(2131362871, 4);
        sViewsWithIds.put(2131362877, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BookFragmentDetailTabReadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5: the private constructor casts slot 0 to the root, slot 1 to
        // tvChapterName and slots 2 to 5 to the other views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BookFragmentDetailTabReadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order rather than slot order, so slot 3 comes
        // first and slot 1 becomes tvChapterName.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (com.dalrador.wanzi.book.HyBirdTextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and tvChapterName were found by tag during mapping, and their tags are cleared
        // here.
        this.mboundView0.setTag(null);
        this.tvChapterName.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the pass it schedules writes to
        // tvChapterName.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced by 0x2; that bit lies
                // inside the 0x3 mask executeBindings tests, so the name is rewritten on the next
                // pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether from a setter or invalidateAll, counts as pending until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused and false is returned.
        if (BR.chapterContent == variableId) {
            // Unchecked cast: a value of another type under this id throws ClassCastException.
            setChapterContent((com.dalrador.wanzi.ui.book.livedata.ChapterContentLiveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChapterContent(@Nullable com.dalrador.wanzi.ui.book.livedata.ChapterContentLiveData ChapterContent) {
        // Stored before the flag is raised, so the pass scheduled below reads the new object.
        this.mChapterContent = ChapterContent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told of the change before the rebind is requested.
        notifyPropertyChanged(BR.chapterContent);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing together under the lock means a setter called during this pass
            // raises fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chapterContentName = null;
        com.dalrador.wanzi.ui.book.livedata.ChapterContentLiveData chapterContent = mChapterContent;

        // Example: after setChapterContent alone dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the
        // name is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null content object leaves chapterContentName null, and that null is still
                // passed to the text view.
                if (chapterContent != null) {
                    // read chapterContent.name
                    chapterContentName = chapterContent.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the same 0x3 test as the read above, so the text is set exactly when the name
            // was recomputed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChapterName, chapterContentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chapterContent
        flag 1 (0x2L): null
    flag mapping end*/
}
