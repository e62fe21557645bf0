/*
 * Pushes a BookshelfLiveData and a set of Glide transformations into the book item layout. Each
 * setter stores its value, marks one dirty bit and schedules a rebind. executeBindings later reads
 * the name and image URL and applies them. The bits are 0x1 for the bookshelf, 0x2 for the
 * transformations and 0x4 for a full refresh. Each view update runs only when a bit it depends on
 * is set.
 */
package com.dalrador.wanzi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import com.ixnovan.base.BR;

public class NewBookAdapterBindingImpl extends NewBookAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because both child views are found by their binding tags rather than ids, giving
        // the root slot 0, the cover slot 1 and the name slot 2.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewBookAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NewBookAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The cover and name were also located by tag, so their tags are cleared just as the
        // root's is.
        this.ivBookCover.setTag(null);
        this.tvBookName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and satisfies both masks in executeBindings. The
                // first pass therefore sets the name and loads the image even if no variable was
                // set, using null values.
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
        // Unknown ids return false so the caller learns the variable does not belong to this
        // layout.
        if (BR.bookshelf == variableId) {
            setBookshelf((BookshelfLiveData) variable);
        }
        else if (BR.transformations == variableId) {
            setTransformations((Transformation[]) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBookshelf(@Nullable BookshelfLiveData Bookshelf) {
        this.mBookshelf = Bookshelf;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs callbacks registered on this binding. requestRebind
        // schedules executeBindings rather than running it now, so setters called in a row share
        // one pass.
        notifyPropertyChanged(BR.bookshelf);
        super.requestRebind();
    }
    public void setTransformations(@Nullable Transformation<Bitmap>[] Transformations) {
        this.mTransformations = Transformations;
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
        java.lang.String bookshelfName = null;
        java.lang.String bookshelfImgUrl = null;
        com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData bookshelf = mBookshelf;
        Transformation<Bitmap>[] transformations = mTransformations;

        // 0x5 is the bookshelf bit plus the full-refresh bit, since the name depends only on the
        // bookshelf. A change to transformations alone gives flags 0x2, and 0x2 & 0x5 = 0, so the
        // name is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                if (bookshelf != null) {
                    // read bookshelf.name
                    bookshelfName = bookshelf.getName();
                }
        }
        // The image depends on both inputs, so any of the three bits (mask 0x7) rereads the URL
        // from the current bookshelf. A null bookshelf leaves the URL null, and it is still passed
        // to loadImage.
        if ((dirtyFlags & 0x7L) != 0) {



                if (bookshelf != null) {
                    // read bookshelf.imgUrl
                    bookshelfImgUrl = bookshelf.getImgUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            BaseAdapter.loadImage(this.ivBookCover, bookshelfImgUrl, AppCompatResources.getDrawable(ivBookCover.getContext(), R.drawable.bg_base_book_covers_holder), AppCompatResources.getDrawable(ivBookCover.getContext(), R.drawable.bg_base_book_covers_holder), transformations);
        }
        // TextViewBindingAdapter.setText returns early when the new text matches the current text,
        // so an unchanged name does not reset the view.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookName, bookshelfName);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookshelf
        flag 1 (0x2L): transformations
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
