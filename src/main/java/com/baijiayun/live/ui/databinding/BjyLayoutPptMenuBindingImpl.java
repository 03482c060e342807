/*
 * Binds a PPT menu layout to a PPTViewModel. The view model's hands-up list and read state drive a
 * hands-up icon and a count badge, and the router's class-started flag together with
 * canStartClass() decides whether a start-class button is shown. Setters and LiveData callbacks
 * only OR bits into mDirtyFlags under the instance lock and request a rebind. executeBindings
 * later takes and clears those bits, reads only the values behind the bits that are set,
 * re-registers its LiveData observers and writes to the views. Button clicks come back through
 * _internalCallbackOnClick, and the constructor runs invalidateAll so the first pass binds
 * everything, including the click listener.
 */
package com.baijiayun.live.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.live.ui.BR;
import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.ppt.PPTViewModel;

/**
 * Implements the callback Listener so the shared OnClickListener wrapper can forward clicks into
 * _internalCallbackOnClick, which ignores the source id, so any click routed here starts the
 * class.
 */
public class BjyLayoutPptMenuBindingImpl extends BjyLayoutPptMenuBinding implements com.baijiayun.live.ui.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null here and resolves only plain views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 4 to 57 are found this way, while
     * slots 0 to 3 hold views with binding expressions (the root and the button among them) that
     * are located by their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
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
        sViewsWithIds.put(R.id.floating_tv, 34);
        sViewsWithIds.put(R.id.floating_recycler, 35);
        sViewsWithIds.put(R.id.llPenMenu, 36);
        sViewsWithIds.put(R.id.ivPPTAuth, 37);
        sViewsWithIds.put(R.id.ciSelect, 38);
        sViewsWithIds.put(R.id.ciPenContainer, 39);
        sViewsWithIds.put(R.id.ciPen, 40);
        sViewsWithIds.put(R.id.ciPenPreview, 41);
        sViewsWithIds.put(R.id.ciMarkContainer, 42);
        sViewsWithIds.put(R.id.ciMark, 43);
        sViewsWithIds.put(R.id.ciMarkPreview, 44);
        sViewsWithIds.put(R.id.ciGraphContainer, 45);
        sViewsWithIds.put(R.id.ciGraph, 46);
        sViewsWithIds.put(R.id.ciGraphPreview, 47);
        sViewsWithIds.put(R.id.ciWordContainer, 48);
        sViewsWithIds.put(R.id.ciWord, 49);
        sViewsWithIds.put(R.id.ciWordPreview, 50);
        sViewsWithIds.put(R.id.ciLaser, 51);
        sViewsWithIds.put(R.id.ciPenClear, 52);
        sViewsWithIds.put(R.id.ciClearAll, 53);
        sViewsWithIds.put(R.id.tvPPTFiles, 54);
        sViewsWithIds.put(R.id.ivToolBox, 55);
        sViewsWithIds.put(R.id.view_roll_call_going, 56);
        sViewsWithIds.put(R.id.video_menu_iv, 57);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The button in slot 3: its click starts the class and its visibility follows the
     * class-started and canStartClass values.
     */
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the view tree once and fills a 58-entry array, one entry per slot 0 to 57,
     * so this count must stay one above the largest slot used in sViewsWithIds.
     */
    public BjyLayoutPptMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private BjyLayoutPptMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData fields and matches local ids 0, 1 and 2 used by
        // onFieldChange and updateLiveDataRegistration; the casts hand each slot to the base class
        // fields in order, so slot indices and field order must change together.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[46]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.view.View) bindings[47]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[51]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[43]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.view.View) bindings[44]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[40]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[52]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.view.View) bindings[41]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[38]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[49]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.view.View) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (android.widget.ImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (com.baijiayun.liveuibase.liveshow.like.TCHeartLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[27]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[37]
            , (android.widget.ImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (com.baijiayun.liveuibase.widgets.common.CheckImageView) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[7]
            , (com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (android.widget.CheckedTextView) bindings[14]
            , (com.baijiayun.liveuibase.widgets.common.ProgressCircleView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[54]
            , (android.widget.TextView) bindings[25]
            , (android.widget.CheckedTextView) bindings[11]
            , (android.widget.CheckedTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[57]
            , (android.view.View) bindings[56]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (com.baijiayun.liveuibase.widgets.common.ProgressCircleView) bindings[17]
            );
        // Clears the layout tags on bound views once mapBindings has found them, so the tag values
        // are not left on the views.
        this.ivHandsUpImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.tvHandsUpCount.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.baijiayun.live.ui.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with only bit 0x10 set; every mask in executeBindings includes
        // 0x10, so all values are computed and the click listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone already selects every group of bindings, and
                // assigning also replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings clears the flags; there are no
     * included bindings whose pending state would also need checking.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.pptviewmodel is accepted; any other id returns false and changes nothing, and a
     * value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        this.mPptviewmodel = Pptviewmodel;
        synchronized(this) {
            // Bit 0x8 lies in masks 0x1b, 0x1a and 0x1c, so a new view model refreshes every bound
            // value and re-registers all three LiveData observers.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding's own pptviewmodel property before scheduling the
        // rebind, which runs later rather than immediately.
        notifyPropertyChanged(BR.pptviewmodel);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData emits; the local ids match the registration ids in
     * executeBindings (0 hasRead, 1 handsUpList, 2 isClassStarted). A true return means a rebind
     * is needed, and unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePptviewmodelHasRead((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePptviewmodelHandsUpList((androidx.lifecycle.MutableLiveData<java.util.List<com.baijiayun.livebase.models.imodels.IUserModel>>) object, fieldId);
            case 2 :
                return onChangePptviewmodelRouterViewModelIsClassStarted((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePptviewmodelHasRead(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PptviewmodelHasRead, int fieldId) {
        // LiveData observers report with BR._all, and any other field id is ignored; bit 0x1 is
        // only in mask 0x1b, so a hasRead change recomputes just the badge visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePptviewmodelHandsUpList(androidx.lifecycle.MutableLiveData<java.util.List<com.baijiayun.livebase.models.imodels.IUserModel>> PptviewmodelHandsUpList, int fieldId) {
        // Bit 0x2 is in both 0x1b and 0x1a, so a list change refreshes the icon, the count text
        // and the badge visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePptviewmodelRouterViewModelIsClassStarted(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PptviewmodelRouterViewModelIsClassStarted, int fieldId) {
        // Bit 0x4 is only in mask 0x1c, so a class-started change recomputes just the button
        // visibility.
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
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost; the local copy also
        // collects branch bits (0x20 and above) recording which side of each test was taken, and
        // these are never written back.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults make a null view model, a null LiveData or a null value behave as an empty
        // list, false flags and a size of 0.
        java.util.List<com.baijiayun.livebase.models.imodels.IUserModel> pptviewmodelHandsUpListGetValue = null;
        com.baijiayun.liveuibase.ppt.PPTViewModel pptviewmodel = mPptviewmodel;
        com.baijiayun.liveuibase.viewmodel.RouterViewModel pptviewmodelRouterViewModel = null;
        androidx.lifecycle.LiveData<java.util.List<com.baijiayun.livebase.models.imodels.IUserModel>> pptviewmodelHandsUpList = null;
        boolean javaLangStringCount99 = false;
        java.lang.String bjyLayoutPptMenuBindingCountHandsUpListSizeJavaLangObjectNullBjyLayoutPptMenuBindingCountHandsUpListSizeJavaLangStringValueOf = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> pptviewmodelHasRead = null;
        java.lang.Boolean pptviewmodelHasReadValue = null;
        java.lang.Boolean pptviewmodelRouterViewModelIsClassStarted6Value = null;
        int bjyLayoutPptMenuBindingCountHandsUpListSizeInt0Bj4 = 0;
        int bjyLayoutPptMenuBindingCountHandsUpListSizeInt0BjyLayoutPptMenuBindingCountHandsUpImgAndroidViewViewGONEAndroidViewViewVISIBLE1 = 0;
        boolean javaLangStringCount100 = false;
        int bjyLayoutPptMenuBindingBtnSpeakVisibilityAndroidViewViewGONEAndroidViewViewVISIBLE78 = 0;
        int bjyLayoutPptMenuBindingHandsUpCountVisibilityAndroidViewViewVISIBLEAndroidViewViewGONEF = 0;
        java.lang.String bjyLayoutPptMenuBindingCountHandsUpListSizeJavaLangStringValueOf = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> pptviewmodelRouterViewModelIsClassStarted = null;
        boolean pptviewmodelHasReadUnboxPptviewmodelHasReadValue = false;
        boolean pptviewmodelRouterViewModelIsClassStarted5UnboxPptviewmodelRouterViewModelIsClassStarted6Value = false;
        // holds !pptviewmodel.canStartClass()
        boolean pptviewmodelCanStartClassPptviewmodelRouterViewModelIsClassStarted5 = false;
        boolean pptviewmodelRouterViewModelIsClassStartedOrCannotStartClass = true;

        // 0x1f covers all five source bits: hasRead, handsUpList, isClassStarted, the view model
        // and full invalidation.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x1b also includes the hasRead bit, so the list size is re-read when only
            // hasRead changed, because the badge visibility depends on both values.
            if ((dirtyFlags & 0x1bL) != 0) {
                    // read pptviewmodel != null ? pptviewmodel.handsUpList : null
                    pptviewmodelHandsUpList = (pptviewmodel != null) ? pptviewmodel.getHandsUpList() : null;
                    // Re-registering with whatever LiveData is current, null included, moves
                    // observer id 1 when the view model or its list instance changes.
                    updateLiveDataRegistration(1, pptviewmodelHandsUpList);
                    // read pptviewmodel.handsUpList.getValue()
                    pptviewmodelHandsUpListGetValue = pptviewmodelHandsUpList != null ? pptviewmodelHandsUpList.getValue() : null;
                    // read pptviewmodel.handsUpList.getValue().size()
                    bjyLayoutPptMenuBindingCountHandsUpListSizeInt0Bj4 = pptviewmodelHandsUpListGetValue != null ? pptviewmodelHandsUpListGetValue.size() : 0;
                // Mask 0x1a leaves out the hasRead bit, so the over-99 test runs only when the
                // list, the view model or everything changed; 0x10000 records the over-99 case and
                // 0x8000 the plain-number case that the text step below needs.
                if((dirtyFlags & 0x1aL) != 0) {
                    // read pptviewmodel.handsUpList.getValue().size() > 99
                    javaLangStringCount99 = bjyLayoutPptMenuBindingCountHandsUpListSizeInt0Bj4 > 99;
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(javaLangStringCount99) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                }
                    // read pptviewmodel.handsUpList.getValue().size() == 0
                    javaLangStringCount100 = (bjyLayoutPptMenuBindingCountHandsUpListSizeInt0Bj4) == (0);
                // Bit 0x80 marks a non-empty list, and it alone makes the block below read
                // hasRead; with an empty list hasRead is neither read nor re-registered in this
                // pass.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(javaLangStringCount100) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(javaLangStringCount100) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // the hands-up icon is hidden while the list is empty
                    bjyLayoutPptMenuBindingCountHandsUpListSizeInt0BjyLayoutPptMenuBindingCountHandsUpImgAndroidViewViewGONEAndroidViewViewVISIBLE1 = ((dirtyFlags & 0x1aL) != 0 && javaLangStringCount100) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // Mask 0x1c covers an isClassStarted change, a new view model or full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read pptviewmodel != null ? pptviewmodel.routerViewModel : null
                    pptviewmodelRouterViewModel = (pptviewmodel != null) ? pptviewmodel.getRouterViewModel() : null;
                    // read pptviewmodel.routerViewModel.isClassStarted
                    pptviewmodelRouterViewModelIsClassStarted = (pptviewmodelRouterViewModel != null) ? pptviewmodelRouterViewModel.isClassStarted() : null;
                    // Binds observer id 2 to the router's isClassStarted LiveData; a null view
                    // model or router yields null, and a null value unboxes to false.
                    updateLiveDataRegistration(2, pptviewmodelRouterViewModelIsClassStarted);
                    // read pptviewmodel.routerViewModel.isClassStarted.getValue()
                    pptviewmodelRouterViewModelIsClassStarted6Value = pptviewmodelRouterViewModelIsClassStarted != null ? pptviewmodelRouterViewModelIsClassStarted.getValue() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(pptviewmodel.routerViewModel.isClassStarted.getValue())
                    pptviewmodelRouterViewModelIsClassStarted5UnboxPptviewmodelRouterViewModelIsClassStarted6Value = androidx.databinding.ViewDataBinding.safeUnbox(pptviewmodelRouterViewModelIsClassStarted6Value);
                // Bit 0x200 marks a class that has not started, and only then is canStartClass
                // consulted below.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(pptviewmodelRouterViewModelIsClassStarted5UnboxPptviewmodelRouterViewModelIsClassStarted6Value) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
        }

        // Runs only for a non-empty list; safeUnbox turns a missing LiveData or a null value into
        // false.
        if ((dirtyFlags & 0x80L) != 0) {

                    // read pptviewmodel != null ? pptviewmodel.hasRead : null
                    pptviewmodelHasRead = (pptviewmodel != null) ? pptviewmodel.getHasRead() : null;
                    updateLiveDataRegistration(0, pptviewmodelHasRead);
                    // read pptviewmodel.hasRead.getValue()
                    pptviewmodelHasReadValue = pptviewmodelHasRead != null ? pptviewmodelHasRead.getValue() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(pptviewmodel.hasRead.getValue())
                    pptviewmodelHasReadUnboxPptviewmodelHasReadValue = androidx.databinding.ViewDataBinding.safeUnbox(pptviewmodelHasReadValue);
        }

        // A null view model counts as unable to start, so this inverted flag becomes true and the
        // button ends up hidden.
        if ((dirtyFlags & 0x200L) != 0) {

                    // read !(pptviewmodel != null ? pptviewmodel.canStartClass() : false)
                    pptviewmodelCanStartClassPptviewmodelRouterViewModelIsClassStarted5 = !((pptviewmodel != null) ? pptviewmodel.canStartClass() : false);
        }

        // The decimal text is built only for counts of 99 or fewer; for example, a size of 7 gives
        // "7".
        if ((dirtyFlags & 0x8000L) != 0) {

                    // read "" + pptviewmodel.handsUpList.getValue().size()
                    bjyLayoutPptMenuBindingCountHandsUpListSizeJavaLangStringValueOf = ("" + bjyLayoutPptMenuBindingCountHandsUpListSizeInt0Bj4);
        }

        if ((dirtyFlags & 0x1bL) != 0) {

                // an empty list counts as read
                if (javaLangStringCount100) {
                    // Forcing hasRead to true for an empty list hides the badge whatever hasRead
                    // holds. Size 0 gives GONE; size 3 with hasRead false gives VISIBLE; size 3
                    // with hasRead true gives GONE.
                    pptviewmodelHasReadUnboxPptviewmodelHasReadValue = true;
                }
                if((dirtyFlags & 0x1bL) != 0) {
                    if(pptviewmodelHasReadUnboxPptviewmodelHasReadValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                bjyLayoutPptMenuBindingHandsUpCountVisibilityAndroidViewViewVISIBLEAndroidViewViewGONEF = (pptviewmodelHasReadUnboxPptviewmodelHasReadValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // the start-class button is hidden once the class started or when it cannot be started
                if (!pptviewmodelRouterViewModelIsClassStarted5UnboxPptviewmodelRouterViewModelIsClassStarted6Value) {
                    // The flag starts true, so a started class keeps the button GONE. If the class
                    // has not started, canStartClass true makes the flag false and the button
                    // VISIBLE, while canStartClass false hides it.
                    pptviewmodelRouterViewModelIsClassStartedOrCannotStartClass = pptviewmodelCanStartClassPptviewmodelRouterViewModelIsClassStarted5;
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(pptviewmodelRouterViewModelIsClassStartedOrCannotStartClass) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                bjyLayoutPptMenuBindingBtnSpeakVisibilityAndroidViewViewGONEAndroidViewViewVISIBLE78 = (pptviewmodelRouterViewModelIsClassStartedOrCannotStartClass) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // For counts above 99 the badge shows a fixed placeholder string instead of the number;
        // size 150 shows the placeholder and size 42 shows "42".
        if ((dirtyFlags & 0x1aL) != 0) {

                    // read size > 99 ? "···" : ("" + size)
                    bjyLayoutPptMenuBindingCountHandsUpListSizeJavaLangObjectNullBjyLayoutPptMenuBindingCountHandsUpListSizeJavaLangStringValueOf = ((javaLangStringCount99) ? ("\u00b7\u00b7\u00b7") : (bjyLayoutPptMenuBindingCountHandsUpListSizeJavaLangStringValueOf));
        }

        // The icon visibility and the count text are written only under mask 0x1a, so a change to
        // hasRead alone leaves them as they are.
        if ((dirtyFlags & 0x1aL) != 0) {

                this.ivHandsUpImg.setVisibility(bjyLayoutPptMenuBindingCountHandsUpListSizeInt0BjyLayoutPptMenuBindingCountHandsUpImgAndroidViewViewGONEAndroidViewViewVISIBLE1);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHandsUpCount, bjyLayoutPptMenuBindingCountHandsUpListSizeJavaLangObjectNullBjyLayoutPptMenuBindingCountHandsUpListSizeJavaLangStringValueOf);
        }
        // Bit 0x10 comes only from invalidateAll, so the listener is attached on the first pass
        // and again after any later full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView3.setOnClickListener(mCallback1);
        }
        // Applies the start-class button visibility computed from the class-started flag and
        // canStartClass.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView3.setVisibility(bjyLayoutPptMenuBindingBtnSpeakVisibilityAndroidViewViewGONEAndroidViewViewVISIBLE78);
        }
        // Badge visibility is written under mask 0x1b so that a change to hasRead alone still
        // updates it.
        if ((dirtyFlags & 0x1bL) != 0) {

            this.tvHandsUpCount.setVisibility(bjyLayoutPptMenuBindingHandsUpCountVisibilityAndroidViewViewVISIBLEAndroidViewViewGONEF);
        }
    }
    /**
     * Receives clicks from the wrapper built with id 1 and reads mPptviewmodel once, so the null
     * check and the call below use the same instance even if setPptviewmodel runs in between.
     */
    @SuppressWarnings("RedundantCast")
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // pptviewmodel
        com.baijiayun.liveuibase.ppt.PPTViewModel pptviewmodel = mPptviewmodel;
        // pptviewmodel != null
        boolean pptviewmodelJavaLangObjectNull = false;



        pptviewmodelJavaLangObjectNull = (pptviewmodel) != (null);
        if (pptviewmodelJavaLangObjectNull) {


            // With no view model set, a click does nothing.
            pptviewmodel.startClass();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
