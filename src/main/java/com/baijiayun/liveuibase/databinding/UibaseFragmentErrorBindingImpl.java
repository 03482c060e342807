/*
 * Binds the error screen layout to two variables: a model that supplies three strings, and a
 * fragment that decides each view's visibility and handles the two button clicks. Each setter sets
 * a dirty bit in mDirtyFlags and requests a rebind. executeBindings takes a snapshot of those bits
 * and clears them under the object's lock, then reads the model's strings, asks the fragment for a
 * visibility for each one, and pushes text and visibility to the three TextViews. Click listeners
 * are created once in the constructor and attached only on a full rebind. Clicks return through
 * _internalCallbackOnClick, which uses the source id to pick the fragment's negative or positive
 * handler.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.generated.callback.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class UibaseFragmentErrorBindingImpl extends UibaseFragmentErrorBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The container is the only view located by id rather than by binding tag; it fills slot 4
        // of the five-slot array, which the constructor casts to ConstraintLayout.
        sViewsWithIds.put(R.id.base_error_main_container, 4);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    public UibaseFragmentErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots from the root: slot 0 is the root ConstraintLayout, slots 1
        // to 3 are the bound TextViews, and slot 4 is the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UibaseFragmentErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.baseErrorFragmentNegativeBtn.setTag(null);
        this.baseErrorFragmentPositiveBtn.setTag(null);
        this.fragmentErrorReason.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        // The source ids 1 and 2 must match the case labels in _internalCallbackOnClick: 1 calls
        // onNegative and 2 calls onPositive. The listeners are final and built once, so rebinding
        // never creates new ones.
        mCallback6 = new OnClickListener(this, 2);
        // Sets flag 0x4. The first executeBindings then attaches the listeners, and because 0x4 is
        // also inside the 0x5 and 0x7 masks, it pushes text and visibility too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Any pending bits are replaced, which is harmless because
            // 0x4 falls inside every mask executeBindings tests, so every block runs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll call until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids leave the binding unchanged and return false, which tells the caller that
        // this layout has no such variable.
        if (BR.errorModel == variableId) {
            setErrorModel((com.baijiayun.liveuibase.ascamera.error.ErrorViewModel) variable);
        } else if (BR.errorFragment == variableId) {
            setErrorFragment((com.baijiayun.liveuibase.ascamera.error.ErrorFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setErrorModel(@Nullable com.baijiayun.liveuibase.ascamera.error.ErrorViewModel ErrorModel) {
        this.mErrorModel = ErrorModel;
        synchronized (this) {
            // Bit 0x1 falls inside the text mask 0x5 and the visibility mask 0x7, but not inside
            // the listener mask 0x4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorModel);
        super.requestRebind();
    }
    @Override
    public void setErrorFragment(@Nullable com.baijiayun.liveuibase.ascamera.error.ErrorFragment ErrorFragment) {
        this.mErrorFragment = ErrorFragment;
        synchronized (this) {
            // Bit 0x2 triggers only the visibility block. For example, setting only the fragment
            // gives 0x2, and 0x2 & 0x5 is 0, so the text is not rewritten while visibility is
            // recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorFragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never request a rebind from here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags under the same lock means a setter that runs during
            // binding sets a fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String positiveText = null;
        com.baijiayun.liveuibase.ascamera.error.ErrorViewModel errorModel = mErrorModel;
        com.baijiayun.liveuibase.ascamera.error.ErrorFragment errorFragment = mErrorFragment;
        java.lang.String negativeText = null;
        java.lang.String content = null;
        int errorFragmentViewV2ViewGONEContentTextViewVISIBLEViewGONE = 0;
        int errorFragmentViewV2ViewGONEPositiveTextTextViewVISIBLEViewGONE = 0;
        int errorFragmentViewV2ViewGONENegativeTextTextViewVISIBLEViewGONE = 0;

        // With a null model all three strings stay null, and checkVisibility still receives those
        // nulls. With a null fragment each visibility stays 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {



                if (errorModel != null) {
                    // read errorModel.positiveText
                    positiveText = errorModel.getPositiveText();
                    // read errorModel.content
                    content = errorModel.getContent();
                    // read errorModel.negativeText
                    negativeText = errorModel.getNegativeText();
                }
                if (errorFragment != null) {
                    // read errorFragment.checkVisibility(errorModel.positiveText)
                    errorFragmentViewV2ViewGONEPositiveTextTextViewVISIBLEViewGONE = errorFragment.checkVisibility(positiveText);
                    // read errorFragment.checkVisibility(errorModel.content)
                    errorFragmentViewV2ViewGONEContentTextViewVISIBLEViewGONE = errorFragment.checkVisibility(content);
                    // read errorFragment.checkVisibility(errorModel.negativeText)
                    errorFragmentViewV2ViewGONENegativeTextTextViewVISIBLEViewGONE = errorFragment.checkVisibility(negativeText);
                }
        }
        // Only the 0x4 bit from invalidateAll reaches this block, so listeners are attached at
        // construction and again after each invalidateAll call.
        if ((dirtyFlags & 0x4L) != 0) {

            this.baseErrorFragmentNegativeBtn.setOnClickListener(mCallback5);
            this.baseErrorFragmentPositiveBtn.setOnClickListener(mCallback6);
        }
        // Runs when the model changed or on a full rebind (0x1 | 0x4).
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.baseErrorFragmentNegativeBtn, negativeText);
            TextViewBindingAdapter.setText(this.baseErrorFragmentPositiveBtn, positiveText);
            TextViewBindingAdapter.setText(this.fragmentErrorReason, content);
        }
        // Runs for any of the three bits, so a new fragment re-evaluates visibility against the
        // current model's strings.
        if ((dirtyFlags & 0x7L) != 0) {

            this.baseErrorFragmentNegativeBtn.setVisibility(errorFragmentViewV2ViewGONENegativeTextTextViewVISIBLEViewGONE);
            this.baseErrorFragmentPositiveBtn.setVisibility(errorFragmentViewV2ViewGONEPositiveTextTextViewVISIBLEViewGONE);
            this.fragmentErrorReason.setVisibility(errorFragmentViewV2ViewGONEContentTextViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // errorFragment
        com.baijiayun.liveuibase.ascamera.error.ErrorFragment errorFragment = mErrorFragment;
        // errorFragment != null
        boolean errorFragmentJavaLangObjectNull = false;



        // The fragment is read again on each click. If no fragment is set, the click does nothing.
        switch(sourceId) {
            case 1: {
                // errorFragment
                errorFragment = mErrorFragment;
                // errorFragment != null
                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {




                    errorFragment.onNegative();
                }
                break;
            }
            case 2: {
                // errorFragment
                errorFragment = mErrorFragment;
                // errorFragment != null
                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {




                    errorFragment.onPositive();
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
    flag mapping end*/
}
