/*
 * Binds the pad error layout to an ErrorFragmentModel and a LiveShowErrorFragment. The model's
 * content fills the reason text, the fragment's showTechSupport() sets the logo's visibility, and
 * the back and retry views forward clicks to the fragment. Each setter ORs its own bit into
 * mDirtyFlags and requests a rebind, and executeBindings snapshots and clears the bits, then
 * updates only the views whose masks overlap them. Click listeners are attached only on a full
 * rebind, but they read the fragment field at click time, so a fragment set later is still the one
 * called.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.BR;
import com.baijiayun.liveshow.ui.R;

public class BjyShowFragmentPadErrorBindingImpl extends BjyShowFragmentPadErrorBinding implements com.baijiayun.liveshow.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title and suggestion views are located by id into slots 5 and 6; the other slots are
        // found through binding tags.
        sViewsWithIds.put(R.id.fragment_error_title, 5);
        sViewsWithIds.put(R.id.fragment_error_suggestion, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public BjyShowFragmentPadErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots hold the root, back, reason, retry, logo, title and suggestion views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BjyShowFragmentPadErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order rather than slot order: the suggestion
        // comes from slot 6, the title from slot 5 and the logo from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.fragmentErrorBack.setTag(null);
        this.fragmentErrorReason.setTag(null);
        this.fragmentErrorRetry.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLogo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.baijiayun.liveshow.ui.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.baijiayun.liveshow.ui.generated.callback.OnClickListener(this, 2);
        // Runs after both callbacks exist, because the first executeBindings attaches them under
        // the 0x4 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside all three masks (0x4, 0x5, 0x6), so a full rebind refreshes
                // the listeners, the reason text and the logo together.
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
        // Only errorModel and errorFragment are accepted; any other id returns false.
        if (BR.errorModel == variableId) {
            setErrorModel((com.baijiayun.liveuibase.error.ErrorFragmentModel) variable);
        }
        else if (BR.errorFragment == variableId) {
            setErrorFragment((com.baijiayun.liveshow.ui.error.LiveShowErrorFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setErrorModel(@Nullable com.baijiayun.liveuibase.error.ErrorFragmentModel ErrorModel) {
        this.mErrorModel = ErrorModel;
        synchronized(this) {
            // Bit 0x1 touches only the reason text, through mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorModel);
        super.requestRebind();
    }
    @Override
    public void setErrorFragment(@Nullable com.baijiayun.liveshow.ui.error.LiveShowErrorFragment ErrorFragment) {
        this.mErrorFragment = ErrorFragment;
        synchronized(this) {
            // Bit 0x2 touches only the logo visibility, through mask 0x6; the click listeners are
            // not reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorFragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken and cleared under the lock, so a set that races with binding
            // leaves bits for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String errorModelContent = null;
        com.baijiayun.liveshow.ui.error.LiveShowErrorFragment errorFragment = mErrorFragment;
        int errorFragmentShowTechSupportViewVISIBLEViewINVISIBLE = 0;
        com.baijiayun.liveuibase.error.ErrorFragmentModel errorModel = mErrorModel;
        boolean errorFragmentShowTechSupport = false;

        // With a null model the content stays null and the reason text is set to null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (errorModel != null) {
                // read errorModel.getContent()
                errorModelContent = errorModel.getContent();
            }
        }
        // With a null fragment showTechSupport stays false and the logo becomes INVISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            if (errorFragment != null) {
                // read errorFragment.showTechSupport()
                errorFragmentShowTechSupport = errorFragment.showTechSupport();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (errorFragmentShowTechSupport) {
                        // Bits 0x10 and 0x8 mark the true and false branch in the local copy only.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read errorFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
                errorFragmentShowTechSupportViewVISIBLEViewINVISIBLE = ((errorFragmentShowTechSupport) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only on a full rebind (0x4); each holds this binding, not the
            // fragment, so a later fragment change needs no reattachment.
            this.fragmentErrorBack.setOnClickListener(mCallback1);
            this.fragmentErrorRetry.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentErrorReason, errorModelContent);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: calling only setErrorFragment leaves dirty bits 0x2, so 0x2 & 0x6 is
            // nonzero and the logo is updated, while 0x2 & 0x5 and 0x2 & 0x4 are zero and the text
            // and listeners stay untouched.
            this.tvLogo.setVisibility(errorFragmentShowTechSupportViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids match the listeners built in the constructor: 1 is the back view and 2 is the
        // retry view.
        switch(sourceId) {
            case 1: {
                // errorFragment
                com.baijiayun.liveshow.ui.error.LiveShowErrorFragment errorFragment = mErrorFragment;
                // errorFragment != null
                boolean errorFragmentJavaLangObjectNull = false;



                // The fragment is read when the click happens; with none set, the click does
                // nothing.
                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {


                    errorFragment.onBack();
                }
                break;
            }
            case 2: {
                // errorFragment
                com.baijiayun.liveshow.ui.error.LiveShowErrorFragment errorFragment = mErrorFragment;
                // errorFragment != null
                boolean errorFragmentJavaLangObjectNull = false;



                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {


                    // Retry forwards to the fragment under the same null check as back.
                    errorFragment.retry();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorModel
        flag 1 (0x2L): errorFragment
        flag 2 (0x4L): null
        flag 3 (0x8L): errorFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): errorFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
