/*
 * Binds an error layout to two variables: an ErrorFragmentModel, whose title and content are
 * joined into the main display text, and an ErrorPadFragment, whose onBack and retry methods are
 * called by the two buttons. Each setter records its variable as a bit in mDirtyFlags and requests
 * a rebind. executeBindings then takes and clears those bits under the instance lock and updates
 * only the views they affect. Bit 0x1 marks the model, 0x2 the fragment and 0x4 a full refresh,
 * and only the refresh bit attaches the click listeners.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.error.ErrorFragmentModel;
import com.baijiayun.liveuibase.error.ErrorPadFragment;
import com.baijiayun.liveuibase.generated.callback.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentPadErrorBindingImpl extends FragmentPadErrorBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids listed here map to binding slots 4, 5 and 6, the same indexes the private
        // constructor reads from the bindings array; slots 0 to 3 have no entry and are located by
        // mapBindings some other way.
        sViewsWithIds.put(R.id.live_common_dialog_root_container, 4);
        sViewsWithIds.put(R.id.live_base_dialog_main_display_container, 5);
        sViewsWithIds.put(R.id.live_base_dialog_tech, 6);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Source id 1 routes clicks through _internalCallbackOnClick to onBack, and id 2 (mCallback4)
     * routes them to retry.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    // state
    private long mDirtyFlags = -1L;

    public FragmentPadErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 7 covers indexes 0 to 6, the highest index that the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentPadErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views must be passed in the order the FragmentPadErrorBinding constructor expects.
        // The 0 means no observable fields are registered, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[4]
        );
        // Clears the tags left on these views after mapBindings has used them to find the views.
        this.liveBaseDialogMainDisplay.setTag(null);
        this.liveBaseDialogNegative.setTag(null);
        this.liveBaseDialogPositiveRed.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Both listeners exist before invalidateAll, so the first executeBindings pass can attach
        // them.
        mCallback4 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops pending 0x1 or 0x2 bits, but 4 alone still passes
            // the 0x5 mask, so the text is recomputed anyway.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including 0x2, which executeBindings never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for a variable id this layout does not declare.
        if (BR.errorModel == variableId) {
            setErrorModel((ErrorFragmentModel) variable);
        } else if (BR.errorFragment == variableId) {
            setErrorFragment((ErrorPadFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setErrorModel(@Nullable ErrorFragmentModel errorModel) {
        // Only the flag update is synchronized; the field itself is written outside the lock.
        this.mErrorModel = errorModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorModel);
        super.requestRebind();
    }

    @Override
    public void setErrorFragment(@Nullable ErrorPadFragment errorFragment) {
        this.mErrorFragment = errorFragment;
        synchronized (this) {
            // The click handler reads mErrorFragment when the click happens, so a new fragment
            // takes effect on the next click without waiting for a rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorFragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a setter racing with
            // this pass sets its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringErrorModelTitleErrorModelContent = null;
        com.baijiayun.liveuibase.error.ErrorFragmentModel errorModel = mErrorModel;

        // The 0x5 mask matches either a model change (0x1) or a full refresh (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            java.lang.String errorModelTitle = null;
            java.lang.String errorModelContent = null;
            if (errorModel != null) {
                // read errorModel.title and errorModel.content
                errorModelTitle = errorModel.getTitle();
                errorModelContent = errorModel.getContent();
            }
            // Plain string concatenation with no separator: title "A" and content "B" give "AB",
            // content null gives "Anull", and a null model gives "nullnull".
            javaLangStringErrorModelTitleErrorModelContent = (errorModelTitle) + (errorModelContent);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.liveBaseDialogMainDisplay, javaLangStringErrorModelTitleErrorModelContent);
        }
        // Listeners are attached only on a full refresh, which invalidateAll triggers once from
        // the constructor.
        if ((dirtyFlags & 0x4L) != 0) {
            this.liveBaseDialogNegative.setOnClickListener(mCallback3);
            this.liveBaseDialogPositiveRed.setOnClickListener(mCallback4);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.baijiayun.liveuibase.error.ErrorPadFragment errorFragment = mErrorFragment;
        // errorFragment != null
        boolean errorFragmentJavaLangObjectNull = false;
        // errorFragment != null
        boolean errorFragmentOnBackJavaLangObjectNull = false;

        // Id 1 (negative button) calls onBack and id 2 (positive red button) calls retry; if no
        // fragment is set, the click is ignored.
        switch (sourceId) {
            case 1: {
                errorFragmentOnBackJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentOnBackJavaLangObjectNull) {
                    errorFragment.onBack();
                }
                break;
            }
            case 2: {
                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {
                    errorFragment.retry();
                }
                break;
            }
        }
    }
}
