/*
 * Implements the mine_fragment binding: it finds the layout's views, passes them to the parent
 * constructor and routes ten clicks to one shared handler. The constructor calls mapBindings to
 * fill a 24-slot array, clears the binding tags and builds ten numbered click callbacks. It then
 * calls invalidateAll, which sets bit 0x2 and schedules executeBindings, and that pass attaches
 * each callback to its view. Each callback passes its number to _internalCallbackOnClick, which
 * reads mHandler when the click arrives, so setHandler can swap handlers without reattaching
 * listeners. mDirtyFlags, guarded by synchronized(this), marks what needs rebinding: 0x1 for the
 * handler and 0x2 for the listener setup.
 */
package com.dalrador.wanzi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;
import com.ixnovan.base.BR;

public class MineFragmentBindingImpl extends MineFragmentBinding implements com.dalrador.wanzi.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 11 to 23 of the bindings array. Slots 1 to 10 are found instead
     * through the tags the layout puts on the views that get click listeners, and slot 0 is the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBackground, 11);
        sViewsWithIds.put(R.id.tvUsername, 12);
        sViewsWithIds.put(R.id.editImg, 13);
        sViewsWithIds.put(R.id.tvBookshelfCount, 14);
        sViewsWithIds.put(R.id.tvFootstepsCount, 15);
        sViewsWithIds.put(R.id.ivBookListAdd, 16);
        sViewsWithIds.put(R.id.ivBookListEdit, 17);
        sViewsWithIds.put(R.id.rvBookList, 18);
        sViewsWithIds.put(R.id.swcNightMode, 19);
        sViewsWithIds.put(R.id.clearCache, 20);
        sViewsWithIds.put(R.id.tvCacheSize, 21);
        sViewsWithIds.put(R.id.tvVersionCode, 22);
        sViewsWithIds.put(R.id.score, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots cover the root at 0, tagged views at 1 to 10 and id-mapped views at 11 to 23.
        // For example, R.id.clearCache is put at 20, so mapBindings stores that RelativeLayout in
        // bindings[20], which the private constructor passes as clearCache.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private MineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // has no cases. Each slot is cast to the type its view has in the layout, and the order
        // follows the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags on the root and on the ten tagged views removes the markers
        // mapBindings used to find them.
        this.mboundView0.setTag(null);
        this.joinGroup.setTag(null);
        this.newVersion.setTag(null);
        this.privacyPolicy.setTag(null);
        this.tvAvatar.setTag(null);
        this.tvBookshelf.setTag(null);
        this.tvFootsteps.setTag(null);
        this.tvRateDesc.setTag(null);
        this.tvRateUs.setTag(null);
        this.tvRateUsEnter.setTag(null);
        this.userAgreement.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding or a later bind on
        // the same root returns this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 1);
        // Each callback carries its own number for _internalCallbackOnClick. executeBindings pairs
        // them with views as follows: 1 tvAvatar, 2 tvBookshelf, 3 tvFootsteps, 4 newVersion, 5
        // tvRateUs, 6 tvRateDesc, 7 tvRateUsEnter, 8 userAgreement, 9 privacyPolicy and 10
        // joinGroup.
        mCallback2 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 9);
        mCallback10 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 10);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, so the first
        // executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set; the handler bit is not needed because no view
                // reads mHandler during binding.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it at once;
        // executePendingBindings forces it sooner.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any setHandler or invalidateAll and the next executeBindings, which
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.handler is accepted, and any other id returns false. A value that is not an
        // OnClickListener fails the cast with a ClassCastException.
        if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, sets bit 0x1, notifies observers of BR.handler and schedules a rebind.
     * Since executeBindings acts only on 0x2, that rebind changes no view; the new handler takes
     * effect because each callback reads mHandler at click time.
     */
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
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
            // Copying and clearing under the lock means a setHandler arriving during the pass sets
            // a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.joinGroup.setOnClickListener(mCallback10);
            // These assignments run only when 0x2 was set, so a rebind from setHandler alone
            // leaves the listeners as they are; the same callback objects are reused on every
            // pass.
            this.newVersion.setOnClickListener(mCallback4);
            this.privacyPolicy.setOnClickListener(mCallback9);
            this.tvAvatar.setOnClickListener(mCallback1);
            this.tvBookshelf.setOnClickListener(mCallback2);
            this.tvFootsteps.setOnClickListener(mCallback3);
            this.tvRateDesc.setOnClickListener(mCallback6);
            this.tvRateUs.setOnClickListener(mCallback5);
            this.tvRateUsEnter.setOnClickListener(mCallback7);
            this.userAgreement.setOnClickListener(mCallback8);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number fixed for each callback in the constructor; a value outside 1 to
        // 10 matches no case and the click is dropped. All ten cases behave alike.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handler
                android.view.View.OnClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                // Before setHandler is first called, mHandler is null and the click does nothing
                // instead of throwing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                android.view.View.OnClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                android.view.View.OnClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler
                android.view.View.OnClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // handler
                android.view.View.OnClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // handler
                android.view.View.OnClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // handler
                android.view.View.OnClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // handler
                android.view.View.OnClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // handler
                android.view.View.OnClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
            // Number 10 is the callback attached to joinGroup.
            case 10: {
                // localize variables for thread safety
                // handler
                android.view.View.OnClickListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
