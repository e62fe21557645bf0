/*
 * Binds a BookDetailLiveData and an array of Glide bitmap transformations onto the book detail
 * screen, writing the book's cover, name, author and description into their views. Each setter
 * stores its value, ORs a bit into mDirtyFlags under the object's lock and requests a rebind.
 * executeBindings later takes and clears those bits, reads only the getters the set bits need and
 * pushes the results to the views. Bit 0x1 marks bookDetail, 0x2 marks transformations and 0x4 is
 * set by invalidateAll to force every output; the constructor calls invalidateAll so the first
 * pass writes everything.
 */
package com.dalrador.wanzi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import com.ixnovan.base.BR;

public class NewBookFragmentDetailBindingImpl extends NewBookFragmentDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array built by mapBindings. Slot 0 is the root, and slots
        // 1 to 4 are not listed here because they are the views carrying binding expressions,
        // which are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.btnAddToList, 6);
        sViewsWithIds.put(R.id.btnBack, 7);
        sViewsWithIds.put(R.id.btnChapters, 8);
        sViewsWithIds.put(R.id.btnDownLoad, 9);
        sViewsWithIds.put(R.id.btnShare, 10);
        sViewsWithIds.put(R.id.flLable, 11);
        sViewsWithIds.put(R.id.ivBgBookDetail, 12);
        sViewsWithIds.put(R.id.ivBgBookDetailBoy, 13);
        sViewsWithIds.put(R.id.ivBgBookDetailGirl, 14);
        sViewsWithIds.put(R.id.ivDownLoad, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
        sViewsWithIds.put(R.id.rvBookTuiJian, 17);
        sViewsWithIds.put(R.id.tvBookDetailScore, 18);
        sViewsWithIds.put(R.id.tvDownLoad, 19);
        sViewsWithIds.put(R.id.tvHotCount, 20);
        sViewsWithIds.put(R.id.tvJoinToBookshelf, 21);
        sViewsWithIds.put(R.id.tvReadForFree, 22);
        sViewsWithIds.put(R.id.tvZhuiCount, 23);
    }
    /**
     * The CoordinatorLayout root from slot 0, kept so its binding tag can be cleared.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public NewBookFragmentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the slot count: the root plus slots 1 to 23 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private NewBookFragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, so data changes reach
        // the views only through setBookDetail, setTransformations or invalidateAll.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ProgressBar) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the tags that marked these views for binding leaves their tags free for other
        // use once the views have been found.
        this.mboundView0.setTag(null);
        this.ivBookCover.setTag(null);
        this.tvBookName.setTag(null);
        this.tvBookAuthor.setTag(null);
        this.tvBookDescription.setTag(null);
        setRootTag(root);
        // Must run after every view field is assigned, because the pass it schedules writes into
        // those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which setters may change while executeBindings reads and
        // clears it.
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 lies inside both masks used in executeBindings
                // (0x4 & 0x5 and 0x4 & 0x7 are both nonzero), so the next pass rewrites every
                // bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so callers can tell the variable
        // was ignored.
        boolean variableSet = true;
        if (BR.bookDetail == variableId) {
            setBookDetail((BookDetailLiveData) variable);
        }
        else if (BR.transformations == variableId) {
            // Unchecked cast: a value of any other type throws ClassCastException here.
            setTransformations((Transformation[]) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBookDetail(@Nullable BookDetailLiveData BookDetail) {
        // The field is written before the dirty bit, so the pass triggered by that bit reads the
        // new value.
        this.mBookDetail = BookDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bookDetail);
        // Schedules executeBindings instead of running it now; several setter calls before that
        // pass merge into one because their bits are ORed together.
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
            // Copying and zeroing under the lock means a setter called while views are being
            // written sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookDetailName = null;
        java.lang.String bookDetailAuthor = null;
        java.lang.String bookDetailDescription = null;
        java.lang.String bookDetailImgUrl = null;
        // Locals give one consistent snapshot of both variables for the whole pass.
        com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData bookDetail = mBookDetail;
        Transformation<Bitmap>[] transformations = mTransformations;

        // Mask 0x5 covers bookDetail and the forced pass; a transformations-only change skips the
        // text reads and writes, since 0x2 & 0x5 = 0.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null bookDetail the strings stay null and the text views are handed null.
                if (bookDetail != null) {
                    // read bookDetail.name
                    bookDetailName = bookDetail.getName();
                    // read bookDetail.author
                    bookDetailAuthor = bookDetail.getAuthor();
                    // read bookDetail.description
                    bookDetailDescription = bookDetail.getDescription();
                }
        }
        // Mask 0x7 also includes transformations because the cover load uses both the URL and the
        // transformations. For example, a setTransformations call alone (0x2) reloads the cover
        // with the current URL, which is null when bookDetail is null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (bookDetail != null) {
                    // read bookDetail.imgUrl
                    bookDetailImgUrl = bookDetail.getImgUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            BaseAdapter.loadImage(this.ivBookCover, bookDetailImgUrl, AppCompatResources.getDrawable(ivBookCover.getContext(), R.drawable.bg_base_book_covers_holder), AppCompatResources.getDrawable(ivBookCover.getContext(), R.drawable.bg_base_book_covers_holder), transformations);
        }
        // Name, author and description are written only when bit 0x1 or 0x4 was set, matching the
        // mask under which they were read.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookAuthor, bookDetailAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookDescription, bookDetailDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookName, bookDetailName);
        }

    }

    /**
     * No observable fields are registered, so no id matches and every change is reported as not
     * handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookDetail
        flag 1 (0x2L): transformations
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
