/*
 * Binds the PPT menu layout's views to a PPTViewModel for the sw480dp resource variant. It keeps a
 * hands-up icon, a hands-up counter and a start-class button in step with the model's LiveData.
 * The constructor maps all 58 views once, then invalidateAll schedules a first pass. After that,
 * setPptviewmodel, observed LiveData changes (via onFieldChange) and invalidateAll each put a bit
 * into mDirtyFlags and request a rebind. executeBindings swaps the flags out under the lock, reads
 * only the model values the set bits need, and writes only the views whose inputs changed. A
 * button click goes through mCallback2 into _internalCallbackOnClick, which calls startClass on
 * the current model.
 */
package com.baijiayun.live.ui.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.BR;
import com.baijiayun.live.ui.R;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.liveshow.like.TCHeartLayout;
import com.baijiayun.liveuibase.ppt.PPTViewModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BjyLayoutPptMenuBindingSw480dpImpl extends BjyLayoutPptMenuBinding implements com.baijiayun.live.ui.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so null is passed straight through to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each untagged view id to its slot in the bindings array; slots 0 to 3 are not
        // listed because the constructor takes those as the tagged root, icon, counter and button
        // and clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.right_container, 4);
        sViewsWithIds.put(R.id.ivFullScreen, 5);
        sViewsWithIds.put(R.id.like_count_tv, 6);
        sViewsWithIds.put(R.id.like_menu_iv, 7);
        sViewsWithIds.put(R.id.shop_menu_iv, 8);
        sViewsWithIds.put(R.id.rlSpeakWrapper, 9);
        sViewsWithIds.put(R.id.tvCountDown, 10);
        sViewsWithIds.put(R.id.tvSpeakApply, 11);
        sViewsWithIds.put(R.id.media_container, 12);
        sViewsWithIds.put(R.id.tvVideo, 13);
        sViewsWithIds.put(R.id.tvAudio, 14);
        sViewsWithIds.put(R.id.down_seat_iv, 15);
        sViewsWithIds.put(R.id.writingboard_ble_container, 16);
        sViewsWithIds.put(R.id.writingboard_ble_progress, 17);
        sViewsWithIds.put(R.id.writingboard_ble_icon, 18);
        sViewsWithIds.put(R.id.heart_layout, 19);
        sViewsWithIds.put(R.id.menu_expand_iv, 20);
        sViewsWithIds.put(R.id.left_container, 21);
        sViewsWithIds.put(R.id.ivNotice, 22);
        sViewsWithIds.put(R.id.qaContainer, 23);
        sViewsWithIds.put(R.id.ivQa, 24);
        sViewsWithIds.put(R.id.tvQaTip, 25);
        sViewsWithIds.put(R.id.ivEyeCare, 26);
        sViewsWithIds.put(R.id.ivOperatePPT, 27);
        sViewsWithIds.put(R.id.ivAsCameraStatus, 28);
        sViewsWithIds.put(R.id.ivStudentHomeworkEntry, 29);
        sViewsWithIds.put(R.id.bonus_points_iv, 30);
        sViewsWithIds.put(R.id.double_teacher_class_change_iv, 31);
        sViewsWithIds.put(R.id.switch_cdn_iv, 32);
        sViewsWithIds.put(R.id.screen_shot_iv, 33);
        sViewsWithIds.put(R.id.llPenMenu, 34);
        sViewsWithIds.put(R.id.ivPPTAuth, 35);
        sViewsWithIds.put(R.id.ciSelect, 36);
        sViewsWithIds.put(R.id.ciPenContainer, 37);
        sViewsWithIds.put(R.id.ciPen, 38);
        sViewsWithIds.put(R.id.ciPenPreview, 39);
        sViewsWithIds.put(R.id.ciMarkContainer, 40);
        sViewsWithIds.put(R.id.ciMark, 41);
        sViewsWithIds.put(R.id.ciMarkPreview, 42);
        sViewsWithIds.put(R.id.ciGraphContainer, 43);
        sViewsWithIds.put(R.id.ciGraph, 44);
        sViewsWithIds.put(R.id.ciGraphPreview, 45);
        sViewsWithIds.put(R.id.ciWordContainer, 46);
        sViewsWithIds.put(R.id.ciWord, 47);
        sViewsWithIds.put(R.id.ciWordPreview, 48);
        sViewsWithIds.put(R.id.ciLaser, 49);
        sViewsWithIds.put(R.id.ciPenClear, 50);
        sViewsWithIds.put(R.id.ciClearAll, 51);
        sViewsWithIds.put(R.id.tvPPTFiles, 52);
        sViewsWithIds.put(R.id.ivToolBox, 53);
        sViewsWithIds.put(R.id.view_roll_call_going, 54);
        sViewsWithIds.put(R.id.floating_recycler, 55);
        sViewsWithIds.put(R.id.floating_tv, 56);
        sViewsWithIds.put(R.id.video_menu_iv, 57);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The start-class button at slot 3 has no public field, so only this class sets its visibility
     * and listener.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Built once in the constructor with source id 1, and routed to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Pending-work bits: 0x1 hasRead changed, 0x2 handsUpList changed, 0x4 isClassStarted changed,
     * 0x8 model replaced, 0x10 full invalidation. Bits from 0x20 up are only set on a local copy
     * inside executeBindings, to record which branch a condition took.
     */
    private long mDirtyFlags = -1L;

    public BjyLayoutPptMenuBindingSw480dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 58-slot array, by binding tag or by the
        // sViewsWithIds table, before the private constructor casts the entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private BjyLayoutPptMenuBindingSw480dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching slots 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange; the casts must stay in the base
        // constructor's parameter order.
        super(bindingComponent, root, 3
            , (AppCompatImageView) bindings[30]
            , (AppCompatImageView) bindings[51]
            , (CheckImageView) bindings[44]
            , (RelativeLayout) bindings[43]
            , (View) bindings[45]
            , (CheckImageView) bindings[49]
            , (CheckImageView) bindings[41]
            , (RelativeLayout) bindings[40]
            , (View) bindings[42]
            , (CheckImageView) bindings[38]
            , (CheckImageView) bindings[50]
            , (RelativeLayout) bindings[37]
            , (View) bindings[39]
            , (CheckImageView) bindings[36]
            , (CheckImageView) bindings[47]
            , (RelativeLayout) bindings[46]
            , (View) bindings[48]
            , (AppCompatImageView) bindings[31]
            , (ImageView) bindings[15]
            , (RecyclerView) bindings[55]
            , (TextView) bindings[56]
            , (TCHeartLayout) bindings[19]
            , (AppCompatImageView) bindings[28]
            , (ImageView) bindings[26]
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[22]
            , (ImageView) bindings[27]
            , (CheckImageView) bindings[35]
            , (ImageView) bindings[24]
            , (AppCompatImageView) bindings[29]
            , (CheckImageView) bindings[53]
            , (ConstraintLayout) bindings[21]
            , (TextView) bindings[6]
            , (SVGAImageView) bindings[7]
            , (DragConstraintLayout) bindings[34]
            , (ConstraintLayout) bindings[12]
            , (ImageView) bindings[20]
            , (ConstraintLayout) bindings[23]
            , (ConstraintLayout) bindings[4]
            , (RelativeLayout) bindings[9]
            , (AppCompatImageView) bindings[33]
            , (SVGAImageView) bindings[8]
            , (AppCompatImageView) bindings[32]
            , (CheckedTextView) bindings[14]
            , (ProgressCircleView) bindings[10]
            , (TextView) bindings[2]
            , (AppCompatImageView) bindings[52]
            , (TextView) bindings[25]
            , (CheckedTextView) bindings[11]
            , (CheckedTextView) bindings[13]
            , (AppCompatImageView) bindings[57]
            , (View) bindings[54]
            , (RelativeLayout) bindings[16]
            , (ImageView) bindings[18]
            , (ProgressCircleView) bindings[17]
            );
        // Once a tagged view is mapped, its binding tag is cleared.
        this.ivHandsUpImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.tvHandsUpCount.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.baijiayun.live.ui.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings, so the click listener and the starting visibilities
        // get applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x10 alone matches every input mask
                // checked in executeBindings, which makes any earlier bits redundant.
                mDirtyFlags = 0x10L;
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
        // pptviewmodel is the only variable known here; any other id returns false so the caller
        // can tell nothing was set.
        if (BR.pptviewmodel == variableId) {
            setPptviewmodel((PPTViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPptviewmodel(@Nullable PPTViewModel Pptviewmodel) {
        // The field is written outside the lock, but executeBindings copies it to a local once, so
        // each pass works against a single model instance.
        this.mPptviewmodel = Pptviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pptviewmodel);
        // Bit 0x8 makes every model-derived view recompute on the rebind that requestRebind
        // schedules.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 hasRead, 1 handsUpList,
        // 2 isClassStarted. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangePptviewmodelHasRead((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePptviewmodelHandsUpList((MutableLiveData<List<IUserModel>>) object, fieldId);
            case 2 :
                return onChangePptviewmodelRouterViewModelIsClassStarted((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePptviewmodelHasRead(MutableLiveData<java.lang.Boolean> PptviewmodelHasRead, int fieldId) {
        // LiveData changes arrive as BR._all, so each of the three handlers marks its own bit and
        // returns true to ask for a rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePptviewmodelHandsUpList(MutableLiveData<List<IUserModel>> PptviewmodelHandsUpList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePptviewmodelRouterViewModelIsClassStarted(MutableLiveData<java.lang.Boolean> PptviewmodelRouterViewModelIsClassStarted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that lands while views are
        // being written sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model or a LiveData is null. With no model, size is 0, so
        // the icon and counter go GONE; isClassStarted reads false and canStartClass stays false,
        // so the button also goes GONE.
        boolean pptviewmodelHasReadGetValue = false;
        int ivHandsUpImgVisibility = 0;
        int tvHandsUpCountVisibility = 0;
        java.lang.String tvHandsUpCountText = null;
        java.lang.String pptviewmodelHandsUpListSizeString = null;
        LiveData<java.lang.Boolean> pptviewmodelHasRead = null;
        java.lang.Boolean pptviewmodelHasReadValue = null;
        int buttonMenu = 0;
        boolean buttonMenuHidden = true;
        boolean pptviewmodelCanStartClass = false;
        boolean pptviewmodelCanStartClassNot = false;
        RouterViewModel pptviewmodelRouterViewModel = null;
        boolean pptviewmodelHandsUpListSizeIsGreaterThan99 = false;
        LiveData<java.lang.Boolean> pptviewmodelRouterViewModelIsClassStarted = null;
        java.lang.Boolean pptviewmodelRouterViewModelIsClassStartedValue = null;
        boolean pptviewmodelRouterViewModelIsClassStartedGetValue = false;
        PPTViewModel pptviewmodel = mPptviewmodel;
        int pptviewmodelHandsUpListSize = 0;
        List<IUserModel> pptviewmodelHandsUpListGetValue = null;
        boolean pptviewmodelHandsUpListSizeInt0 = false;
        LiveData<List<IUserModel>> pptviewmodelHandsUpList = null;
        boolean tvHandsUpCountHidden = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x1b covers hasRead, handsUpList, the model and full invalidation, all of which
            // feed the counter's visibility.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (pptviewmodel != null) {
                        // read pptviewmodel.handsUpList
                        pptviewmodelHandsUpList = pptviewmodel.getHandsUpList();
                    }
                    // Slot 1 is registered again on each pass, so replacing the model moves
                    // observation to the new handsUpList.
                    updateLiveDataRegistration(1, pptviewmodelHandsUpList);


                    if (pptviewmodelHandsUpList != null) {
                        // read pptviewmodel.handsUpList.value
                        pptviewmodelHandsUpListGetValue = pptviewmodelHandsUpList.getValue();
                    }


                    // A null list value counts as size 0.
                    if (pptviewmodelHandsUpListGetValue != null) {
                        // read pptviewmodel.handsUpList.value.size()
                        pptviewmodelHandsUpListSize = pptviewmodelHandsUpListGetValue.size();
                    }

                // The counter text depends only on the list, so mask 0x1a leaves out hasRead's
                // 0x1. For example, 120 hands sets 0x10000 and gives the placeholder text, while
                // 42 sets 0x8000 and gives "42".
                if ((dirtyFlags & 0x1aL) != 0) {
                    pptviewmodelHandsUpListSizeIsGreaterThan99 = pptviewmodelHandsUpListSize > 99;
                    if (pptviewmodelHandsUpListSizeIsGreaterThan99) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                pptviewmodelHandsUpListSizeInt0 = pptviewmodelHandsUpListSize == 0;
                if((dirtyFlags & 0x1bL) != 0) {
                    if(pptviewmodelHandsUpListSizeInt0) {
                            // Bit 0x80 is set only for a non-empty list, and it is what later
                            // makes this pass read hasRead; an empty list hides the counter
                            // without it.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(pptviewmodelHandsUpListSizeInt0) {
                            dirtyFlags |= 0x1000L;
                    } else {
                            dirtyFlags |= 0x800L;
                    }
                    // the hand-up icon is hidden while nobody raises a hand
                    ivHandsUpImgVisibility = pptviewmodelHandsUpListSizeInt0 ? View.GONE : View.VISIBLE;
                }
            }
            // Mask 0x1c covers isClassStarted, the model and full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (pptviewmodel != null) {
                        // read pptviewmodel.routerViewModel
                        pptviewmodelRouterViewModel = pptviewmodel.getRouterViewModel();
                    }


                    if (pptviewmodelRouterViewModel != null) {
                        // read pptviewmodel.routerViewModel.isClassStarted
                        pptviewmodelRouterViewModelIsClassStarted = pptviewmodelRouterViewModel.isClassStarted();
                    }
                    updateLiveDataRegistration(2, pptviewmodelRouterViewModelIsClassStarted);


                    if (pptviewmodelRouterViewModelIsClassStarted != null) {
                        // read pptviewmodel.routerViewModel.isClassStarted.getValue()
                        pptviewmodelRouterViewModelIsClassStartedValue = pptviewmodelRouterViewModelIsClassStarted.getValue();
                    }
                // safeUnbox turns a null Boolean into false, so an unset value reads as not
                // started.
                pptviewmodelRouterViewModelIsClassStartedGetValue = ViewDataBinding.safeUnbox(pptviewmodelRouterViewModelIsClassStartedValue);
                if (pptviewmodelRouterViewModelIsClassStartedGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        // Bit 0x200 (class not started) is what triggers the canStartClass read
                        // below; once the class has started, the button is hidden regardless.
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // Entered only for a non-empty list, so slot 0 is registered and hasRead is read only in
        // that case.
        if ((dirtyFlags & 0x80L) != 0) {

                if (pptviewmodel != null) {
                    // read pptviewmodel.hasRead
                    pptviewmodelHasRead = pptviewmodel.getHasRead();
                }
                updateLiveDataRegistration(0, pptviewmodelHasRead);


                if (pptviewmodelHasRead != null) {
                    // read pptviewmodel.hasRead.getValue()
                    pptviewmodelHasReadValue = pptviewmodelHasRead.getValue();
                }
            // A null hasRead value becomes false, which leaves the counter shown.
            pptviewmodelHasReadGetValue = ViewDataBinding.safeUnbox(pptviewmodelHasReadValue);
        }
        if ((dirtyFlags & 0x200L) != 0) {

                if (pptviewmodel != null) {
                    // read pptviewmodel.canStartClass()
                    pptviewmodelCanStartClass = pptviewmodel.canStartClass();
                }
            pptviewmodelCanStartClassNot = !pptviewmodelCanStartClass;
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // Decimal text is needed only when the count is 99 or fewer.
            pptviewmodelHandsUpListSizeString = "" + pptviewmodelHandsUpListSize;
        }
        // With 3 hands and hasRead false, hidden is false and the counter is VISIBLE. With 3 hands
        // and hasRead true, it is GONE. With 0 hands it is GONE without consulting hasRead.
        if ((dirtyFlags & 0x1bL) != 0) {
            // the count is hidden when the list is empty or already read
            tvHandsUpCountHidden = pptviewmodelHandsUpListSizeInt0 ? true : pptviewmodelHasReadGetValue;
            if (tvHandsUpCountHidden) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            tvHandsUpCountVisibility = tvHandsUpCountHidden ? View.GONE : View.VISIBLE;
        }
        // If the class is not started and canStartClass is true, hidden is false and the button is
        // VISIBLE; once isClassStarted turns true, it becomes GONE.
        if ((dirtyFlags & 0x1cL) != 0) {
            // the start-class button is hidden once the class started or when it cannot be started
            buttonMenuHidden = pptviewmodelRouterViewModelIsClassStartedGetValue ? true : pptviewmodelCanStartClassNot;
            if (buttonMenuHidden) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
            buttonMenu = buttonMenuHidden ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Above 99, a fixed three-character placeholder replaces the number.
            tvHandsUpCountText = pptviewmodelHandsUpListSizeIsGreaterThan99 ? "\u00b7\u00b7\u00b7" : pptviewmodelHandsUpListSizeString;
        }
        // Icon visibility and counter text share mask 0x1a because neither depends on hasRead.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.ivHandsUpImg.setVisibility(ivHandsUpImgVisibility);
            TextViewBindingAdapter.setText(this.tvHandsUpCount, tvHandsUpCountText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is attached only on full invalidation; the callback reads the model at
            // click time, so swapping models needs no reattach.
            this.mboundView3.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView3.setVisibility(buttonMenu);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Counter visibility uses the wider mask 0x1b because hasRead also affects it.
            this.tvHandsUpCount.setVisibility(tvHandsUpCountVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // pptviewmodel != null
        boolean pptviewmodelJavaLangObjectNull = false;
        // pptviewmodel
        com.baijiayun.liveuibase.ppt.PPTViewModel pptviewmodel = mPptviewmodel;



        // sourceId is not checked since only callback 1 exists. mPptviewmodel is read once so the
        // null check and startClass see the same instance; with no model, a click does nothing.
        pptviewmodelJavaLangObjectNull = (pptviewmodel) != (null);
        if (pptviewmodelJavaLangObjectNull) {


            pptviewmodel.startClass();
        }
    }
}
