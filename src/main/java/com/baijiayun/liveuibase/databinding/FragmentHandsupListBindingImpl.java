/*
 * Implements the hands-up list binding, filling the title text view with a count of the users in
 * the model's hands-up list. Setting the model, a change in the observed LiveData list, or
 * invalidateAll() each sets a bit in mDirtyFlags and requests a rebind. executeBindings() then
 * takes and clears those bits under the object lock. When any bit is set, it reads the list,
 * re-registers the LiveData observer and formats R.string.handsup_user_list with the list size.
 * onFieldChange() is the path through which LiveData updates reach the dirty flags.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class FragmentHandsupListBindingImpl extends FragmentHandsupListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slot in the bindings array. Slot 0 is the root and slot 1, the
        // title text view, is absent here, so mapBindings fills it from its binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_dialog_close, 2);
        sViewsWithIds.put(R.id.view_div, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHandsupListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are needed: the root, the tagged text view, and the three id-mapped views at
        // 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentHandsupListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, for the single observed field at local id 0,
        // handsupList. Array slots are passed to the matching constructor parameters.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags on the root and on tv removes the binding markers that mapBindings
        // used to find these views.
        this.mboundView0.setTag(null);
        this.tv.setTag(null);
        setRootTag(root);
        // Forces a first bind, so the title text is set even before any model is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x4 alone is enough to pass the 0x7 check in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has work that has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel variable is recognized; any other id returns false and changes
        // nothing.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.baijiayun.liveuibase.handsuplist.HandsUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.baijiayun.liveuibase.handsuplist.HandsUpViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 records that the model object itself changed, which makes the next bind
            // re-read handsupList from the new model.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that the viewmodel property changed, then schedules
        // the rebind.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the handsupList LiveData registered in executeBindings.
                return onChangeViewmodelHandsupList((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelHandsupList(MutableLiveData<List<IUserModel>> object, int fieldId) {
        // Only an all-fields change marks the list dirty; any other fieldId returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes flagged during the rest of this
            // method set new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelHandsupListInt0 = 0;
        com.baijiayun.liveuibase.handsuplist.HandsUpViewModel viewmodel = mViewmodel;
        android.content.res.Resources tvResources = null;
        LiveData viewmodelHandsupList = null;
        java.lang.String viewmodelHandsupListInt0Str2TvResourcesGetStringHandsu = null;
        java.util.List viewmodelHandsupListGetValue0IValueJavaUtilListJavaLangObjectViewmodelHandsupListGetValueNull1 = null;

        // Any of the three bits leads to a full recomputation, because the text depends on both
        // the model and its list.
        if ((dirtyFlags & 0x7L) != 0) {



                // read viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // read viewmodel
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                    // read viewmodel.handsupList
                    viewmodelHandsupList = viewmodel.getHandsupList();
            }

            // Re-registers observation at local id 0 on each pass, so replacing the model switches
            // observation to the new list. With a null model, null is passed here and the count
            // below falls back to 0.
            this.updateLiveDataRegistration(0, viewmodelHandsupList);


            // A LiveData with no value yet gives a null list, which is also counted as 0.
            if (viewmodelHandsupList != null) {
                // read viewmodel.handsupList.getValue()
                viewmodelHandsupListGetValue0IValueJavaUtilListJavaLangObjectViewmodelHandsupListGetValueNull1 = (java.util.List) viewmodelHandsupList.getValue();
            }



                // read viewmodel.handsupList.getValue() != null ? viewmodel.handsupList.getValue().size() : 0
                viewmodelHandsupListInt0 = viewmodelHandsupListGetValue0IValueJavaUtilListJavaLangObjectViewmodelHandsupListGetValueNull1 != null ? viewmodelHandsupListGetValue0IValueJavaUtilListJavaLangObjectViewmodelHandsupListGetValueNull1.size() : 0;


                // read tv.getResources()
                tvResources = tv.getResources();


                // read tv.getResources().getString(R.string.handsup_user_list, java.lang.String.valueOf(viewmodel.handsupList.getValue() != null ? viewmodel.handsupList.getValue().size() : 0))
                viewmodelHandsupListInt0Str2TvResourcesGetStringHandsu = tvResources.getString(R.string.handsup_user_list, java.lang.String.valueOf(viewmodelHandsupListInt0));
        }
        // For example, a list of 3 users gives the string "3" as the format argument to
        // handsup_user_list, and that formatted text is set on tv.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.tv, viewmodelHandsupListInt0Str2TvResourcesGetStringHandsu);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.handsupList
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
