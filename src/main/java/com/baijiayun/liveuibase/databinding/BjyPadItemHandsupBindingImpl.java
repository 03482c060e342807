/*
 * Fills a hands-up list row: it copies the IUserModel's avatar and masked name into the row's
 * views and routes two click listeners to the HandsUpViewModel. Setting either variable ORs a bit
 * into mDirtyFlags and requests a rebind; executeBindings then takes and clears the flags under
 * the lock and updates only the views those bits affect. Clicks arrive with source id 1 or 2 and
 * call disagree or agree with the bound user's id, doing nothing unless both variables are set.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class BjyPadItemHandsupBindingImpl extends BjyPadItemHandsupBinding implements com.baijiayun.liveuibase.generated.callback.OnClickListener.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// view_div has an id but no bound expression, so it is placed in slot 5 of the bindings
		// array by id.
		sViewsWithIds.put(R.id.view_div, 5);
	}
	// views
	@NonNull
	private final android.widget.LinearLayout mboundView0;
	@NonNull
	private final android.widget.TextView mboundView2;
	@NonNull
	private final android.widget.TextView mboundView4;
	// listeners
	@Nullable
	private final android.view.View.OnClickListener mCallback1;
	@Nullable
	private final android.view.View.OnClickListener mCallback2;

	public BjyPadItemHandsupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks the view tree and fills a six-slot array; the constructor below reads
		// slots 0 to 5 from it.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private BjyPadItemHandsupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.ImageView) bindings[1]
			, (android.widget.TextView) bindings[3]
			, (android.view.View) bindings[5]
			);
		this.iv.setTag(null);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView2 = (android.widget.TextView) bindings[2];
		this.mboundView2.setTag(null);
		this.mboundView4 = (android.widget.TextView) bindings[4];
		this.mboundView4.setTag(null);
		this.tvDisagree.setTag(null);
		setRootTag(root);
		// listeners
		mCallback1 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 1);
		mCallback2 = new com.baijiayun.liveuibase.generated.callback.OnClickListener(this, 2);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Replaces any pending bits with 0x4 alone, the listener bit; the avatar and name
				// are bound once setViewmodel adds 0x2.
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
		// Returns false for variable ids this layout does not declare, so the caller can tell the
		// variable was not applied.
		boolean variableSet = true;
		if (BR.handsupViewModel == variableId) {
			setHandsupViewModel((com.baijiayun.liveuibase.handsuplist.HandsUpViewModel) variable);
		}
		else if (BR.viewmodel == variableId) {
			setViewmodel((com.baijiayun.livebase.models.imodels.IUserModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setHandsupViewModel(@Nullable com.baijiayun.liveuibase.handsuplist.HandsUpViewModel HandsupViewModel) {
		this.mHandsupViewModel = HandsupViewModel;
		synchronized(this) {
			// Bit 0x1 lies outside both masks tested in executeBindings; the click handler reads
			// mHandsupViewModel at click time, so no view is rebound for it.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.handsupViewModel);
		super.requestRebind();
	}
	@Override
	public void setViewmodel(@Nullable com.baijiayun.livebase.models.imodels.IUserModel Viewmodel) {
		this.mViewmodel = Viewmodel;
		synchronized(this) {
			// Bit 0x2 falls inside the 0x6 mask, so the next executeBindings reloads the avatar
			// and name.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.viewmodel);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// The flags are copied and cleared under the lock, so a setter called during binding
		// re-marks its bit for a later pass instead of being lost.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String viewmodelName = null;
		java.lang.String viewmodelNameEncodePhoneNumber = null;
		java.lang.String viewmodelAvatar = null;
		com.baijiayun.livebase.models.imodels.IUserModel viewmodel = mViewmodel;

		// Mask 0x6 covers bit 0x2 from setViewmodel and bit 0x4 from invalidateAll; e.g. after
		// setViewmodel the flags are 0x2, and 0x2 & 0x6 = 2, so this block runs.
		if ((dirtyFlags & 0x6L) != 0) {



				if (viewmodel != null) {
					// read viewmodel.name
					viewmodelName = viewmodel.getName();
					// read viewmodel.avatar
					viewmodelAvatar = viewmodel.getAvatar();
				}


				// masked form of viewmodel.name
				viewmodelNameEncodePhoneNumber = UtilsKt.getEncodePhoneNumber(viewmodelName);
		}
		if ((dirtyFlags & 0x6L) != 0) {

			com.baijiayun.liveuibase.utils.DatabindingUtils.loadImg(this.iv, viewmodelAvatar);
			TextViewBindingAdapter.setText(this.mboundView2, viewmodelNameEncodePhoneNumber);
		}
		// The listeners depend on no variable, so they are set only on a pass carrying bit 0x4,
		// not on each variable change.
		if ((dirtyFlags & 0x4L) != 0) {

			// mboundView4 sends source id 2, handled as agree, and tvDisagree sends source id 1,
			// handled as disagree, matching the case labels below.
			this.mboundView4.setOnClickListener(mCallback2);
			this.tvDisagree.setOnClickListener(mCallback1);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
		// viewmodel != null
		boolean viewmodelJavaLangObjectNull = false;
		// handsupViewModel
		com.baijiayun.liveuibase.handsuplist.HandsUpViewModel handsupViewModel = mHandsupViewModel;
		// viewmodel
		com.baijiayun.livebase.models.imodels.IUserModel viewmodel = mViewmodel;
		// handsupViewModel != null
		boolean handsupViewModelJavaLangObjectNull = false;



		// Both fields were read once into locals above, so each case tests and uses the same
		// references.
		switch(sourceId) {
			case 1: {
				// handsupViewModel != null
				handsupViewModelJavaLangObjectNull = (handsupViewModel) != (null);
				if (handsupViewModelJavaLangObjectNull) {


					viewmodelJavaLangObjectNull = (viewmodel) != (null);
					if (viewmodelJavaLangObjectNull) {




						handsupViewModel.disagree(viewmodel.getUserId());
					}
				}
				break;
			}
			case 2: {
				// handsupViewModel != null
				handsupViewModelJavaLangObjectNull = (handsupViewModel) != (null);
				if (handsupViewModelJavaLangObjectNull) {


					viewmodelJavaLangObjectNull = (viewmodel) != (null);
					if (viewmodelJavaLangObjectNull) {




						handsupViewModel.agree(viewmodel.getUserId());
					}
				}
				break;
			}
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
		flag 0 (0x1L): handsupViewModel
		flag 1 (0x2L): viewmodel
		flag 2 (0x4L): null
	flag mapping end*/
}
