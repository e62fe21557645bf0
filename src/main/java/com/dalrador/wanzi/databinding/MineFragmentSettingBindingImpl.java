/*
 * Binds the settings screen layout by mapping its views into fields and wiring six row layouts to
 * click callbacks that all forward to one handler variable. mDirtyFlags holds the state: bit 0x2
 * means a full rebind is pending and bit 0x1 means the handler changed. invalidateAll and
 * setHandler set bits and request a rebind, and executeBindings clears the bits and attaches the
 * listeners. Each click goes through an OnClickListener carrying an id from 1 to 6 back into
 * _internalCallbackOnClick, which reads the handler at click time.
 */
package com.dalrador.wanzi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrador.wanzi.R;

public class MineFragmentSettingBindingImpl extends MineFragmentSettingBinding implements com.dalrador.wanzi.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout declares no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slots in the bindings array, slots 7
     * to 12; slots 0 to 6 are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener is built once in the constructor with a fixed source id, and that id, not the
     * field name, picks the branch of _internalCallbackOnClick; for example, mCallback5 carries 5
     * and is attached to llCheckVersion.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tvCacheSize, 9);
        sViewsWithIds.put(R.id.tvVersion, 10);
        sViewsWithIds.put(R.id.textView4, 11);
        sViewsWithIds.put(R.id.textView5, 12);
    }

    public MineFragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 13-slot array, using tags for slots 0
        // to 6 and sViewsWithIds for slots 7 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MineFragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass constructor takes them; the 0 is the number
        // of observed fields, which matches onFieldChange never reacting.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (LinearLayout) bindings[2], (LinearLayout) bindings[4], (LinearLayout) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[1], (com.wuhenzhizao.titlebar.widget.CommonTitleBar) bindings[7], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[8]);
        // Clearing the tags removes the binding tags mapBindings used to find these views.
        this.llCheckVersion.setTag(null);
        this.llClearCache.setTag(null);
        this.llPrivacyPolicy.setTag(null);
        this.llUserAgreement.setTag(null);
        this.llloginout.setTag(null);
        this.llphonebind.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        mCallback5 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dalrador.wanzi.generated.callback.OnClickListener(this, 2);
        // Marks a full rebind so the first executeBindings attaches all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; a pending 0x1 is dropped, which loses nothing since
                // executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id of the "handler" binding variable
        if (12 == variableId) {
            setHandler((com.jarvis.ibuildingsites.util.DataBindingHandler) variable);
        }
        else {
            // Any id other than 12 is reported as not belonging to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.jarvis.ibuildingsites.util.DataBindingHandler Handler) {
        // Click callbacks read mHandler directly, so a new handler gets the next click even before
        // the rebind runs.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 12, the handler, changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a flag set while binding runs is kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jarvis.ibuildingsites.util.DataBindingHandler Handler = mHandler;
        // Listeners are attached only on a full rebind; a handler change alone (0x1) leaves them
        // in place because they reach mHandler at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            // Source ids per row: llphonebind 1, llClearCache 2, llUserAgreement 3,
            // llPrivacyPolicy 4, llCheckVersion 5, llloginout 6.
            this.llCheckVersion.setOnClickListener(mCallback5);
            this.llClearCache.setOnClickListener(mCallback2);
            this.llPrivacyPolicy.setOnClickListener(mCallback4);
            this.llUserAgreement.setOnClickListener(mCallback3);
            this.llloginout.setOnClickListener(mCallback6);
            this.llphonebind.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean HandlerJavaLangObjectNull = false;
        // Read once so that setHandler on another thread cannot swap it between the null check and
        // the call.
        com.jarvis.ibuildingsites.util.DataBindingHandler Handler = mHandler;



        // All six branches act alike: the clicked view goes to the handler if one is set,
        // otherwise the click is dropped, so the handler tells rows apart by the view it receives.
        switch(sourceId) {
            case 1: {
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                HandlerJavaLangObjectNull = (Handler) != (null);
                if (HandlerJavaLangObjectNull) {
                    Handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
