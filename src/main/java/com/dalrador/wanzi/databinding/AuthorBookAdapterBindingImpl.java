/*
 * Binds one author_book_adapter row. setBook or setVariable stores a BooksBean, sets dirty bit 0x1
 * and requests a rebind. executeBindings then copies the book's name into tvBookTitle and its
 * description into tvBookUpdate. Bit 0x2 stands for a full invalidation set by invalidateAll, so
 * the first pass writes both texts even before a book is set. Only ivCover is found through the id
 * table.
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

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult;
import com.ixnovan.base.BR;

/**
 * Writes the book's name and description; the cover is loaded by the adapter.
 */
public class AuthorBookAdapterBindingImpl extends AuthorBookAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the cover has an id entry; the root and the two text views reach slots 0 to 2
        // through their binding tags, and the array size of 4 covers all of them.
        sViewsWithIds.put(R.id.ivCover, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public AuthorBookAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AuthorBookAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The two text views are bound by expressions; their lookup tags are cleared once the
        // fields hold them.
        this.tvBookTitle.setTag(null);
        this.tvBookUpdate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 because bit 0x1 is reserved for the book variable; either bit makes
                // executeBindings rewrite both texts.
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
        // Any other id leaves the binding untouched and reports false, telling the caller the
        // variable does not belong to this layout.
        if (BR.book == variableId) {
            setBook((SearchBookResult.BooksBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBook(@Nullable SearchBookResult.BooksBean Book) {
        // The new book is stored before the flag is set, so the rebind that follows reads it.
        this.mBook = Book;
        synchronized(this) {
            // OR keeps a pending 0x2 invalidation alongside the book bit, so neither request is
            // dropped.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding that the book property changed, ahead of
        // the view update.
        notifyPropertyChanged(BR.book);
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
            // Clearing under the lock consumes all pending requests; a setBook arriving later sets
            // a fresh bit and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String bookName = null;
        java.lang.String bookDescription = null;
        SearchBookResult.BooksBean book = mBook;

        // Mask 0x3 joins the book bit and the invalidation bit; after setBook alone dirtyFlags is
        // 0x1, 0x1 & 0x3 = 0x1, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null book leaves both strings null, and those nulls are written to the two
                // text views below.
                if (book != null) {
                    // read book.name
                    bookName = book.getName();
                    // read book.description
                    bookDescription = book.getDescription();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookTitle, bookName);
            // tvBookUpdate is given the book's description, not a separate update value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookUpdate, bookDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): book
        flag 1 (0x2L): null
    flag mapping end*/
}
