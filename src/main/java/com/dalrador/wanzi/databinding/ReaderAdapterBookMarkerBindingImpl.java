/*
 * Connects the two bindable variables to the row's views through a dirty-flag bitmask. Each setter
 * stores its value, sets its bit (0x1 marker, 0x2 night) and requests a rebind. executeBindings
 * later snapshots and clears the mask, then reapplies only the groups whose bits are set. Mask 0x5
 * selects the text group and 0x6 the colour group, so the full-refresh bit 0x4 refreshes both.
 * Text comes from the marker's title and content and its addTime formatted by
 * StringUtils.dateConvert; colours are colour resources chosen by mIsNight.
 */
package com.dalrador.wanzi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.book.novel.bean.BookMarkerBean;
import com.dalrador.wanzi.book.novel.bean.StringUtils;
import com.ixnovan.base.BR;

/**
 * Binds a marker's title, content and add time into the three text views, coloured for day or
 * night by isNight.
 */
public class ReaderAdapterBookMarkerBindingImpl extends ReaderAdapterBookMarkerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id, so mapBindings finds all four only through the tags on the
        // bound views.
        sViewsWithIds = null;
    }
    /**
     * The root at slot 0; it is kept here only so its tag can be cleared in the constructor.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public ReaderAdapterBookMarkerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, matching the casts below: 0 root, 1 title, 2 content, 3 time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReaderAdapterBookMarkerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // _localFieldCount is 0 because no observable fields are watched, which is why
        // onFieldChange has nothing to match.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags mapBindings used to find these views, leaving each view's tag free for
        // other code.
        this.tvMarkerContent.setTag(null);
        this.tvMarkerTime.setTag(null);
        this.tvMarkerTitle.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Forces a first full pass (0x4), so the views get day colours and empty text even before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone passes both the 0x5 and 0x6 tests, so older
                // marker or night bits are not needed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the full-refresh bit 0x4 included, counts as pending until
            // executeBindings clears the mask.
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
        if (BR.marker == variableId) {
            setMarker((BookMarkerBean) variable);
        }
        else if (BR.isNight == variableId) {
            // Unboxing the Object: null throws NullPointerException and a non-Boolean throws
            // ClassCastException.
            setIsNight((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMarker(@Nullable BookMarkerBean Marker) {
        // The field is written before its bit is set, so a pass that sees 0x1 also reads the new
        // marker.
        this.mMarker = Marker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners about the marker id, then asks for a rebind. Several setter
        // calls before the next frame share one pass.
        notifyPropertyChanged(BR.marker);
        super.requestRebind();
    }
    public void setIsNight(boolean IsNight) {
        this.mIsNight = IsNight;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no local id can match and the change is never
        // handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear happen together under the lock, so a setter that runs after this gets
            // a new bit and another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String markerContent = null;
        int isNightTvMarkerTitleAndroidColorReaderMarkerTitleNightTvMarkerTitleAndroidColorReaderMarkerTitle = 0;
        java.lang.String stringUtilsDateConvertMarkerAddTimeJavaLangStringYyyyMMDdHHMm = null;
        long markerAddTime = 0;
        java.lang.String markerTitle = null;
        int isNightTvMarkerContentAndroidColorReaderMarkerContentNightTvMarkerContentAndroidColorReaderMarkerContent = 0;
        // The variables are read once, so the whole pass works from one consistent pair of values.
        BookMarkerBean marker = mMarker;
        boolean isNight = mIsNight;

        // Example: setMarker alone gives 0x1, and 0x1 & 0x5 is nonzero, so the text is rebuilt.
        // setIsNight alone gives 0x2, and 0x2 & 0x5 = 0, so the text is left as is.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null marker, title and content stay null and addTime stays 0, yet
                // dateConvert is still called with 0 to produce the time text.
                if (marker != null) {
                    // read marker.content
                    markerContent = marker.getContent();
                    // read marker.addTime
                    markerAddTime = marker.getAddTime();
                    // read marker.title
                    markerTitle = marker.getTitle();
                }


                // read StringUtils.dateConvert(marker.addTime, "yyyy-MM-dd HH:mm")
                stringUtilsDateConvertMarkerAddTimeJavaLangStringYyyyMMDdHHMm = StringUtils.dateConvert(markerAddTime, "yyyy-MM-dd HH:mm");
        }
        // A marker change alone (0x1) fails this test, so it causes no colour lookups.
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                // Records in the local mask which branch each colour choice took: 0x10 and 0x40
                // for night, 0x8 and 0x20 for day.
                if(isNight) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read isNight ? @color/reader_marker_title_night : @color/reader_marker_title
                isNightTvMarkerTitleAndroidColorReaderMarkerTitleNightTvMarkerTitleAndroidColorReaderMarkerTitle = ((isNight) ? (getColorFromResource(tvMarkerTitle, R.color.reader_marker_title_night)) : (getColorFromResource(tvMarkerTitle, R.color.reader_marker_title)));
                // read isNight ? @color/reader_marker_content_night : @color/reader_marker_content
                isNightTvMarkerContentAndroidColorReaderMarkerContentNightTvMarkerContentAndroidColorReaderMarkerContent = ((isNight) ? (getColorFromResource(tvMarkerContent, R.color.reader_marker_content_night)) : (getColorFromResource(tvMarkerContent, R.color.reader_marker_content)));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvMarkerContent, markerContent);
            // setText through TextViewBindingAdapter skips the write when the text has not
            // changed, so a repeated pass does not reset the views.
            TextViewBindingAdapter.setText(this.tvMarkerTime, stringUtilsDateConvertMarkerAddTimeJavaLangStringYyyyMMDdHHMm);
            TextViewBindingAdapter.setText(this.tvMarkerTitle, markerTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.tvMarkerContent.setTextColor(isNightTvMarkerContentAndroidColorReaderMarkerContentNightTvMarkerContentAndroidColorReaderMarkerContent);
            // The time view reuses the content colour; only the title has its own day/night pair.
            this.tvMarkerTime.setTextColor(isNightTvMarkerContentAndroidColorReaderMarkerContentNightTvMarkerContentAndroidColorReaderMarkerContent);
            this.tvMarkerTitle.setTextColor(isNightTvMarkerTitleAndroidColorReaderMarkerTitleNightTvMarkerTitleAndroidColorReaderMarkerTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): marker
        flag 1 (0x2L): isNight
        flag 2 (0x4L): null
        flag 3 (0x8L): isNight ? @color/reader_marker_title_night : @color/reader_marker_title
        flag 4 (0x10L): isNight ? @color/reader_marker_title_night : @color/reader_marker_title
        flag 5 (0x20L): isNight ? @color/reader_marker_content_night : @color/reader_marker_content
        flag 6 (0x40L): isNight ? @color/reader_marker_content_night : @color/reader_marker_content
    flag mapping end*/
    //end
}
