/*
 * Binds the pad loading layout to a LoadingPadFragment and keeps only the tech-support view's
 * visibility in sync with that fragment. Setting the fragment or invalidating everything raises
 * bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock and applies showTechSupport() to the view as VISIBLE or INVISIBLE. The
 * constructor maps the layout's four views by array index before the first rebind is requested.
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

public class BjyShowFragmentLoadingPadBindingImpl extends BjyShowFragmentLoadingPadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; the back image takes slot 2 and the
        // progress bar slot 3, while slots 0 and 1 (root and tech-support layout) are not listed
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_loading_back, 2);
        sViewsWithIds.put(R.id.fragment_loading_pb, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BjyShowFragmentLoadingPadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 slots, one for each view the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BjyShowFragmentLoadingPadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tags that let mapBindings find the root and the tech-support layout are cleared once
        // those views are held in fields.
        this.mboundView0.setTag(null);
        this.tvFragmentLoadingTechSupport.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings applies a visibility even if no
        // fragment is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full rebind; it replaces rather than ORs the pending bits, and
                // because 0x2 lies inside the 0x3 mask the view is still refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings resets mDirtyFlags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // loadingFragment is the only variable this layout accepts; any other id returns false
        // without changing state.
        if (BR.loadingFragment == variableId) {
            setLoadingFragment((com.baijiayun.liveshow.ui.loading.LoadingPadFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoadingFragment(@Nullable com.baijiayun.liveshow.ui.loading.LoadingPadFragment LoadingFragment) {
        this.mLoadingFragment = LoadingFragment;
        synchronized(this) {
            // Bit 0x1 marks the fragment as changed, which the 0x3 mask in executeBindings picks
            // up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loadingFragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during binding raises
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int loadingFragmentShowTechSupportViewVISIBLEViewINVISIBLE = 0;
        com.baijiayun.liveshow.ui.loading.LoadingPadFragment loadingFragment = mLoadingFragment;
        boolean loadingFragmentShowTechSupport = false;

        // Mask 0x3 covers both a new fragment (0x1) and a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null fragment showTechSupport stays false, so the view ends up INVISIBLE.
            if (loadingFragment != null) {
                // read loadingFragment.showTechSupport()
                loadingFragmentShowTechSupport = loadingFragment.showTechSupport();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (loadingFragmentShowTechSupport) {
                        // Bits 0x8 and 0x4 record the true and false branch of the visibility
                        // choice in the local copy only.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read loadingFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
                loadingFragmentShowTechSupportViewVISIBLEViewINVISIBLE = ((loadingFragmentShowTechSupport) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a fragment whose showTechSupport() returns true sets the view VISIBLE; if
            // it returns false, or there is no fragment, the view is INVISIBLE, which keeps its
            // space in the layout.
            this.tvFragmentLoadingTechSupport.setVisibility(loadingFragmentShowTechSupportViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingFragment
        flag 1 (0x2L): null
        flag 2 (0x4L): loadingFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
        flag 3 (0x8L): loadingFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
