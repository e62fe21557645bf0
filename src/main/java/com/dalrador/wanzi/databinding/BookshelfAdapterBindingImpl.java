/*
 * Binds one bookshelf item: of its seven slots, the root and ivCover are found by tag and five
 * views by id. Setting the book raises bit 0x1 and setting the transformations raises 0x2, each
 * followed by a property notification and a rebind request, while invalidateAll replaces the flags
 * with 0x4. executeBindings copies and clears the flags under the lock and, if any of the three
 * bits is set, reads the book's img value and calls BaseAdapter.loadImage on ivCover with a
 * placeholder drawable and the transformations. The check box and text views are exposed as fields
 * but receive nothing here.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.load.Transformation;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import com.dalrador.wanzi.ui.mine.dao.Book;
import com.ixnovan.base.BR;

public class BookshelfAdapterBindingImpl extends BookshelfAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers match the casts in the private constructor; slots 0 and 1 are absent
        // because the root and ivCover are located through their tags.
        sViewsWithIds.put(R.id.chbDelete, 2);
        sViewsWithIds.put(R.id.tvBookTitle, 3);
        sViewsWithIds.put(R.id.ivUpdatePoint, 4);
        sViewsWithIds.put(R.id.tvBookUpdate, 5);
        sViewsWithIds.put(R.id.tvReadUpdate, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public BookshelfAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BookshelfAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 2 is the check box
        // and slot 1 the cover.
        super(bindingComponent, root, 0
            , (AppCompatCheckBox) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // ivCover carries a binding expression, so, like the root, it was found by tag and its tag
        // is cleared.
        this.ivCover.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after ivCover is assigned, since the pass it schedules loads into ivCover.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any earlier bits and lies inside the 0x7 mask, so the next pass
                // reloads the cover.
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
        // Other ids return false.
        if (BR.bookshelf == variableId) {
            // Unchecked cast; a value that is not a Book throws ClassCastException.
            setBookshelf((Book) variable);
        }
        else if (BR.transformations == variableId) {
            // Cast to a raw array type, so the element type is not checked here.
            setTransformations((Transformation[]) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBookshelf(@Nullable Book Bookshelf) {
        this.mBookshelf = Bookshelf;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the property change before the rebind is scheduled.
        notifyPropertyChanged(BR.bookshelf);
        super.requestRebind();
    }
    public void setTransformations(@Nullable Transformation<Bitmap>[] Transformations) {
        this.mTransformations = Transformations;
        synchronized(this) {
            // Changing only the transformations still reloads the cover, because 0x2 falls inside
            // the 0x7 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.transformations);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and zeroed together under the lock; a setter called during the pass
            // raises new bits for another pass.
            mDirtyFlags = 0;
        }
        java.lang.String bookshelfImg = null;
        Book bookshelf = mBookshelf;
        Transformation<Bitmap>[] transformations = mTransformations;

        // Example: after setBookshelf and setTransformations, dirtyFlags is 0x3, and 0x3 & 0x7 =
        // 0x3, so the image value is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no book, bookshelfImg stays null and is still passed to loadImage.
                if (bookshelf != null) {
                    // read bookshelf.img
                    bookshelfImg = bookshelf.getImg();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The same placeholder resource fills both drawable arguments, and each pass fetches
            // it again through ivCover's context.
            BaseAdapter.loadImage(this.ivCover, bookshelfImg, AppCompatResources.getDrawable(ivCover.getContext(), R.drawable.bg_base_book_covers_holder), AppCompatResources.getDrawable(ivCover.getContext(), R.drawable.bg_base_book_covers_holder), transformations);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookshelf
        flag 1 (0x2L): transformations
        flag 2 (0x4L): null
    flag mapping end*/
}
