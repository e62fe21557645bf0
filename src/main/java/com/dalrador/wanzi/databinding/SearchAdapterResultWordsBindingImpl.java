/*
 * Fills the suggestion row: each setter stores its value, sets its dirty bit, notifies the
 * property change and requests a rebind. The binding pass takes and clears the bits under the
 * lock, reads the result's word and calls ChangeHtmlUtils.lightWords with it and the typed words.
 * Any set bit leads to the same full recomputation, so changing either variable redraws the text
 * from both.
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

import com.dalrador.wanzi.ui.search.livedata.SearchResultNew;
import com.dalrador.wanzi.util.ChangeHtmlUtils;
import com.ixnovan.base.BR;

/**
 * Writes the suggestion into tvResultWords with the typed words coloured.
 */
public class SearchAdapterResultWordsBindingImpl extends SearchAdapterResultWordsBinding {

    /**
     * No included layouts and no id table: mapBindings fills the two slots without an id lookup.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    public SearchAdapterResultWordsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root LinearLayout, index 1 is tvResultWords.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchAdapterResultWordsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvResultWords.setTag(null);
        setRootTag(root);
        // Forces a first pass even before any variable is set; the text then comes from
        // lightWords(null, null).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with 0x4; since the pass
                // tests the mask 0x7, no pending change is lost.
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
        // Ids not known to this layout return false. A value of the wrong type makes the cast
        // throw ClassCastException.
        if (BR.searchResultnew == variableId) {
            setSearchResultnew((SearchResultNew) variable);
        }
        else if (BR.words == variableId) {
            setWords((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchResultnew(@Nullable SearchResultNew SearchResultnew) {
        this.mSearchResultnew = SearchResultnew;
        synchronized(this) {
            // Setting both variables before the pass runs gives 0x1 | 0x2 = 0x3, which one pass
            // handles.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchResultnew);
        super.requestRebind();
    }

    public void setWords(@Nullable String Words) {
        this.mWords = Words;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.words);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during the pass sets a
            // fresh bit and schedules another pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String searchResultnewWord = null;
        // Copies the fields into locals so the whole pass works from one snapshot.
        SearchResultNew searchResultnew = mSearchResultnew;
        java.lang.String words = mWords;
        java.lang.CharSequence changeHtmlUtilsLightWordsSearchResultnewWordWords = null;

        // 0x7 covers all three flags: searchResultnew, words and the invalidateAll bit. The same
        // test then sets tvResultWords through TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no result the word stays null and is passed on to lightWords as null.
                if (searchResultnew != null) {
                    // read searchResultnew.word
                    searchResultnewWord = searchResultnew.getWord();
                }


                // read ChangeHtmlUtils.lightWords(searchResultnew.word, words)
                changeHtmlUtilsLightWordsSearchResultnewWordWords = ChangeHtmlUtils.lightWords(searchResultnewWord, words);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvResultWords, changeHtmlUtilsLightWordsSearchResultnewWordWords);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchResultnew
        flag 1 (0x2L): words
        flag 2 (0x4L): null
    flag mapping end*/
}
