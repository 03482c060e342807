/*
 * Shows one shared document in a floating, draggable window. It hosts a PPTView, copies the shared
 * ShapePaint drawing settings into it, and renders its own footer with page text, page arrows, a
 * remarks toggle and play-mode and preview labels. Move, scale, close and tap events go out
 * through iRouter subjects, and only admins broadcast move and scale. Maximized and full-screen
 * state is coordinated through the router keys FullScreenPPTWindow and MaxScreenPPTWindow, which
 * name the window that owns each state. The isCacheState flags mark a window that was already
 * expanded, so a later call only brings it forward instead of expanding it again. The constructor
 * body needs pptView and the footer views to exist already, and onDestroy undoes the listener
 * registration and the doc-list subscription.
 */
package com.baijiayun.groupclassui.window.ppt;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.FullScreenLayer;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.window.BaseFixedRatioTitledWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livebase.widgets.dialog.CommonDialog;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPH5DocPlayModeModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.listener.SimplePPTStatusListener;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import zxyb.TouchDataPacket;

/**
 * Implements IShapePaintListener so that toolbar changes to color, stroke width, text size, shape
 * type and edit mode are pushed straight into pptView.
 */
public class PPTWindow extends BaseFixedRatioTitledWindow implements ShapePaint.IShapePaintListener {
    /**
     * Action tags sent as the first element of the RepositionPPTWindow tuple, followed by the
     * window id and two integers.
     */
    public static final String PPT_WINDOW_MOVE = "move";
    public static final String PPT_WINDOW_SCALE = "scale";
    /**
     * Id as passed in, possibly ending in "_preview". getId returns it unchanged, and getRealDocId
     * strips the suffix for PPTView and doc-list lookups.
     */
    private final String docId;
    private String docName = "";
    /**
     * Toggled by the remarks button and pushed to pptView on every click. It starts true, so the
     * button starts selected for teachers and assistants.
     */
    private boolean mRemarksEnable = true;
    private final LPConstants.LPUserType mUserType;
    private final ShapePaint shapePaint;

    /**
     * Held apart from compositeDisposable and disposed explicitly in onDestroy.
     */
    private Disposable disposableOfDocAllRes;

    /**
     * A single event object reused for every touch packet in setOnTouchEvent instead of one
     * allocated per packet.
     */
    private final LPMotionEvent lpMotionEvent = new LPMotionEvent();

    // bottom
    private TextView pptPage;
    private ImageView ivPrevPage;
    private ImageView ivNextPage;
    private ImageView mWindowPptRemarks;
    private TextView mPlayMode;
    //top
    private TextView tvPreview;


    private PPTView pptView;
    /**
     * Zero-based page index from the last onPageChange. It is reused when an H5 page count arrives
     * later.
     */
    private int currentPage = 0;
    /**
     * Set when this window has entered full-screen or maximized state through one of the paths
     * below. While set, maxInFull or maxInSync only brings the window forward.
     */
    private boolean isCacheStateFull;
    private boolean isCacheStateMax;

    private CommonDialog pptErrorDialog;

    /**
     * Stays false until the first onH5PageCountChange. After that, updatePageInfo stops hiding the
     * page text for H5 documents.
     */
    private boolean hasPageCountChangeCallback; // 即H5PPT是否已经触发onH5PageCountChange回调
    /**
     * Written by updatePageInfo and read by setPPTAuthView, so the page arrows stay hidden for as
     * long as the page text is hidden.
     */
    private boolean shouldHidePageView; // 是否需要隐藏分页信息

    /**
     * Registers with ShapePaint before initPPTDoc so no setting change is missed. initPPTDoc and
     * initRemarks use pptView and the footer views, which must already be created when this body
     * runs.
     */
    public PPTWindow(Context context, String docId, ShapePaint shapePaint, LPConstants.LPUserType userType) {
        super(context);
        this.docId = docId;
        this.shapePaint = shapePaint;
        this.mUserType = userType;
        shapePaint.registerShapePaintListener(this);
        initPPTDoc();
        initRemarks();
        this.isPPTWindow = true;
    }

