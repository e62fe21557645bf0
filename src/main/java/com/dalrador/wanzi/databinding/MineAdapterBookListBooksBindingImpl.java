/*
 * Concrete row binding that fills the text views from a Book and reloads the cover with the given
 * transformations. Setters OR in their dirty bit and request a rebind. executeBindings then takes
 * and clears the bits and updates only the groups they touch: the texts when book or a full
 * refresh is pending, the cover when any bit is.
 */
package com.dalrador.wanzi.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.load.Transformation;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import com.dalrador.wanzi.ui.mine.dao.Book;
import com.ixnovan.base.BR;

public class MineAdapterBookListBooksBindingImpl extends MineAdapterBookListBooksBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two check boxes are found by id. Slots 1 to 5 carry binding expressions and are
        // found through the binding tags the layout gives them, which is why their tags are
        // cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chbDelete, 6);
        sViewsWithIds.put(R.id.chbAddToList, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MineAdapterBookListBooksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7: root, cover, title, description, author and genre, then chbDelete
        // at 6 and chbAddToList at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MineAdapterBookListBooksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatCheckBox) bindings[7]
            , (AppCompatCheckBox) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.ivCover.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvBookTitle.setTag(null);
        this.tvBookUpdate.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Both 0x4 & 0x5 and 0x4 & 0x7 are nonzero, so the
                // next pass writes the texts and the cover.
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
        // Any id other than BR.book or BR.transformations returns false and stores nothing.
        if (BR.book == variableId) {
            setBook((Book) variable);
        }
        else if (BR.transformations == variableId) {
            // The cast checks only that variable is a Transformation array, and a value of another
            // type throws ClassCastException here.
            setTransformations((Transformation[]) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBook(@Nullable Book Book) {
        this.mBook = Book;
        synchronized(this) {
            // ORed rather than assigned, so a pending transformations or full-refresh bit survives
            // until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.book);
        super.requestRebind();
    }
    public void setTransformations(@Nullable Transformation<Bitmap>[] Transformations) {
        this.mTransformations = Transformations;
        synchronized(this) {
            // Bit 0x2 alone fails the 0x5 test, so a pass after only this setter skips the texts
            // and reloads just the cover.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.transformations);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies then clears inside the lock, so a setter that runs during this pass sets its
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookName = null;
        java.lang.String bookDescription = null;
        java.lang.String bookAuthor = null;
        java.lang.String bookGenre = null;
        java.lang.String bookImg = null;
        // Read once into locals, so the whole pass uses one book and one array even if a setter
        // replaces them meanwhile.
        Book book = mBook;
        Transformation<Bitmap>[] transformations = mTransformations;

        // Example: after setBook alone the flags are 0x1, and 0x1 & 0x5 = 0x1, so the four strings
        // are read. After setTransformations alone they are 0x2, and 0x2 & 0x5 = 0, so the strings
        // stay null and are not written.
        if ((dirtyFlags & 0x5L) != 0) {



                if (book != null) {
                    // read book.name
                    bookName = book.getName();
                    // read book.description
                    bookDescription = book.getDescription();
                    // read book.author
                    bookAuthor = book.getAuthor();
                    // read book.genre
                    bookGenre = book.getGenre();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {



                // The image path is read on any bit, because the cover is reloaded when either the
                // book or the transformations change.
                if (book != null) {
                    // read book.img
                    bookImg = book.getImg();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            BaseAdapter.loadImage(this.ivCover, bookImg, AppCompatResources.getDrawable(ivCover.getContext(), R.drawable.bg_base_book_covers_holder), AppCompatResources.getDrawable(ivCover.getContext(), R.drawable.bg_base_book_covers_holder), transformations);
        }
        // Uses the same 0x5 test as the reads above, so the views only receive strings read in
        // this pass.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvAuthor, bookAuthor);
            TextViewBindingAdapter.setText(this.tvBookTitle, bookName);
            TextViewBindingAdapter.setText(this.tvBookUpdate, bookDescription);
            TextViewBindingAdapter.setText(this.tvType, bookGenre);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): book
        flag 1 (0x2L): transformations
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
