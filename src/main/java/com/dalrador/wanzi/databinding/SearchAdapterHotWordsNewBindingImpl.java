/*
 * Keeps the row's two text views in step with mWords and mPosition through a three-bit dirty mask.
 * setWords sets 0x1, setPosition sets 0x2 and invalidateAll sets 0x4. executeBindings takes and
 * clears the mask under the lock, then rebuilds the word text when 0x5 matches and the rank text
 * when 0x6 matches. Changing one variable therefore leaves the other view alone.
 */
package com.dalrador.wanzi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.ui.search.livedata.HotWordsNew;
import com.ixnovan.base.BR;

/**
 * Writes the rank (position + 1) into tvHotWordsPosition and the word into tvHotWords.
 */
public class SearchAdapterHotWordsNewBindingImpl extends SearchAdapterHotWordsNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookups; mapBindings finds the views through their tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    public SearchAdapterHotWordsNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root LinearLayout, 1 the position view, 2 the word view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchAdapterHotWordsNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed first because the parent constructor takes tvHotWords before
        // tvHotWordsPosition.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags mapBindings used, leaving them free for other code.
        this.tvHotWords.setTag(null);
        this.tvHotWordsPosition.setTag(null);
        setRootTag(root);
        // The first full pass writes "1" as the rank (position 0 + 1) and null word text before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and 0x6 tests, so a full refresh rewrites both views.
                mDirtyFlags = 0x4L;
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
        if (BR.words == variableId) {
            setWords((HotWordsNew) variable);
        }
        else if (BR.position == variableId) {
            // The cast unboxes an Integer: null throws NullPointerException and any other type
            // throws ClassCastException.
            setPosition((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWords(@Nullable HotWordsNew Words) {
        // The field is written before its bit is set, so a pass that sees 0x1 reads the new words.
        this.mWords = Words;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.words);
        super.requestRebind();
    }

    public void setPosition(int Position) {
        // No comparison with the old value: an unchanged position still sets 0x2 and rewrites the
        // text on the next pass.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear happen together under the lock, so a setter that runs after this gets
            // a new bit and another pass.
            mDirtyFlags = 0;
        }
        java.lang.String wordsWord = null;
        HotWordsNew words = mWords;
        int position = mPosition;
        int positionInt1 = 0;
        java.lang.String stringValueOfPositionInt1 = null;

        // Example: setWords alone gives 0x1; 0x1 & 0x5 is nonzero, so the word is rebuilt, while
        // 0x1 & 0x6 = 0 skips the rank.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null words object leaves wordsWord null, so the view is given null text.
                if (words != null) {
                    // read words.word
                    wordsWord = words.getWord();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // read (position) + (1)
                positionInt1 = (position) + (1);


                // read String.valueOf((position) + (1))
                stringValueOfPositionInt1 = java.lang.String.valueOf(positionInt1);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHotWords, wordsWord);
        }
        // Only the rank view is written here; a words-only change never reaches this branch.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHotWordsPosition, stringValueOfPositionInt1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): words
        flag 1 (0x2L): position
        flag 2 (0x4L): null
    flag mapping end*/
}