    private void initPPTDoc() {
        // PPTView gets the stripped id, so "123_preview" loads document "123" with preview mode
        // switched on.
        pptView.setDocId(getRealDocId());
        pptView.setPreviewDoc(docId.contains("_preview"));
        tvPreview.setVisibility(docId.contains("_preview") ? View.VISIBLE : View.GONE);
        pptView.attachLiveRoom(iRouter.getLiveRoom());
        // Students get no close or max buttons, and their footer is shown whatever the edit mode.
        // Every other user type takes the else branch.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            ivClose.setVisibility(View.GONE);
            ivMaxFull.setVisibility(View.GONE);
            ivMaxSync.setVisibility(View.GONE);
            this.rlFooterContainer.setVisibility(View.VISIBLE);
        } else {
            // Only Normal and PPTTouchMode keep the bars visible. showTitleFooter and
            // hideTitleFooter act only for admins.
            if (shapePaint.getPPtEditMode() == LPConstants.PPTEditMode.Normal
                    || shapePaint.getPPtEditMode() == LPConstants.PPTEditMode.PPTTouchMode) {
                showTitleFooter();
            } else {
                hideTitleFooter();
            }
            ivClose.setOnClickListener(v -> {
                iRouter.getSubjectByKey(EventKey.ClosePPTWindow).onNext(new Tuple(getId()));
            });
            // A single tap asks the router to raise this window. The null check covers a tap that
            // arrives when no router is set.
            this.setOnSingleTapListener(event -> {
                if (iRouter == null) {
                    return;
                }
                iRouter.getSubjectByKey(EventKey.PPTWindowBringToFront).onNext(getId());
            });
            this.setOnWindowRepositionListener(new BaseWindow.OnWindowRepositionListener() {
                @Override
                public void OnWindowScale(int displayWidth, int displayHeight) {
                    // While the window sits in a FullScreenLayer, moves and scales are not
                    // broadcast. Outside it, only admins broadcast them.
                    if (PPTWindow.this.getParentViewGroup() instanceof FullScreenLayer) {
                        return;
                    }
                    if (isAdmin()) {
                        iRouter.getSubjectByKey(EventKey.RepositionPPTWindow).onNext(new Tuple(PPT_WINDOW_SCALE, getId(), displayWidth, displayHeight));
                    }
                }

                @Override
                public void onWindowMove(int left, int top) {
                    if (PPTWindow.this.getParentViewGroup() instanceof FullScreenLayer) {
                        return;
                    }
                    if (isAdmin()) {
                        iRouter.getSubjectByKey(EventKey.RepositionPPTWindow).onNext(new Tuple(PPT_WINDOW_MOVE, getId(), left, top));
                    }
                }
            });
            // Makes the footer visible for non-student users in Normal mode even when they are not
            // admins, because showTitleFooter does nothing for them.
            if (shapePaint.getPPtEditMode() == LPConstants.PPTEditMode.Normal) {
                this.rlFooterContainer.setVisibility(View.VISIBLE);
            }
        }
        ivNextPage.setOnClickListener(v -> pptView.gotoNextPage());
        ivPrevPage.setOnClickListener(v -> pptView.gotoPrevPage());
        // Each emission of the full doc list is scanned for this document's real id. A match sets
        // the title, adjusts the footer for image files and, for admins, refreshes the PPT tabs.
        // The scan stops at the first match.
        disposableOfDocAllRes = iRouter.getLiveRoom().getDocListVM().getObservableOfDocAll()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(it -> {
                    for (LPDocumentModel lpDocumentModel : it.docList) {
                        if (TextUtils.equals(lpDocumentModel.id, getRealDocId())) {
                            // Image documents get no paging controls. A preview window keeps its
                            // footer but shows only the preview label, while a normal window hides
                            // the whole footer.
                            if (FileUtils.isImageFile(lpDocumentModel.ext) && rlFooterContainer != null) {
                                if (isPreviewPPT()) {
                                    pptPage.setVisibility(View.INVISIBLE);
                                    ivPrevPage.setVisibility(View.INVISIBLE);
                                    ivNextPage.setVisibility(View.INVISIBLE);
                                    mWindowPptRemarks.setVisibility(View.INVISIBLE);
                                    tvPreview.setVisibility(View.VISIBLE);
                                    mPlayMode.setVisibility(View.INVISIBLE);
                                } else {
                                    rlFooterContainer.setVisibility(View.INVISIBLE);
                                }
                            }
                            docName = lpDocumentModel.name;
                            // Preview windows prefix the document name with a localized label, and
                            // the result is also returned by getDocName.
                            if (isPreviewPPT()) {
                                docName = context.getString(R.string.bjy_group_doc_preview_title_prefix) + lpDocumentModel.name;
                            }
                            tvTitle.setText(docName);
                            PPTTabLayer pptTabLayer = iRouter.getValueByKey(EventKey.PPTTabLayer, PPTTabLayer.class);
                            // Both branches break, so later entries with the same id are ignored.
                            if (pptTabLayer == null || !isAdmin()) {
                                break;
                            }
                            pptTabLayer.refreshTabs();
                            break;
                        }
                    }
                });
    }

    private void initRemarks() {
        // Only teachers and assistants see the remarks toggle and start with remarks enabled. For
        // other users the button is invisible, although its click listener is still attached.
        if (mUserType == LPConstants.LPUserType.Teacher || mUserType == LPConstants.LPUserType.Assistant) {
            mWindowPptRemarks.setVisibility(View.VISIBLE);
            pptView.setRemarksEnable(true);
            mWindowPptRemarks.setSelected(mRemarksEnable);
        } else {
            mWindowPptRemarks.setVisibility(View.INVISIBLE);
        }
        mWindowPptRemarks.setOnClickListener(v -> {
            mRemarksEnable = !mRemarksEnable;
            pptView.setRemarksEnable(mRemarksEnable);
            mWindowPptRemarks.setSelected(mRemarksEnable);
        });
    }


    private void sendCompatSignal(boolean isFullScreenWindow, boolean isCreateFullScreenWindow) {
        // Builds an LPDocViewUpdateModel with action "normal" and, when a full-screen window is
        // being created, nextAction "full" or "max". Non-admins and preview windows send nothing.
        // For example, (false, true) gives nextAction "max", and (x, false) leaves nextAction
        // unset.
        if (!isAdmin() || getId().contains("_preview")) {
            return;
        }
        String docId = getId();
        List<LPDocViewElementModel> allDocViewList = iRouter.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class);
        LPDocViewUpdateModel updatedDocViewModel = new LPDocViewUpdateModel();
        updatedDocViewModel.docId = docId;
        updatedDocViewModel.action = "normal";
        if (isCreateFullScreenWindow) {
            updatedDocViewModel.nextAction = isFullScreenWindow ? "full" : "max";
        }

        // No update is sent when the router holds no doc-view list.
        if (allDocViewList == null || allDocViewList.isEmpty()) {
            return;
        }

        // Resets max and full to 0 on this document's entry in the router-held list itself, then
        // sends the whole list. Nothing is sent if no entry matches.
        for (LPDocViewElementModel lpDocViewElementModel : allDocViewList) {
            if (lpDocViewElementModel.docId.equals(updatedDocViewModel.docId)) {
                lpDocViewElementModel.max = 0;
                lpDocViewElementModel.full = 0;
                updatedDocViewModel.all = allDocViewList;
                iRouter.getLiveRoom().getDocListVM().requestDocViewUpdate(updatedDocViewModel);
                break;
            }
        }
    }

    private void subscribe() {
        // Called after entering the room. Only play-mode lists that are not null get through, and
        // the first entry for this document sets pptView's H5 play mode. The play-mode label shows
        // only for Practice.
        compositeDisposable.add(iRouter.getLiveRoom().getObservableOfH5PlayModeChange()
                .filter(it -> it.getPlayModeModels() != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    for (LPH5DocPlayModeModel playModeModel : it.getPlayModeModels()) {
                        if (TextUtils.equals(playModeModel.getDocId(), getRealDocId())) {
                            pptView.setH5PlayMode(playModeModel.getPlayMode());
                            mPlayMode.setVisibility(playModeModel.getPlayMode() == LPConstants.H5PlayMode.Practice ? View.VISIBLE : View.GONE);
                            break;
                        }
                    }
                }));
    }

    /**
     * The page text is one-based, so currentIndex 0 with totalIndex 10 shows "1/10". It is hidden
     * for H5 container documents until their page count callback has fired.
     */
    private void updatePageInfo(int currentIndex, int totalIndex) {
        // H5容器PPT在尚未收到onH5PageCountChange回调前，隐藏分页信息
        if (iRouter.getLiveRoom().getDocListVM().isContainH5PPTDoc(getRealDocId())
                && !hasPageCountChangeCallback) {
            shouldHidePageView = true;
            pptPage.setVisibility(View.GONE);
        } else {
            shouldHidePageView = false;
            pptPage.setVisibility(View.VISIBLE);
        }

        String currentPageInfoText = (currentIndex + 1) + "/" + totalIndex;
        pptPage.setText(currentPageInfoText);
    }

    @Override
    public void bringToForeground() {
        // After the base raises the window, the PPT tab layer is raised again if it shares the
        // parent, so the tabs stay above document windows. A local subject is then notified.
        super.bringToForeground();
        ViewGroup parent = getParentViewGroup();
        if (parent == null) {
            return;
        }
        if (iRouter == null) {
            return;
        }
        PPTTabLayer pptTabLayer = iRouter.getValueByKey(EventKey.PPTTabLayer, PPTTabLayer.class);
        if (pptTabLayer != null && parent.indexOfChild(pptTabLayer) != -1) {
            pptTabLayer.bringToFront();
        }
        iRouter.getSubjectByKey(EventKey.PPTWindowBringToFrontLocal).onNext(getId());
    }

    /**
     * @return 整型ID，解析失败时返回0
     */
    public long getRealDocIdWithNum() {
        long docId = 0L;
        try {
            // "123_preview" parses as 123. A non-numeric id prints the stack trace and leaves 0.
            docId = Long.parseLong(getRealDocId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return docId;
    }

    public void gotoNextPage() {
        // Unlike the footer arrows, these public entry points check pptView's PPT auth before
        // turning the page.
        if (pptView != null && pptView.getPPTAuth()) {
            pptView.gotoNextPage();
        }
    }

    public void gotoPrevPage() {
        if (pptView != null && pptView.getPPTAuth()) {
            pptView.gotoPrevPage();
        }
    }

    public void hideTitle() {
        // Only admins change the title's visibility. For other users this call has no effect, as
        // does hideTitleFooter.
        if (isAdmin()) {
            rlTitleContainer.setVisibility(View.GONE);
        }
    }

    public void hideTitleFooter() {
        if (isAdmin()) {
            rlTitleContainer.setVisibility(View.GONE);
            rlFooterContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDrawableIds() {
        // Icons used by the base window for its max and full buttons, in their expanded and reset
        // states.
        maxDrawableId = R.drawable.ic_title_max_in_sync_layer;
        maxResetDrawableId = R.drawable.ic_title_max_reset_to_sync_layer;
        fullDrawableId = R.drawable.ic_title_full_to_full_layer;
        fullResetDrawableId = R.drawable.ic_title_full_reset_to_sync_layer;
    }

    public void maxInFull(boolean isReceiveOrder) {
        // Calls the overridden maxInFull, so this window is registered as the full-screen owner.
        // It also hides the bound view's shadow and, for non-admins, the full button.
        setReceiveOrder(isReceiveOrder);
        maxInFull();
        if (boundView != null && boundView.getShadowView() != null) {
            boundView.getShadowView().setVisibility(View.GONE);
        }
        if (!isAdmin()) {
            ivMaxFull.setVisibility(View.GONE);
        }
    }

    /**
     * 全屏显示并记录缓存状态
     *
     * @param isReceiveOrder 接单状态
     */
    public void maxInFullCache(boolean isReceiveOrder) {
        setReceiveOrder(isReceiveOrder);
        // Unlike maxInFull, this clears the max owner without registering a full-screen owner. It
        // calls the base expand directly, so the cached bring-forward path is never taken.
        iRouter.setObjectByKey(EventKey.MaxScreenPPTWindow, null);
        isCacheStateFull = true;
        isCacheStateMax = false;

        super.maxInFull();
        setCanScale(false);
        if (boundView != null && boundView.getShadowView() != null) {
            boundView.getShadowView().setVisibility(View.GONE);
        }
        if (!isAdmin()) {
            ivMaxFull.setVisibility(View.GONE);
        }
    }

    public void maxInSync(boolean isReceiveOrder) {
        // Goes through the overridden maxInSync, which returns early when another window owns full
        // screen. The shadow and non-admin button hiding still run in that case.
        setReceiveOrder(isReceiveOrder);
        maxInSync();
        if (boundView != null && boundView.getShadowView() != null) {
            boundView.getShadowView().setVisibility(View.GONE);
        }
        if (!isAdmin()) {
            ivMaxSync.setVisibility(View.GONE);
        }
    }

    /**
     * 最大化显示并记录缓存状态
     *
     * @param isReceive 接单状态
     */
    public void maxInSyncCache(boolean isReceive) {
        // Marks the max cache first and calls the base expand directly. This skips the check
        // against the full-screen owner and does not register this window as the max owner.
        isCacheStateMax = true;
        setReceiveOrder(isReceive);
        super.maxInSync();
        setCanScale(false);
        if (boundView != null && boundView.getShadowView() != null) {
            boundView.getShadowView().setVisibility(View.GONE);
        }
        if (!isAdmin()) {
            ivMaxSync.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateContentView(Context context) {
        pptView = new PPTView(context);
        // The context must be an AppCompatActivity, because its lifecycle is handed to pptView.
        pptView.addLifecycle(((AppCompatActivity) context).getLifecycle());
        pptView.setPPTBackground(new ColorDrawable(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)));
        // PPTView's own page indicator is hidden because the footer shows page text through
        // updatePageInfo.
        pptView.hidePageView();
        pptView.setShowPaintOwnerEnable(true);
        pptView.setOnViewTapListener((view, x, y) -> {
            if (iRouter != null) {
                iRouter.getSubjectByKey(EventKey.BgSingleTapConfirmed).onNext(true);
            }
        });

        pptView.setPPTStatusListener(new SimplePPTStatusListener() {
            @Override
            public void onAnimPPTLoadFinish() {
                // A successful animated-PPT load closes any timeout dialog still on screen.
                super.onAnimPPTLoadFinish();
                if (pptErrorDialog != null && pptErrorDialog.isShowing()) {
                    pptErrorDialog.dismiss();
                }
            }

            @Override
            public void onH5PageCountChange(String docId, int pageCount) {
                // The flag is set before updatePageInfo so the page text becomes visible. The last
                // known currentPage is paired with the new count.
                hasPageCountChangeCallback = true;
                updatePageInfo(currentPage, pageCount);
            }

            @Override
            public void onPPTError(LPError lpError) {
                super.onPPTError(lpError);
                // Only errors with code -2007 open the dialog, and others go only to the
                // superclass. The dialog is built once and shown again on repeats: skipping turns
                // off animated PPT, and reloading retries it.
                if (lpError.getCode() == -2007) {
                    if (pptErrorDialog == null) {
                        pptErrorDialog = new CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                                .setMainDisplayText(lpError.getMessage() + "\n" + getString(R.string.anim_ppt_error_suggestion_over_time))
                                .setNegative(getString(R.string.anim_ppt_error_skip_anim), (dialog, which) -> {
                                    if (pptView != null) {
                                        pptView.setAnimPPTEnable(false);
                                    }
                                    dialog.dismiss();
                                })
                                .setPositive(getString(R.string.anim_ppt_error_reload), (dialog, which) -> {
                                    if (pptView != null) {
                                        pptView.reloadAnimPPT();
                                    }
                                    dialog.dismiss();
                                });
                    }
                    pptErrorDialog.show();
                }
            }

            @Override
            public void onPPTViewAttached() {
                // The listener only reports changes, so the current ShapePaint values are copied
                // when the view attaches. Students also lose fling, and their touch follows their
                // drawing auth.
                pptView.setCustomShapeStrokeWidth(shapePaint.getCustomStrokeWidth());
                pptView.setShapeStrokeWidth(shapePaint.getDoodleStrokeWidth());
                pptView.setPaintColor(shapePaint.getShapeColor());
                pptView.setPaintTextSize(shapePaint.getTextSize());
                pptView.setShapeType(shapePaint.getShapeType());
                pptView.setPPTEditMode(shapePaint.getPPtEditMode());
                if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                    pptView.setFlingEnable(false);
                    pptView.changeTouchAble(InteractiveUtils.hasDrawingAuth(iRouter.getLiveRoom(), iRouter.getLiveRoom().getCurrentUser()));
                }
                setPPTAuthView(iRouter.getLiveRoom().getDocListVM().hasPPTAuth());
            }

            @Override
            public void onPageChange(LPAnimPPTPageChangeEndModel pageChangeEndModel, String docId) {
                // Takes the page from the event and the total from pptView, for example page 4 of
                // 12 shows "5/12".
                currentPage = pageChangeEndModel.page;
                updatePageInfo(currentPage, pptView.getTotalPageNumber());
            }
        });
        pptView.setOnDoubleTapListener(new OnDoubleTapListener2() {
            @Override
            public void onDoubleTapConfirmed() {

            }

            @Override
            public void onDoubleTapOnShape(Shape shape) {
                // Casts the double-tapped shape to TextShape and publishes its text for editing.
                iRouter.getSubjectByKey(EventKey.EditTextShape).onNext(((TextShape) shape).getText());
            }
        });
        pptView.setOnShapeSelectedListener(shape -> {
            iRouter.getSubjectByKey(EventKey.Action2ShapeSelected).onNext(shape);
        });
        rlContentContainer.addView(pptView);
        // Dropping the ABOVE and BELOW rules means the content container is no longer placed
        // relative to the title and footer bars.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) contentOuterContainer.getLayoutParams();
        relativeLayoutParams.removeRule(RelativeLayout.ABOVE);
        relativeLayoutParams.removeRule(RelativeLayout.BELOW);
    }

    @Override
    public void onCreateFooterView(Context context) {
        // Inflated straight into rlFooterContainer. tvPreview lives in this footer layout, and
        // these views are used later by initPPTDoc and initRemarks.
        View containerView = LayoutInflater.from(context).inflate(R.layout.layout_ppt_window_footer, rlFooterContainer);
        pptPage = containerView.findViewById(R.id.window_center_pageNumber);
        ivPrevPage = containerView.findViewById(R.id.window_titled_prev_page);
        ivNextPage = containerView.findViewById(R.id.window_titled_next_page);
        mWindowPptRemarks = containerView.findViewById(R.id.window_ppt_remarks);
        tvPreview = containerView.findViewById(R.id.window_ppt_preview);
        mPlayMode = containerView.findViewById(R.id.window_h5_play_mode);
    }

    @Override
    public void onDestroy() {
        // Unregisters and disposes before the base teardown, so no ShapePaint change or doc-list
        // emission reaches this window after it is destroyed.
        if (this.shapePaint != null) {
            this.shapePaint.unregisterShapePaintListener(this);
        }
        RxUtils.dispose(disposableOfDocAllRes);
        super.onDestroy();
    }

    @Override
    public boolean onRoomStatusChange(boolean hasEnterRoom) {
        // Subscribes to play-mode changes only when the base accepts the change and the room was
        // entered. It returns true either way.
        if (super.onRoomStatusChange(hasEnterRoom) && hasEnterRoom) {
            subscribe();
        }
        return true;
    }


    @Override
    public void onShapeEditModeChange(LPConstants.PPTEditMode shapeEditMode) {
        // Drag and scale are allowed only in Normal mode. In PPTTouchMode the container is forced
        // not to consume touches, and the mode is also passed to pptView.
        dragScaleRelativeLayout.setCanScaleOrDrag(shapeEditMode == LPConstants.PPTEditMode.Normal);
        dragScaleRelativeLayout.setForceNotConsume(shapeEditMode == LPConstants.PPTEditMode.PPTTouchMode);
        pptView.setPPTEditMode(shapeEditMode);
    }

    public void resetInFull(boolean isReceiveOrder) {
        // Restores the bound view's shadow, which the max methods hide. Non-admins lose both
        // expand buttons.
        setReceiveOrder(isReceiveOrder);
        resetInFull();
        if (boundView != null && boundView.getShadowView() != null) {
            boundView.getShadowView().setVisibility(View.VISIBLE);
        }
        if (!isAdmin()) {
            ivMaxFull.setVisibility(View.GONE);
            ivMaxSync.setVisibility(View.GONE);
        }
    }

    public void resetInSync(boolean isReceiveOrder) {
        setReceiveOrder(isReceiveOrder);
        resetInSync();
        if (boundView != null && boundView.getShadowView() != null) {
            boundView.getShadowView().setVisibility(View.VISIBLE);
        }
        if (!isAdmin()) {
            ivMaxSync.setVisibility(View.GONE);
            ivMaxFull.setVisibility(View.GONE);
        }
    }

    public void setOnTouchEvent(TouchDataPacket touchDataPacket) {
        if (pptView != null) {
            // 将触点限制在窗口范围内
            if (touchDataPacket.tx <= view.getLeft()) {
                touchDataPacket.tx = view.getLeft();
            } else if (touchDataPacket.tx > view.getRight()) {
                touchDataPacket.tx = view.getRight();
            }

            if (touchDataPacket.ty <= view.getTop()) {
                touchDataPacket.ty = view.getTop();
            } else if (touchDataPacket.ty > view.getBottom()) {
                touchDataPacket.ty = view.getBottom();
            }

            // Filled by pptView with the offset of the page inside the view, which is added after
            // the window origin is subtracted.
            LaserShapeLayer.PositionInfo positionInfo = new LaserShapeLayer.PositionInfo();
            pptView.getPPTPagePositionInfo(positionInfo);

            touchDataPacket.tx = touchDataPacket.tx - view.getLeft();
            touchDataPacket.ty = touchDataPacket.ty - view.getTop();

            touchDataPacket.tx += positionInfo.offsetWidth;
            touchDataPacket.ty += positionInfo.offsetHeight;
            // The packet is changed in place and wrapped in the shared lpMotionEvent before being
            // passed to pptView.
            lpMotionEvent.setXyDataPacket(touchDataPacket);
            pptView.onZXYBMotionEvent(lpMotionEvent);
        }
    }

    public void setPPTAuthView(boolean hasPPTAuth) {
        // Preview windows always count as authorized. The arrows show only with auth and while
        // shouldHidePageView is false.
        boolean enablePPTAuth = hasPPTAuth || docId.contains("_preview");
        if (enablePPTAuth && !shouldHidePageView) {
            ivPrevPage.setVisibility(View.VISIBLE);
            ivNextPage.setVisibility(View.VISIBLE);
        } else {
            ivPrevPage.setVisibility(View.GONE);
            ivNextPage.setVisibility(View.GONE);
        }
        // A non-admin viewing an H5 document loses the arrows when the partner config turns off H5
        // page-down, whatever their auth.
        if (!isAdmin()
                && !iRouter.getLiveRoom().getPartnerConfig().enableH5PPTPageDown
                && pptView.isH5PPT(getRealDocId())) {
            ivPrevPage.setVisibility(View.GONE);
            ivNextPage.setVisibility(View.GONE);
        }
        pptView.setAnimPPTAuth(enablePPTAuth);
    }

    @Override
    public void setWindowLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // The same params are also stored as layoutParamsSmall.
        super.setWindowLayoutParams(layoutParams);
        this.layoutParamsSmall = layoutParams;
    }

    public void showTitle() {
        if (isAdmin()) {
            rlTitleContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showTitleFooter() {
        if (isAdmin()) {
            rlTitleContainer.setVisibility(View.VISIBLE);
            rlFooterContainer.setVisibility(View.VISIBLE);
        }
    }




    /**
     * 将当前窗口的最大化/全屏状态切换给另一个PPT窗口
     * @param ppt 目标PPT窗口
     */
    public void switchTab(PPTWindow ppt) {
        // Switching to itself does nothing. Otherwise this window gives up receive-order and hands
        // its expanded state to ppt.
        if (ppt == this) {
            return;
        }
        isReceiveOrder = false;
        // Uses the base fields, not the overriding methods. For full screen, a signal with
        // nextAction "full" is sent before the hand-off and a plain "normal" one after it.
        if (isMaxInSync) {
            sendCompatSignal(false, true);
            ppt.maxInSync(false);
            // This window's cache flag is set after the hand-off, so a later expand call on it
            // only brings it forward.
            isCacheStateMax = true;
        }
        if (isMaxInFull) {
            sendCompatSignal(true, true);
            ppt.maxInFull(false);
            sendCompatSignal(false, false);
            isCacheStateFull = true;
        }
    }

    @Override
    public void maxInFull() {
        // Registers this window as the full-screen owner and clears the max owner before
        // expanding.
        iRouter.setObjectByKey(EventKey.FullScreenPPTWindow, this);
        iRouter.setObjectByKey(EventKey.MaxScreenPPTWindow, null);
        // A window already cached as full is only raised and announced through
        // SetFullScreenWindowOn. Otherwise the base expands it, scaling is locked and the cache is
        // set to full and not max.
        if (isCacheStateFull) {
            dragScaleRelativeLayout.bringToFront();
            iRouter.getSubjectByKey(EventKey.SetFullScreenWindowOn).onNext(this);
        } else {
            super.maxInFull();
            setCanScale(false);
            isCacheStateFull = true;
            isCacheStateMax = false;
        }
    }

    @Override
    public void maxInSync() {
        // Does nothing while another window owns full screen. Otherwise this window registers as
        // max owner and either is raised from cache or expanded with scaling locked.
        if (checkNotTopPPTWindow(EventKey.FullScreenPPTWindow)) {//判空+对比，PPT窗口不是顶级窗口
            return;
        }
        iRouter.setObjectByKey(EventKey.MaxScreenPPTWindow, this);
        if (isCacheStateMax) {
            dragScaleRelativeLayout.bringToFront();
            iRouter.getSubjectByKey(EventKey.SetMaximumWindowOn).onNext(this);
        } else {
            super.maxInSync();
            setCanScale(false);
            isCacheStateMax = true;
        }
    }

    @Override
    public void resetInFull() {
        // If the base says this window is full but another window owns full screen, only the cache
        // flag is kept. Otherwise the cache is cleared, ownership is released if held, and the
        // window resets with scaling allowed.
        if (isMaxInFull && checkNotTopPPTWindow(EventKey.FullScreenPPTWindow)) {
            isCacheStateFull = true;
        } else {
            isCacheStateFull = false;
            if (checkTopPPTWindow(EventKey.FullScreenPPTWindow)) {
                iRouter.setObjectByKey(EventKey.FullScreenPPTWindow, null);
            }
            super.resetInFull();
            setCanScale(true);
        }
    }

    @Override
    public void resetInSync() {
        // Same rule as resetInFull, using the max owner key and cache flag.
        if (isMaxInSync && checkNotTopPPTWindow(EventKey.MaxScreenPPTWindow)) {
            isCacheStateMax = true;
        } else {
            isCacheStateMax = false;
            if (checkTopPPTWindow(EventKey.MaxScreenPPTWindow)) {
                iRouter.setObjectByKey(EventKey.MaxScreenPPTWindow, null);
            }
            super.resetInSync();
            setCanScale(true);
        }
    }

    private boolean checkNotTopPPTWindow(EventKey eventKey) {
        // True only when an owner is registered and it is a different window, so a missing owner
        // gives false.
        PPTWindow pptWindow = iRouter.getValueByKey(eventKey, PPTWindow.class);
        return pptWindow != null && pptWindow != this;
    }

    private boolean checkTopPPTWindow(EventKey eventKey) {
        PPTWindow pptWindow = iRouter.getValueByKey(eventKey, PPTWindow.class);
        return pptWindow == this;
    }

    public boolean contains(float x, float y) {
        // Edges count as inside, with coordinates in the parent's space, as in setOnTouchEvent.
        return x >= this.view.getLeft() &&
                x <= this.view.getRight() &&
                y >= this.view.getTop() &&
                y <= this.view.getBottom();
    }

    public String getDocName() {
        return docName;
    }

    @Override
    public String getId() {
        return docId;
    }

    public PPTView getPPTView() {
        return pptView;
    }

    public String getRealDocId() {
        // Removes every "_preview" occurrence, so an id without the suffix is returned unchanged.
        return docId.replace("_preview", "");
    }

    public boolean isCacheStateFull() {
        return isCacheStateFull;
    }

    public boolean isCacheStateMax() {
        return isCacheStateMax;
    }

    @Override
    public boolean isMaxInFull() {
        // True only when the base state is full and the router names this window as the
        // full-screen owner, and the same holds for max below.
        return super.isMaxInFull() && checkTopPPTWindow(EventKey.FullScreenPPTWindow);
    }

    @Override
    public boolean isMaxInSync() {
        return super.isMaxInSync() && checkTopPPTWindow(EventKey.MaxScreenPPTWindow);
    }

    public boolean isPreviewPPT() {
        return docId.contains("_preview");
    }

    @Override
    public void onCreateTopView(Context context) {
        // Inflates the top layout straight into rlTitleContainer.
        LayoutInflater.from(context).inflate(R.layout.layout_ppt_window_top, rlTitleContainer);
    }


    @Override
    public void onSendDrawTextConfirmed(String text, String id) {
        // Passes the confirmed text and its shape id to pptView. The setters below likewise
        // forward each single ShapePaint change to pptView.
        pptView.sendDrawTextConfirmed(text, id);
    }

    @Override
    public void onShapeColorChange(int shapeColor) {
        pptView.setPaintColor(shapeColor);
    }

    @Override
    public void onShapeCustomStrokeWidthChange(float strokeWidth) {
        pptView.setCustomShapeStrokeWidth(strokeWidth);
    }

    @Override
    public void onShapeDoodleStrokeWidthChange(float strokeWidth) {
        pptView.setShapeStrokeWidth(strokeWidth);
    }

    @Override
    public void onShapeTextSizeChange(int textSize) {
        pptView.setPaintTextSize(textSize);
    }

    @Override
    public void onShapeTypeChange(LPConstants.ShapeType shapeType) {
        pptView.setShapeType(shapeType);
    }

}
