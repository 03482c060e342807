/*
 * Shows one slide and whiteboard area that is either a static pager (PPTPageController) or an
 * animated or H5 board (WhiteboardManager), plus a bottom strip holding speaker notes and a page
 * label. The room's document list, the anim flag and an empty or set docId decide which child is
 * built. addLifecycle must come before any remote page update, because updatePage and updatePCPage
 * post through the DoWhenVisible it creates. attachLiveRoom then wires the view models and stream
 * subscriptions, initDocList picks the view type, and attachPPT builds the child and replays every
 * stored setting onto it. Local page flips and drawn shapes go out through pptvm and shapeVM, and
 * remote page changes come back through updatePage and updatePCPage, with isNeedRequest stopping
 * an echoed change from being sent again.
 */
package com.baijiayun.livecore.ppt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;
import com.google.gson.JsonObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.lifecycle.DoWhenVisible;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livecore.PageTitleView;
import com.baijiayun.livecore.PPTPageController;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.WhiteboardManager;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.roomresponse.LPRemarkInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.listener.PPTStatusListener;
import com.baijiayun.livecore.ppt.listener.SimplePPTStatusListener;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTReceivePresenter;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTRequestListener;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiayun.livecore.viewmodels.impl.PPTVM;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;





public class PPTView extends RelativeLayout implements PPTVM.LPPPTFragmentInterface, LPAnimPPTRequestListener, WhiteboardView.LPShapeSendListener, Whiteboard.OnPageSelectedListener, WhiteboardView.OnWindowSizeListener, Whiteboard.onPageScrolledListener, LifecycleObserver, Whiteboard.OnDocUpdateListener {
    /**
     * Set by attachLiveRoom and cleared by onDestroy; most setters and callbacks dereference it,
     * so they expect an attached room.
     */
    private LiveRoomImpl liveRoom;
    /**
     * Only a preference: getTargetPPTViewType still gives ANIM for H5 documents and STATIC when
     * the list has no pptUrl.
     */
    private boolean isAnimPPTEnable = true;
    /**
     * Only the controller that matches pptViewType is driven by the setters; destroyChildViews
     * releases both and sets them to null.
     */
    private WhiteboardManager animPPT;
    private PPTPageController staticPPT;
    private Drawable backgroundDrawable;
    /**
     * Places the notes-and-label strip at the bottom centre, 7dp above the edge; attachPPT adds it
     * with these params after the slide child.
     */
    private RelativeLayout.LayoutParams mLLInfoParams;
    private LinearLayout mllInfoView;
    public PageTitleView mPageTv;
    /**
     * Can be true only for teacher or assistant roles, as setRemarksEnable decides; it gates both
     * note fetching and note display.
     */
    private boolean mRemarksEnable;
    private TextView mRemarksView;

    private LPAnimPPTReceivePresenter animPPTReceivePresenter;
    /**
     * Created in init so setShowPaintOwnerEnable can reach it before a room is attached;
     * attachLiveRoom hands it to the shape view model unless this is a preview.
     */
    private ShapeDispatcher shapeDispatcher;
    /**
     * Created only by addLifecycle; updatePage and updatePCPage post their page moves through it.
     */
    private DoWhenVisible doWhenVisible;
    private LPDocListViewModel docListViewModel;
    private ShapeVM shapeVM;
    private PPTVM pptvm;

    /**
     * Holds the last value given to setPPTTurnPagesAuth or setAnimPPTAuth; onPageScrolled uses it
     * to decide whether a scroll re-arms sending.
     */
    private boolean pptAuth;
    public boolean isTouchable = true;
    public boolean isFlingable = true;
    public boolean isArrowShow = true;
    private boolean isPreviewDoc;
    public boolean isDoubleTapScaleEnable = true;
    /**
     * When true, the next page selection is sent to the room through pptvm.changePage. Remote
     * updates store false so the page change they cause is not echoed back, and onPageSelected
     * re-arms it to true after each selection.
     */
    public boolean isNeedRequest = true;
    /**
     * Position in the flattened docList, where each entry is one page, rather than a page number
     * inside one document; attachPPT replays it onto a new child.
     */
    private int currentPageIndex;
    /**
     * Integer.MAX_VALUE means no limit has come from the room yet; the teacher-follow and
     * admin-auth handlers skip their jump in that state.
     */
    private int maxIndex = Integer.MAX_VALUE;

    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener2 onDoubleTapListener;
    /**
     * Holds one entry per page. Whiteboard pages carry docId "0", and getBoardNumber counts only
     * the leading run of them.
     */
    public List<LPDocModel> docList = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Empty means the view follows the room's whole document list and accepts updatePage and
     * setMaxPage; a set id limits the view to that document's pages.
     */
    public String docId = "";
    /**
     * Starts as a no-op listener so calls need no null check until onDestroy sets it to null.
     */
    private PPTStatusListener pptStatusListener = new SimplePPTStatusListener();
    private LPConstants.PPTViewType pptViewType;
    private boolean isShowPaintOwnerEnable;
    private float strokeWidth;
    private float customStrokeWidth;
    /**
     * Null leaves the page label to role-based rules; true or false, set by showPageView or
     * hidePageView, overrides those rules everywhere the label is toggled.
     */
    private Boolean showPPTPageView;
    private Disposable disposableOfRequestRemark;
    /**
     * Notes per document id, filled by the first successful request for that document; later pages
     * of the same document are served from here.
     */
    private final Map<String, List<LPRemarkInfoModel.LPRemarkModel>> remarkMapCache = new HashMap<>();

    private Whiteboard.OnShapeSelectedListener onShapeSelectedListener;
    private boolean mZoomEnable = true;
    private LPConstants.ShapeType pptShapeType;
    private LPConstants.PPTEditMode pptEditMode = LPConstants.PPTEditMode.Normal;

    /**
     * Lets the first initDocList restore the starting page once; later document-list updates keep
     * the current position.
     */
    public boolean hasRecoverInitPageFromDocAllRes = false;
    /**
     * Zero means no size has been set, so attachPPT does not replay it; setPaintTextSize only ever
     * stores 12 to 80.
     */
    private int paintTextSize;
    /**
     * Holds a play mode set before any child exists. attachPPT applies it to a new animated board
     * and then resets it to None.
     */
    private LPConstants.H5PlayMode h5PlayModeWaitSync = LPConstants.H5PlayMode.None;
    /**
     * attachPPT replays it unless it equals -1, so the white default reaches every new child.
     */
    private int paintColor = Color.WHITE;

    public PPTView(@NonNull Context context) {
        this(context, null);
    }

    public PPTView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends in init, so the info strip and shape dispatcher exist before any
     * setter can run.
     */
    public PPTView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PPTView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Starts in NOT_INIT, so setters that switch on pptViewType do nothing but store their values
     * until updatePPTView or setAnimPPTEnable picks a type.
     */
    private void init() {
        backgroundDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.lp_ppt_bg));
        shapeDispatcher = new ShapeDispatcher();
        // At this point the field still holds its default false; setShowPaintOwnerEnable pushes
        // later changes to the dispatcher.
        shapeDispatcher.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        pptViewType = LPConstants.PPTViewType.NOT_INIT;
        initPageView();
    }

    @SuppressLint("ResourceType")
    private void initPageView() {
        // Builds the strip without adding it to this layout; attachPPT adds it after the slide
        // view so it sits on top.
        mllInfoView = new LinearLayout(getContext());
        mllInfoView.setOrientation(LinearLayout.VERTICAL);
        mllInfoView.setGravity(Gravity.CENTER_HORIZONTAL);
        mLLInfoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLLInfoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLLInfoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLLInfoParams.bottomMargin = UtilsKt.getDp(7);


        mPageTv = new PageTitleView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UtilsKt.getDp(48), UtilsKt.getDp(22));
        mPageTv.setLayoutParams(lp);


        int padding = UtilsKt.getDp(6);
        mRemarksView = new TextView(getContext());
        mRemarksView.setTextColor(Color.WHITE);
        mRemarksView.setTextSize(12);
        mRemarksView.setPadding(padding, 0, padding, 0);
        mRemarksView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_rinfo_bg));
        // Lets notes longer than the fixed 66dp height scroll inside the box; setRemarkInfo
        // scrolls back to the top for each new page.
        mRemarksView.setMovementMethod(new ScrollingMovementMethod());
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtilsKt.getDp(66));
        lay.bottomMargin = UtilsKt.getDp(5);
        lay.leftMargin = UtilsKt.getDp(4);
        lay.rightMargin = UtilsKt.getDp(4);
        mRemarksView.setLayoutParams(lay);


        // In the vertical strip the notes box sits above the page label.
        mllInfoView.addView(mRemarksView);
        mllInfoView.addView(mPageTv);
    }

    /**
     * Runs once from attachLiveRoom after pptvm, liveRoom and the dispatcher are ready;
     * compositeDisposable holds every subscription, and onDestroy clears it.
     */
    private void startSubscription() {
        compositeDisposable.add(
                pptvm.getStudentSwitchPPTStateSubscribe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isTeacherPPT -> {
                            // True means students must follow the teacher. The view jumps to the
                            // room's max page with forceUpdate set, hides the label for students
                            // unless showPPTPageView says otherwise, and removes page turning;
                            // false gives turning back and shows the label by default.
                            if (isTeacherPPT) {
                                // Until a max page arrives there is no page to follow, so
                                // visibility and turning rights stay unchanged as well.
                                if (maxIndex == Integer.MAX_VALUE) return;
                                // forceUpdate lets this jump past updatePage's check that blocks
                                // students while switching is forbidden.
                                updatePage(maxIndex, true, true);
                                if (getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                                    if (showPPTPageView == null) {
                                        mPageTv.setVisibility(View.GONE);
                                    } else {
                                        mPageTv.setVisibility(showPPTPageView ? View.VISIBLE : View.GONE);
                                    }
                                }
                                setPPTTurnPagesAuth(false);
                            } else {
                                if (showPPTPageView == null) {
                                    mPageTv.setVisibility(View.VISIBLE);
                                } else {
                                    mPageTv.setVisibility(showPPTPageView ? View.VISIBLE : View.GONE);
                                }
                                setPPTTurnPagesAuth(true);
                            }
                        })
        );

        // Merges added, full and snapshot H5 records and passes on only those checkRecordValid
        // accepts; that check rejects everything while no animated board exists.
        compositeDisposable.add(pptvm.getObservableOfH5RecordAdd()
                .mergeWith(pptvm.getObservableOfH5RecordAll())
                .mergeWith(pptvm.getObservableOfSnapShotUpdate())
                .filter(h5RecordModel -> checkRecordValid(h5RecordModel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(h5RecordModel -> animPPT.onH5RecordChange(h5RecordModel))
        );

        compositeDisposable.add(liveRoom.getObservableOfAdminAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpAdminAuthModel -> {
                    // Page-change sync follows documentControl; without that right the view is
                    // also pulled back to the room's max page, once a max page is known.
                    if (animPPT != null) {
                        animPPT.setPageChangeSync(lpAdminAuthModel.documentControl);
                    }
                    if (lpAdminAuthModel.documentControl) return;
                    if (maxIndex == Integer.MAX_VALUE) return;
                    updatePage(maxIndex, true, true);
                })
        );
        // Ignores updates this user sent. In NewSmallGroup rooms only updates for the shown
        // document pass; other room types accept every document.
        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfDocUpdate()
                .filter(lpDocUpdateModel -> !TextUtils.equals(liveRoom.getCurrentUser().getUserId(), lpDocUpdateModel.userId))
                .filter(lpDocUpdateModel -> liveRoom.getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup || (liveRoom.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup && TextUtils.equals(docId, lpDocUpdateModel.docId)))
                .map(lpDocUpdateModel -> {
                    // The extra model alone goes on to syncZoomAndScroll, so it gets the document
                    // id copied in first.
                    lpDocUpdateModel.docUpdateExtraModel.docId = lpDocUpdateModel.docId;
                    return lpDocUpdateModel.docUpdateExtraModel;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::syncZoomAndScroll)
        );
        compositeDisposable.add(liveRoom.getSpeakQueueVM().getPublishSubjectOfStudentDrawingAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aboolean -> !isPreviewDoc)
                .subscribe(aBoolean -> {
                    // When drawing rights are revoked, the active child returns to Normal mode and
                    // drops any touch in progress before touch is turned off.
                    if (!aBoolean) {
                        if (pptViewType == LPConstants.PPTViewType.ANIM) {
                            animPPT.setPptEditMode(LPConstants.PPTEditMode.Normal);
                            animPPT.endTouch();
                        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
                            staticPPT.setEditMode(LPConstants.PPTEditMode.Normal);
                            staticPPT.refreshPage();
                        }
                    }
                    changeTouchAble(aBoolean);
                })
        );
        // Handles only the loss of painter rights; granting them is not acted on in this
        // subscription.
        compositeDisposable.add(
                liveRoom.getObservableOfAdminAuth()
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(lpAdminAuthModel -> !isPreviewDoc)
                        .subscribe(lpAdminAuthModel -> {
                            if (!lpAdminAuthModel.painter) {
                                setPPTAllowDraw(false);
                            }
                        })
        );
        subscribeWhiteboardAddAndDelete();
    }

    // Adding or deleting a whiteboard page jumps to whiteboard doc "0" at the emitted count.
    // Errors show a toast and subscribe again, to the fresh streams the view model then holds.
    private void subscribeWhiteboardAddAndDelete() {
        compositeDisposable.add(pptvm.getObservableOfWhiteboardAdd()
                .mergeWith(pptvm.getObservableOfWhiteboardDelete())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    switchPPTPage("0", count);
                }, throwable -> {
                    Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    subscribeWhiteboardAddAndDelete();
                })
        );
    }

    /**
     * Passes the zoom and scroll state from another user to the static pager and applies the zoom
     * to the animated board when one exists.
     */
    private void syncZoomAndScroll(LPDocExtraModel modelExtra) {
        if (pptViewType == LPConstants.PPTViewType.STATIC || staticPPT != null) {
            staticPPT.setDocExtra(modelExtra);
        }
        if (animPPT != null) {
            animPPT.applyDocZoom(modelExtra);
        }
    }

    /**
     * Accepts a record only when its data carries a doc_id equal to docId. While docId is empty,
     * only a record whose doc_id is also empty matches.
     */
    private boolean checkRecordValid(LPJsonModel h5RecordModel) {
        if (animPPT == null) return false;
        if (!h5RecordModel.data.has("doc_id")) return false;
        if (TextUtils.equals(h5RecordModel.data.get("doc_id").getAsString(), docId)) return true;
        return false;
    }

    /**
     * Registers this view so onDestroy runs on ON_DESTROY; call it before any remote page update
     * can arrive.
     */
    public void addLifecycle(Lifecycle lifecycle) {
        doWhenVisible = new DoWhenVisible(lifecycle, true);
        lifecycle.addObserver(this);
    }

    /**
     * Order matters here. The presenter needs docId before start, a preview never starts it and
     * gives the shape view model no dispatcher, and startSubscription needs pptvm and shapeVM.
     * setRemarksEnable reads the room, so it must follow the assignment.
     */
    public void attachLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = (LiveRoomImpl) liveRoom;
        docListViewModel = (LPDocListViewModel) this.liveRoom.getDocListVM();
        animPPTReceivePresenter = new LPAnimPPTReceivePresenter(this.liveRoom);
        // docId must already be set through setDocId to reach the presenter here; attachPPT sets
        // it again when it builds an animated board.
        if (!TextUtils.isEmpty(docId)) {
            animPPTReceivePresenter.setDocId(docId);
        }
        if (!isPreviewDoc) {
            animPPTReceivePresenter.start();
        }
        LPShapeConverter.setUserInfo(liveRoom.getCurrentUser().getName(), liveRoom.getCurrentUser().getNumber());
        pptvm = this.liveRoom.createPPTViewModel(this);
        pptvm.start();
        shapeVM = this.liveRoom.newShapeVM(isPreviewDoc ? null : shapeDispatcher);
        startSubscription();

        // Asks for the full document list.
        this.liveRoom.getDocListVM().requestDocAllReq();
        setRemarksEnable(true);
    }

    /**
     * Counts whiteboard entries from the start of docList and stops at the first document page.
     * For example docIds "0","0","a","a","a" give 2, and a "0" after a document page is not
     * counted.
     */
    private int getBoardNumber() {
        int boardNum = 0;
        for (int i = 0; i < docList.size(); i++) {
            if ("0".equals(docList.get(i).docId)) {
                boardNum += 1;
            } else {
                break;
            }
        }
        return boardNum;
    }

    /**
     * Stored so attachPPT can replay it on a child built later; before any type is chosen only the
     * field changes.
     */
    public void setPPTEditMode(LPConstants.PPTEditMode pptEditMode) {
        this.pptEditMode = pptEditMode;
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setPptEditMode(pptEditMode);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.setEditMode(pptEditMode);
        }
    }

    public void changeTouchAble(boolean isTouchable) {
        // A preview document stays untouchable whatever the caller asks.
        this.isTouchable = !isPreviewDoc && isTouchable;
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setTouchAble(this.isTouchable);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.setShapeTouchEnabled(this.isTouchable);
        }
    }

    public boolean isEditable() {
        // Returns true for any edit mode except Normal and PPTTouchMode.
        return pptEditMode != LPConstants.PPTEditMode.Normal && pptEditMode != LPConstants.PPTEditMode.PPTTouchMode;
    }

    public void setPPTTurnPagesAuth(boolean canTurn) {
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setPPTAuth(canTurn);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            // The static pager uses one permission for both drawing and paging, so turning rights
            // also switch drawing there.
            staticPPT.setDrawEnabled(canTurn);
            staticPPT.setPagingEnabled(canTurn);
        }
        pptAuth = canTurn;
    }

    private void setPPTAllowDraw(boolean allowDraw) {
        // An assistant whose admin auth lacks painter rights gets no drawing, even when the caller
        // allows it.
        if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            if (liveRoom.getAdminAuth() != null && !liveRoom.getAdminAuth().painter) {
                allowDraw = false;
            }
        }
        changeTouchAble(allowDraw);
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            // When drawing is allowed again, the child restores its own remembered mode; when it
            // is not, the child is forced back to Normal.
            if (allowDraw) {
                animPPT.syncEditMode();
            } else {
                animPPT.setPptEditMode(LPConstants.PPTEditMode.Normal);
            }
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            if (allowDraw) {
                staticPPT.refreshEditMode();
            } else {
                staticPPT.setEditMode(LPConstants.PPTEditMode.Normal);
            }
        }
    }

    /**
     * 取消所有标注
     */
    public void eraseAllShapes() {
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.eraseAllShapes();
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.eraseAllShapes();
        }
    }

    /**
     * 擦除标注
     */
    public void eraseShapes() {
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.eraseShapes();
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.syncCurrentPage();
        }
    }

    /**
     * 设置画笔颜色
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setShapeColor(paintColor);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.setStrokeWidth(paintColor);
        }
    }

    /**
     * 文字标注 取消 / 确定 index
     */
    public void sendDrawTextConfirmed(String content, String id) {
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.sendDrawText(content, id);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.updateDocument(content, id);
        }
    }

    /**
     * 设置文字大小
     */
    public void setPaintTextSize(int textSize) {//默认0 ，最小12，最大 80
        // Sizes outside 12 to 80 are ignored. For example 10 or 90 leaves the previous size in
        // place, and the field stays 0 if no valid size was ever given.
        if (textSize < 12 || textSize > 80) return;
        paintTextSize = textSize;
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setPaintTextSize(textSize);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.onPageChanged(textSize);
        }
    }

    /**
     * 获取当前的显示方式
     *
     * @return LPPPTShowWay
     */
    @Deprecated
    public LPConstants.LPPPTShowWay getPPTShowWay() {
        // Falls back to full screen for the animated board, and also before a static pager exists.
        if (pptViewType != LPConstants.PPTViewType.ANIM) {
            if (staticPPT != null) {
                return staticPPT.getShowWay();
            }
        }
        return LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN;
    }

    /**
     * 切换到某个page
     *
     * @param docId 文档id
     */
    public void switchPPTPage(String docId, int page) {
        // Does nothing before attachLiveRoom; otherwise the change goes to the room through the
        // view model.
        if (pptvm == null) return;
        pptvm.changePage(docId, page);
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public boolean setAnimPPTEnable(boolean isAnimPPTEnable) {
        // H5 documents force the animated board, so the flag cannot be changed while one is
        // present.
        if (didRoomContainsH5PPT()) return false;
        this.isAnimPPTEnable = isAnimPPTEnable;
        // Returns true only when the target type changed and a room is attached, after tearing
        // down the old child and building the new one. For example, going from static to anim with
        // a pptUrl document present rebuilds the child and returns true; with no room the type
        // changes but nothing is built.
        LPConstants.PPTViewType lastPPTViewType = pptViewType;
        pptViewType = getTargetPPTViewType();
        if (lastPPTViewType != pptViewType) {
            if (getChildCount() > 0) {
                destroyChildViews();
            }
            if (liveRoom != null) {
                attachPPT();
                return true;
            }
        }
        return false;
    }

    @Override
    public void animPPTFinishFeedBack() {
        pptStatusListener.onAnimPPTLoadFinish();
    }

    @Override
    public void animPPTErrorFeedBack(LPError error) {
        // Any animated-board error except a load timeout makes the view fall back to static; after
        // a timeout it stays animated. The listener hears about the error in both cases.
        if (error.getCode() != LPError.CODE_ERROR_ANIMPPT_LOAD_TIMEOUT) {
            setAnimPPTEnable(false);
        }
        pptStatusListener.onPPTError(error);
    }

    @Override
    public void onAnimPPTLoadStart() {
        pptStatusListener.onAnimPPTLoadStart();
    }

    @Override
    public void onRecordsAllReq(String doc_id) {
        pptvm.requestGetH5RecordAll(doc_id);
    }

    @Override
    public boolean isH5PPT(String docId) {
        // Only NewSmallGroup rooms count a document as H5 here; every other room type gives false.
        return (liveRoom.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup
                && liveRoom.getDocListVM().isContainH5PPTDoc(docId));
    }

    public LPConstants.PPTViewType getTargetPPTViewType() {
        // Priority runs H5 documents, then no room (static), then anim when it is enabled and a
        // page has a pptUrl, else static.
        if (didRoomContainsH5PPT()) return LPConstants.PPTViewType.ANIM;
        if (liveRoom == null) return LPConstants.PPTViewType.STATIC;
        return isAnimPPTEnable && didRoomContainsAnimPPT() ? LPConstants.PPTViewType.ANIM : LPConstants.PPTViewType.STATIC;
    }

    public void setShapeStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.setZoomScale(strokeWidth);
        } else if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setShapeStrokeWidth(strokeWidth);
        }
    }

    public void setCustomShapeStrokeWidth(float strokeWidth) {
        this.customStrokeWidth = strokeWidth;
        if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.setDocScale(strokeWidth);
        } else if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setCustomShapeStrokeWidth(strokeWidth);
        }
    }

    public void setH5PlayMode(LPConstants.H5PlayMode h5PlayMode) {
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setH5PlayMode(h5PlayMode);
        } else if (pptViewType == LPConstants.PPTViewType.NOT_INIT) {
            this.h5PlayModeWaitSync = h5PlayMode;
        }
    }

    public void setShapeType(LPConstants.ShapeType shapeType) {
        this.pptShapeType = shapeType;
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setCustomShapeType(shapeType);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.setCustomShapeType(shapeType);
        }
    }

    public LPConstants.ShapeType getPPTShapeType() {
        return pptShapeType;
    }

    public LPConstants.PPTEditMode getPPTEditMode() {
        return pptEditMode;
    }

    public boolean didRoomContainsAnimPPT() {
        // When the local list is empty it uses the one returned by the room's document view model;
        // with a docId set, only that document's pages are checked.
        if (docList == null || docList.isEmpty()) docList = liveRoom.getDocListVM().getDocList();
        if (docList == null || docList.isEmpty()) return false;
        for (LPDocModel doc : docList) {
            if (!TextUtils.isEmpty(docId) && !docId.equals(doc.docId)) continue;
            if (!TextUtils.isEmpty(doc.pptUrl)) return true;
        }
        return false;
    }

    public boolean didRoomContainsH5PPT() {
        if (docList == null || docList.isEmpty()) docList = liveRoom.getDocListVM().getDocList();
        if (docList == null || docList.isEmpty()) return false;
        // Steps from each document's first entry to the next by totalPage, so it relies on each
        // document's pages sitting together. For example, documents with totalPage 3 and 5 are
        // checked at indices 0 and 3, and a totalPage of 0 still moves one entry.
        for (int i = 0; i < docList.size(); i += Math.max(1, docList.get(i).totalPage)) {
            if (!TextUtils.isEmpty(docId) && !docId.equals(docList.get(i).docId)) continue;
            if (docList.get(i).isH5Doc) return true;
        }
        return false;
    }

    /**
     * Keeps only the entries of curDocId, refilling the existing list in place, and then rebuilds
     * or refreshes the child.
     */
    private void updatePPTView(String curDocId, List<LPDocModel> docList) {
        docId = curDocId;
        if (this.docList == null) {
            this.docList = new ArrayList<>();
        } else {
            this.docList.clear();
        }
        for (LPDocModel doc : docList) {
            if (curDocId.equals(doc.docId)) {
                this.docList.add(doc);
            }
        }
        updatePPTView();
    }

    private void updatePPTView() {
        LPConstants.PPTViewType targetPPTViewType = getTargetPPTViewType();
        // The first call takes the target type. After that, a changed target tears down the child
        // and rebuilds it, and an unchanged one just pushes the new list into the current child.
        if (pptViewType == LPConstants.PPTViewType.NOT_INIT) pptViewType = targetPPTViewType;
        if (getChildCount() > 0) {
            if (pptViewType != targetPPTViewType) {
                pptViewType = targetPPTViewType;
                destroyChildViews();
                attachPPT();
            } else {
                if (pptViewType == LPConstants.PPTViewType.STATIC) {
                    // The static pager gets its page before the new models so it opens on the
                    // remembered position.
                    staticPPT.currentPage = this.currentPageIndex;
                    staticPPT.setDocModels(docList);
                } else {
                    animPPT.setDocList(docList);
                }
            }
        } else {
            attachPPT();
        }
    }

    @Override
    public void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo viewInfo) {
        if (shape == null) return;
        // Hover traces are sent only when the partner config shows traces before drawing, and then
        // they go out as a doodle with the paint colour.
        if (shape.isHoverTrace) {
            if (!liveRoom.getPartnerConfig().livePainterShowTraceBeforeDraw) return;
        }
        String docId = "";
        int page = 0;
        // Relative views give docId and page directly; otherwise the flattened index is mapped to
        // its entry's own docId and in-document index.
        if (viewInfo.useRelativePage) {
            docId = viewInfo.docId;
            page = viewInfo.pageIndexOfDocList;
        } else {
            LPDocModel lpDocModel = docList.get(viewInfo.pageIndexOfDocList);
            page = lpDocModel.index;
            docId = lpDocModel.docId;
        }
        LPResRoomShapeSingleModel shapeSingleModel = new LPResRoomShapeSingleModel();
        shapeSingleModel.shape = LPShapeConverter.getModelFromShape(shape, viewInfo.viewWidth, viewInfo.viewHeight, viewInfo.offsetWidth, viewInfo.offsetHeight, 1);
        if (shape.isHoverTrace && liveRoom.getPartnerConfig().livePainterShowTraceBeforeDraw) {
            shapeSingleModel.shape.setShapeType(LPConstants.ShapeType.Doodle);
            shapeSingleModel.shape.strokeStyle = LPShapeConverter.getColorHex(shape.getPaint().getColor());
        }
        shapeSingleModel.docId = docId;
        shapeSingleModel.page = page;
        // Only laser shapes are sent on this path; other shapes are converted but then dropped.
        if (shape instanceof LaserShape) {
            shapeVM.requestShapeLaserUpdate(shapeSingleModel);
        }
    }

    public void getPPTPagePositionInfo(LaserShapeLayer.PositionInfo infoListener) {
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.updateLaserPosition(infoListener);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.updateLaserPosition(infoListener);
        }
    }

    /**
     * 获取总页数
     */
    public int getTotalPageNumber() {
        if (pptViewType == LPConstants.PPTViewType.ANIM) return animPPT.getDocCount();
        if (pptViewType == LPConstants.PPTViewType.STATIC) return staticPPT.getPageCount();
        return 0;
    }

    public void gotoNextPage() {
        // Re-arms sending so the page this flip selects goes to the room.
        isNeedRequest = true;
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            // In NewSmallGroup rooms, a student may not flip an H5 document unless the partner
            // config allows it; the static pager has no such check.
            if (!liveRoom.isTeacherOrAssistant() && !liveRoom.getPartnerConfig().enableH5PPTPageDown && isH5PPT(getPCDocId())) {
                return;
            }
            animPPT.gotoNextPage();
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.showNextPage();
        }
    }

    public void gotoPrevPage() {
        isNeedRequest = true;
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            if (!liveRoom.isTeacherOrAssistant() && !liveRoom.getPartnerConfig().enableH5PPTPageDown && isH5PPT(getPCDocId())) {
                return;
            }
            animPPT.gotoPrevPage();
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.showPrevPage();
        }
    }

    public boolean isCurrentMaxPage() {
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            // Compares the current page with the room's max page, so before a max page arrives it
            // stays false for any real page count.
            return !(animPPT.getPageIndex() != getMaxPage());
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            return !(staticPPT.getCurrentPage() != getMaxPage());
        }
        return false;
    }

    /**
     * Also removes the info strip, which attachPPT adds again after the new child.
     */
    private void destroyChildViews() {
        if (animPPT != null) {
            animPPT.destroy();
            animPPT = null;
        }
        if (staticPPT != null) {
            staticPPT.release();
            staticPPT = null;
        }
        removeAllViews();
    }

    public void setPPTStatusListener(PPTStatusListener pptStatusListener) {
        this.pptStatusListener = pptStatusListener;
    }

    public void setPreviewDoc(boolean previewDoc) {
        // Must be set before attachLiveRoom, which reads it to skip starting the presenter and to
        // leave out the shape dispatcher.
        isPreviewDoc = previewDoc;
    }

    /**
     * 是否可以缩放
     */
    public void setZoomable(boolean mZoomEnable) {
        this.mZoomEnable = mZoomEnable;
        if (pptViewType == LPConstants.PPTViewType.STATIC) {//ppt
            if (staticPPT != null)
                staticPPT.setShapeEnabled(mZoomEnable);
        } else if (pptViewType == LPConstants.PPTViewType.ANIM) {
            if (animPPT != null) animPPT.setZoomable(mZoomEnable);
        }
    }

    public boolean isMultiWhiteboardEnable() {
        if (pptvm == null) return false;
        return pptvm.isMultiWhiteboardEnable();
    }

    /**
     * Reports not-supported or limit errors through the listener; a page that is added shows up
     * through the whiteboard-add stream, which switches to it.
     */
    public void addPPTWhiteboardPage() {
        if (!isMultiWhiteboardEnable()) {
            pptStatusListener.onPPTError(new LPError(LPError.CODE_ERROR_NOT_SUPPORT_MULTI_WHITE_BOARD, getResources().getString(R.string.string_core_ppt_whiteboard_not_support)));
            return;
        }
        if (!pptvm.addPPTWhiteboardPage()) {
            pptStatusListener.onPPTError(new LPError(LPError.CODE_ERROR_ADD_WHITE_BOARD, getResources().getString(R.string.string_core_ppt_whiteboard_limit_add)));
        }
    }

    public void deletePPTWhiteboardPage(int pageIndex) {
        if (!isMultiWhiteboardEnable()) {
            pptStatusListener.onPPTError(new LPError(LPError.CODE_ERROR_NOT_SUPPORT_MULTI_WHITE_BOARD, getResources().getString(R.string.string_core_ppt_whiteboard_not_support)));
            return;
        }
        if (!pptvm.deletePPTWhiteboardPage(pageIndex)) {
            pptStatusListener.onPPTError(new LPError(LPError.CODE_ERROR_DELETE_WHITE_BOARD, getResources().getString(R.string.string_core_ppt_whiteboard_limit_delete)));
        }
    }

    @Override
    public void updatePCPage(LPResRoomPageChangeModel resRoomPageChangeModel, boolean isNeedRequest) {
        // Only applies to the document this view shows, and not in preview or before a list
        // exists. Only the static pager is moved here; the stored flag keeps the resulting
        // selection from being sent back.
        if (TextUtils.isEmpty(docId) || !docId.equals(resRoomPageChangeModel.docId)) return;
        if (docList.isEmpty()) return;
        if (isPreviewDoc) return;
        final int page = resRoomPageChangeModel.page;
        this.isNeedRequest = isNeedRequest;
        doWhenVisible.post(() -> {
            if (pptViewType == LPConstants.PPTViewType.STATIC) {
                staticPPT.showPage(page);
            }
        });
    }


    @Override
    public boolean eraseShape(Shape shape, String docId, int pageIndex) {
        // Always reports success to the board; the delete request goes to the room through the
        // shape view model.
        shapeVM.eraseShape(new LPResRoomShapeDelModel(docId, pageIndex, shape.id));
        return true;
    }


    @Override
    public void updatePage(final int pagerIndex, final boolean isNeedRequest, boolean forceUpdate) {
        // Only the room-following view (empty docId) obeys these updates; students are blocked
        // while switching is forbidden unless the call forces it.
        if (!TextUtils.isEmpty(docId)) return;
        if (isPreviewDoc) return;
        if (pptvm != null && pptvm.getForbidStudentSwitchPPTState() && !forceUpdate
                && (liveRoom != null && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Student)) {
            return;
        }
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            // The animated board keeps the index right away, while the static pager records it
            // later in onPageSelected.
            currentPageIndex = pagerIndex;
        }
        // With no list yet, the index is only remembered so attachPPT can open on it.
        if (docList.isEmpty()) {
            currentPageIndex = pagerIndex;
            return;
        }
        this.isNeedRequest = isNeedRequest;
        doWhenVisible.post(() -> {
            if (pptViewType == LPConstants.PPTViewType.ANIM) {
                animPPT.gotoDocPage(isNeedRequest, pagerIndex);
            } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
                // A pager already on the page reports no selection, so no echo would clear the
                // flag and the next local flip would not be sent.
                if (staticPPT.getCurrentPage() == pagerIndex) this.isNeedRequest = true;
                staticPPT.showPage(pagerIndex);
            }
        });
    }

    public void invalidateCurrentPage() {
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.refreshTextBoundary();
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.refreshAdapter();
        }
    }

    @Override
    public void setMaxPage(int maxPage) {
        // Like updatePage, applies only while following the room; the stored value is replayed by
        // attachPPT and used by the follow handlers.
        if (!TextUtils.isEmpty(docId)) return;
        maxIndex = maxPage;
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setMaxPage(maxPage);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            if (staticPPT != null) {
                staticPPT.setPageLimit(maxPage);
            }
        }
    }

    public int getCurrentPageIndex() {
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            return animPPT.getPageIndex();
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            return staticPPT.getCurrentPage();
        }
        return 0;
    }

    /**
     * @return 当前显示的pcdocId
     */
    public String getPCDocId() {
        return docId;
    }

    @Override
    public void initDocList(List<LPDocModel> docList) {
        // An empty or null list leaves the current view untouched. For example, 3 entries with a
        // remembered index of 5 reset it to 0.
        if (docList == null || docList.isEmpty()) return;
        if (docList.size() <= this.currentPageIndex) this.currentPageIndex = 0;
        AliYunLogHelper.getInstance().addVerboseLog("initDocList " + docList.size());
        if (TextUtils.isEmpty(docId)) {
            this.docList = docList;
            if (!hasRecoverInitPageFromDocAllRes) {
                // 视图首次打开, 并且切换到上一次所在的白板/ppt page
                LPResRoomPageChangeModel lastModel = docListViewModel.getLastPageChangeModel();
                // Maps the room's last (docId, page) to a position in the flattened list.
                this.currentPageIndex = docListViewModel.indexOfDocument(lastModel.docId, lastModel.page);
                hasRecoverInitPageFromDocAllRes = true;
            }
            int h5Count = 0, dynamicCount = 0, staticCount = 0;
            // Counts documents, not pages, by striding over each document's entries. H5 comes
            // first, then documents with a pptUrl, and the rest count as static.
            for (int i = 0; i < this.docList.size(); i += Math.max(1, this.docList.get(i).totalPage)) {
                if (this.docList.get(i).isH5Doc) h5Count++;
                else if (!TextUtils.isEmpty(this.docList.get(i).pptUrl)) dynamicCount++;
                else staticCount++;
            }
            AliYunLogHelper.getInstance().addDebugLog("ppt类型，h5课件：" + h5Count + ", 动效课件：" + dynamicCount + ", 静态课件：" + staticCount);
            updatePPTView();
        } else {
            if (!hasRecoverInitPageFromDocAllRes) {
                // 视图在第几页打开
                LPDocumentModel lpDocumentModel = docListViewModel.findDocumentById(docId);
                // A single document opens on its own stored page unless this is a preview, which
                // starts at 0.
                currentPageIndex = (lpDocumentModel != null
                        && lpDocumentModel.extraModel != null
                        && !isPreviewDoc) ? lpDocumentModel.extraModel.page : 0;
                hasRecoverInitPageFromDocAllRes = true;
            }
            updatePPTView(docId, docList);
        }
    }

    /**
     * Tears everything down: children first, then listeners and view models. The shape view model
     * has to unregister the dispatcher before the dispatcher is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (animPPT != null) {
            animPPT.destroy();
        }
        if (staticPPT != null) {
            staticPPT.release();
        }
        animPPT = null;
        staticPPT = null;
        liveRoom = null;
        onViewTapListener = null;
        onDoubleTapListener = null;
        pptStatusListener = null;
        if (animPPTReceivePresenter != null) {
            animPPTReceivePresenter.onDestroy();
            animPPTReceivePresenter = null;
        }
        if (shapeVM != null) {
            ((LPShapeViewModel) shapeVM).removeShapeReceiver(shapeDispatcher);
            shapeVM = null;
        }
        if (pptvm != null) {
            pptvm.stop();
            pptvm = null;
        }
        if (shapeDispatcher != null) shapeDispatcher.onDestroy();
        shapeDispatcher = null;
        // clear disposes all subscriptions but keeps the container usable; the pending notes
        // request is disposed on its own.
        compositeDisposable.clear();
        RxUtils.dispose(disposableOfRequestRemark);
    }

    /**
     * Builds the child that pptViewType names and copies every stored setting onto it. The
     * sentinels -1, 0 and 0f mark settings never set, and those are skipped.
     */
    private void attachPPT() {
        if (pptViewType == LPConstants.PPTViewType.STATIC) {
            if (staticPPT == null) {
                staticPPT = new PPTPageController(this);
            }
            // The pager is initialised before any models or page are set on it.
            staticPPT.initViewPager();

            staticPPT.setPptCanState(isPreviewDoc);
            staticPPT.setDocModels(docList);
            staticPPT.setCurrentPage(currentPageIndex);

            staticPPT.setEditMode(pptEditMode);
            staticPPT.setCustomShapeType(pptShapeType);

            if (paintColor != -1) staticPPT.setStrokeWidth(paintColor);
            if (paintTextSize != 0) staticPPT.onPageChanged(paintTextSize);
            if (strokeWidth > 0f) staticPPT.setZoomScale(strokeWidth);
            if (customStrokeWidth > 0f) staticPPT.setDocScale(customStrokeWidth);

            staticPPT.setPageLimit(maxIndex);
            staticPPT.setOnViewTapListener(onViewTapListener);
            staticPPT.setDrawEnabled(isFlingEnable());
            staticPPT.setDoubleTapScaleEnable(isDoubleTapScaleEnable);
            staticPPT.setOnDoubleTapListener(onDoubleTapListener);
            staticPPT.setShapeEnabled(mZoomEnable);
            if (liveRoom != null) {
                staticPPT.setShapeData(liveRoom.getDefaultPicHost(), liveRoom.getBackupPicHosts());
            }
            // A pager that starts on page 0 raises no selection, so onPageSelected is called
            // directly to fill the label and notes and report the first page.
            if (currentPageIndex == 0) {
                onPageSelected(0, "");
            }
            staticPPT.setOnShapeSelectedListener(onShapeSelectedListener);

            RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(staticPPT.getContentView(), layoutParams);
        } else if (pptViewType == LPConstants.PPTViewType.ANIM) {
            if (animPPT == null) {
                animPPT = new WhiteboardManager(this);
            }
            // Gives the presenter the current document before the board is bound to the room.
            if (!TextUtils.isEmpty(docId)) {
                animPPTReceivePresenter.setDocId(docId);
            }
            animPPT.setPresenter(animPPTReceivePresenter);
            animPPT.setPreviewDoc(isPreviewDoc);
            animPPT.bindRoom(liveRoom);

            animPPT.setPptEditMode(pptEditMode);
            animPPT.setCustomShapeType(pptShapeType);

            if (paintColor != -1) animPPT.setShapeColor(paintColor);
            if (paintTextSize != 0) animPPT.setPaintTextSize(paintTextSize);
            if (strokeWidth > 0f) animPPT.setShapeStrokeWidth(strokeWidth);
            if (customStrokeWidth > 0f) animPPT.setCustomShapeStrokeWidth(customStrokeWidth);

            animPPT.setIsH5PPT(didRoomContainsH5PPT());
            animPPT.setDocList(docList);
            animPPT.setPageIndex(currentPageIndex);
            animPPT.setMaxPage(maxIndex);
            animPPT.setFlipEnable(isFlingEnable());
            animPPT.setOnViewTapListener(onViewTapListener);
            animPPT.setOnDoubleTapListener(onDoubleTapListener);
            animPPT.setArrowsVisible(isArrowShow);
            animPPT.setShapeSelectedListener(onShapeSelectedListener);

            // A play mode requested before the board existed is applied once here and then
            // forgotten.
            if (h5PlayModeWaitSync != LPConstants.H5PlayMode.None) {
                animPPT.setH5PlayMode(h5PlayModeWaitSync);
                h5PlayModeWaitSync = LPConstants.H5PlayMode.None;
            }
        }

        addView(mllInfoView, mLLInfoParams);
        if (showPPTPageView == null) {
            // With no explicit choice, students do not see the label while the room forbids them
            // to switch pages; this line needs an attached room.
            mPageTv.setVisibility(liveRoom.getStudentSwitchPPTState() && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Student ? View.GONE : View.VISIBLE);
        } else {
            mPageTv.setVisibility(showPPTPageView ? View.VISIBLE : View.GONE);
        }
        pptStatusListener.onPPTViewAttached();
    }

    public void reloadAnimPPT() {
        // Reloads only when the target is still the animated board and one exists.
        if (getTargetPPTViewType() == LPConstants.PPTViewType.ANIM && animPPT != null) {
            animPPT.loadWhiteboardUrl(liveRoom);
        }
    }

    public void hidePageView() {
        // Records the choice so later follow-mode events respect it as well.
        showPPTPageView = false;
        mPageTv.setVisibility(View.GONE);
    }

    public void showPageView() {
        showPPTPageView = true;
        mPageTv.setVisibility(View.VISIBLE);
    }

    public void updateStaticPPT() {
        if (staticPPT != null) staticPPT.stopAnimation();
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        if (staticPPT != null) {
            staticPPT.setOnDoubleTapListener(onDoubleTapListener);
        }
        if (animPPT != null) {
            animPPT.setOnDoubleTapListener(onDoubleTapListener);
        }
    }

    public void setDoubleTapScaleEnable(boolean doubleTapScaleEnable) {
        isDoubleTapScaleEnable = doubleTapScaleEnable;
        if (staticPPT != null) {
            staticPPT.setDoubleTapScaleEnable(doubleTapScaleEnable);
        }
    }

    public void setFlingEnable(boolean flingEnable) {
        // The static pager takes fling permission through setDrawEnabled, the same call attachPPT
        // uses when it replays isFlingable.
        isFlingable = flingEnable;
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            if (animPPT != null) {
                animPPT.setFlipEnable(flingEnable);
            }
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            if (staticPPT != null) {
                staticPPT.setDrawEnabled(flingEnable);
            }
        }
    }

    public Drawable getPPTBgDrawable() {
        return backgroundDrawable;
    }

    public void setPPTBackground(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    @Override
    @Deprecated
    public void setPPTShowWay(LPConstants.LPPPTShowWay showWay) {
        if (pptViewType != LPConstants.PPTViewType.STATIC) return;
        staticPPT.setShowWay(showWay);
    }

    public interface OnBitmapShapeListener {
        void onBitmapSelected(Shape shape);
    }

    @Deprecated
    public void setAnimPPTAuth(boolean canTurn) {
        // Same effect as setPPTTurnPagesAuth.
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setPPTAuth(canTurn);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.setDrawEnabled(canTurn);
            staticPPT.setPagingEnabled(canTurn);
        }
        pptAuth = canTurn;
    }

    public LiveRoomImpl getLiveRoom() {
        return liveRoom;
    }

    public int getMaxPage() {
        return maxIndex;
    }

    public boolean getPPTAuth() {
        return pptAuth;
    }

    public void setShowPaintOwnerEnable(boolean isShowPaintOwnerEnable) {
        this.isShowPaintOwnerEnable = isShowPaintOwnerEnable;
        if (shapeDispatcher != null)
            shapeDispatcher.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
    }

    public ShapeDispatcher getShapeDispatcher() {
        return shapeDispatcher;
    }

    public ShapeVM getShapeVM() {
        return shapeVM;
    }

    public boolean isFlingEnable() {
        return isFlingable;
    }

    public boolean isHavePPT() {
        // True when docList holds more than its leading whiteboard pages. For example 2 boards and
        // 3 pages give 5 > 2, which is true, while a list of boards alone gives false.
        return docList.size() > getBoardNumber();
    }

    public OnDoubleTapListener2 getOnDoubleTapListener() {
        return onDoubleTapListener;
    }

    @Override
    public void onDocUpdate() {
        if (animPPT == null) return;
        animPPT.resetDocZoom();
    }

    @Override
    public void onDoubleTapEnableChange(boolean doubleTapScaleEnable) {
        isDoubleTapScaleEnable = doubleTapScaleEnable;
        setDoubleTapScaleEnable(doubleTapScaleEnable);
    }

    @Override
    public void onH5PageChangeFinish(LPAnimPPTPageChangeEndModel lpAnimPPTPageChangeEndModel) {
        if (lpAnimPPTPageChangeEndModel.docId == null) return;
        int page = lpAnimPPTPageChangeEndModel.page;
        // In room or whiteboard mode, the document-relative page becomes a flattened index and is
        // recorded. A single document keeps its in-document page for the label.
        if (TextUtils.isEmpty(docId) || docId.equals("0")) {
            page = docListViewModel.indexOfDocument(lpAnimPPTPageChangeEndModel.docId, lpAnimPPTPageChangeEndModel.page);
            currentPageIndex = page;
        }
        animPPT.onPageChangeEnd(lpAnimPPTPageChangeEndModel);
        refreshPageTagInfo(page);
        if (pptStatusListener != null) {
            pptStatusListener.onPageChange(lpAnimPPTPageChangeEndModel, "");
        }
        // Sends the document's own page and step, not the flattened index.
        notifyDocAllRes(lpAnimPPTPageChangeEndModel.docId, lpAnimPPTPageChangeEndModel.page, lpAnimPPTPageChangeEndModel.step);
    }

    @Override
    public void onH5PageCountChange(String docId, int pageSize) {
        liveRoom.getDocListVM().updateH5DocPageCount(docId, pageSize);
        // The view model is updated right away, while the listener call is posted to the root
        // view's message queue.
        getRootView().post(() -> {
            if (pptStatusListener != null) {
                pptStatusListener.onH5PageCountChange(docId, pageSize);
            }
        });
    }

    private void notifyDocAllRes(String docId, int page, int step) {
        // Builds a page_change message marked is_fake and pushes it into the room's JS command
        // stream as a string.
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "page_change");
        data.addProperty("page", page);
        data.addProperty("step", step);
        data.addProperty("doc_id", docId);
        data.addProperty("is_fake", true);
        liveRoom.getJSCommandObservable().onNext(data.toString());
    }

    @Override
    public void onPageScrolled() {
        // A scroll made while this user may turn pages re-arms sending, so the page it lands on is
        // reported.
        if (pptAuth) isNeedRequest = true;
    }

    @Override
    public void onPageSelected(int index, String url) {
        if (docList.size() == 0) return;
        LPDocModel pageModel = docList.get(index);
        // Whiteboard pages are addressed by pageId and documents by their in-document index.
        // Nothing is sent in preview, while broadcasting, or when a remote update cleared
        // isNeedRequest.
        if (!isPreviewDoc && isNeedRequest && !liveRoom.isBroadcasting()) {
            if ("0".equals(pageModel.docId)) {
                pptvm.changePage(pageModel.docId, pageModel.pageId);
            } else {
                pptvm.changePage(pageModel.docId, pageModel.index);
            }
        }
        // Re-armed after every selection, so a cleared flag suppresses only one echo.
        isNeedRequest = true;
        if (index < docList.size()) {
            currentPageIndex = index;
        }

        refreshPageTagInfo(index);
        if (pptStatusListener != null) {
            LPAnimPPTPageChangeEndModel lpAnimPPTPageChangeEndModel = new LPAnimPPTPageChangeEndModel();
            lpAnimPPTPageChangeEndModel.docId = docList.get(index).docId;
            // The listener gets the flattened index as page, while the JS message below gets the
            // in-document index.
            lpAnimPPTPageChangeEndModel.page = index;
            pptStatusListener.onPageChange(lpAnimPPTPageChangeEndModel, "");
        }
        notifyDocAllRes(docList.get(index).docId, docList.get(index).index, 0);
    }

    private void refreshPageTagInfo(int index) {
        if (index >= docList.size()) {
            return;
        }
        String tag = "";
        // The label changes only in room or whiteboard mode. A whiteboard shows its name plus
        // page+1, and a document page is numbered after the boards. For example, 2 boards, 7
        // entries and index 4 give "3/5".
        if (TextUtils.isEmpty(docId) || "0".equals(docId)) {
            LPDocModel docModel = docList.get(index);
            if ("0".equals(docModel.docId)) {
                tag = getContext().getString(R.string.white_board) + (docModel.page + 1);
            } else {
                int boardNum = getBoardNumber();
                tag = (index - boardNum + 1) + "/" + (docList.size() - boardNum);
            }
        }
        // An empty tag, as in single-document mode, leaves the previous label text.
        if (!TextUtils.isEmpty(tag)) {
            mPageTv.setPageText(tag);
        }

        // Notes are refreshed for every selection, whatever happens to the label.
        refreshRemark(docList.get(index).docId, index);
    }


    /**
     * 传递触屏事件
     */
    public void onZXYBMotionEvent(LPMotionEvent lpMotionEvent) {
        // Any type other than STATIC sends the event to the animated board.
        if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.dispatchMotionEvent(lpMotionEvent);
        } else {
            animPPT.dispatchMotionEvent(lpMotionEvent);
        }
    }

    /**
     * 设置点击事件监听
     */
    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
        // Stored for replay in attachPPT; only the live child gets it now.
        if (pptViewType == LPConstants.PPTViewType.ANIM) {
            animPPT.setOnViewTapListener(onViewTapListener);
        } else if (pptViewType == LPConstants.PPTViewType.STATIC) {
            staticPPT.setOnViewTapListener(onViewTapListener);
        }
    }

    public OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    public void setPPTPageViewClickListener(View.OnClickListener clickListener) {
        mPageTv.setOnClickListener(clickListener);
    }


    @Override
    public void requestPageAllShapes(LPAnimPPTPageChangeEndModel lpAnimPPTPageChangeEndModel) {
        if (animPPT != null) {
            animPPT.requestPageShapes(lpAnimPPTPageChangeEndModel);
        }
    }

    @Override
    public void setCurrentWhiteboard(LPAnimPPTPageChangeEndModel lpAnimPPTPageChangeEndModel) {
        if (animPPT != null) {
            animPPT.syncIdentity(lpAnimPPTPageChangeEndModel);
        }
    }

    @Override
    public void shapeUpdate(List<Shape> list, LPWhiteboardViewInfo viewInfo) {
        // A negative index or a null list sends nothing; the whole batch goes out as one update
        // for one page.
        if (viewInfo.pageIndexOfDocList < 0 || list == null) return;
        String docId = "";
        int page = 0;
        if (viewInfo.useRelativePage) {
            docId = viewInfo.docId;
            page = viewInfo.pageIndexOfDocList;
        } else {
            LPDocModel lpDocModel = docList.get(viewInfo.pageIndexOfDocList);
            page = lpDocModel.index;
            docId = lpDocModel.docId;
        }

        LPResRoomShapeMultipleModel shapeMultipleModel = new LPResRoomShapeMultipleModel();

        List<LPShapeModel> shapeModelList = new ArrayList<>();
        for (Shape shape : list) {
            shapeModelList.add(LPShapeConverter.getModelFromShape(shape, viewInfo.viewWidth, viewInfo.viewHeight, viewInfo.offsetWidth, viewInfo.offsetHeight, 1));
        }
        shapeMultipleModel.shapeList = shapeModelList;

        shapeMultipleModel.docId = docId;
        shapeMultipleModel.page = page;
        shapeVM.requestShapeUpdate(shapeMultipleModel);
    }

    @Override
    public void sendShapeAppend(Shape shape, LPWhiteboardViewInfo viewInfo, int pageIndex) {
        // Previews never send strokes.
        if (isPreviewDoc) return;
        String docId = "";
        int page = 0;
        if (viewInfo.useRelativePage) {
            docId = viewInfo.docId;
            page = viewInfo.pageIndexOfDocList;
        } else {
            // In flattened mode an index outside the list drops the shape.
            if (viewInfo.pageIndexOfDocList < 0 || viewInfo.pageIndexOfDocList >= docList.size())
                return;
            LPDocModel lpDocModel = docList.get(viewInfo.pageIndexOfDocList);
            page = lpDocModel.index;
            docId = lpDocModel.docId;
        }
        LPResRoomShapeSingleModel shapeSingleModel = new LPResRoomShapeSingleModel();
        shapeSingleModel.shape = LPShapeConverter.getModelFromShape(shape, viewInfo.viewWidth, viewInfo.viewHeight, viewInfo.offsetWidth, viewInfo.offsetHeight, 0);
        shapeSingleModel.docId = docId;
        // Whiteboard pages are sent by pageId, taken from pageOfCurrentDoc in relative mode and
        // from docList otherwise; documents send their page index.
        if ("0".equals(docId)) {
            if (viewInfo.useRelativePage) {
                shapeSingleModel.page = viewInfo.pageOfCurrentDoc;
            } else {
                shapeSingleModel.page = docList.get(page).pageId;
            }
        } else {
            shapeSingleModel.page = page;
        }
        shapeSingleModel.shape.isEnd = viewInfo.isEnd;
        // Marks the stroke segment and whether it ends the stroke, so the room can join appended
        // parts.
        shapeSingleModel.shape.index = pageIndex;
        shapeVM.requestShapeAppend(shapeSingleModel);
    }


    @Override
    public void sendShape(Shape shape, LPWhiteboardViewInfo viewInfo) {
        String docId = "";
        int page = 0;
        if (viewInfo.useRelativePage) {
            docId = viewInfo.docId;
            page = viewInfo.pageIndexOfDocList;
        } else {
            if (viewInfo.pageIndexOfDocList < 0 || viewInfo.pageIndexOfDocList >= docList.size())
                return;
            LPDocModel lpDocModel = docList.get(viewInfo.pageIndexOfDocList);
            page = lpDocModel.index;
            docId = lpDocModel.docId;
        }
        LPResRoomShapeSingleModel shapeSingleModel = new LPResRoomShapeSingleModel();
        // Doodles are converted with a different final argument from other shapes, the same value
        // sendShapeAppend uses.
        shapeSingleModel.shape = LPShapeConverter.getModelFromShape(shape, viewInfo.viewWidth, viewInfo.viewHeight, viewInfo.offsetWidth, viewInfo.offsetHeight, (shape instanceof DoodleShape) ? 0 : 1);
        shapeSingleModel.docId = docId;
        if ("0".equals(docId)) {
            if (viewInfo.useRelativePage) {
                shapeSingleModel.page = viewInfo.pageOfCurrentDoc;
            } else {
                shapeSingleModel.page = docList.get(page).pageId;
            }
        } else {
            shapeSingleModel.page = page;
        }
        shapeSingleModel.shape.dashType = viewInfo.dashType;
        // hasAppend tells the view model whether this shape was already streamed in parts through
        // sendShapeAppend.
        shapeVM.requestShapeAdd(shapeSingleModel, viewInfo.hasAppend);
    }

    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener onShapeSelectedListener) {
        this.onShapeSelectedListener = onShapeSelectedListener;
    }

    public void setRemarksEnable(boolean enable) {
        // Only teacher or assistant roles, including group roles, can enable notes. The box shows
        // only if it already has text, and this call needs an attached room.
        mRemarksEnable = enable && (liveRoom.isTeacherOrAssistant() || liveRoom.isGroupTeacherOrAssistant());
        boolean showRemark = mRemarksEnable && mRemarksView.getText() != null && !TextUtils.isEmpty(mRemarksView.getText().toString());
        mRemarksView.setVisibility(showRemark ? VISIBLE : GONE);
    }

    public boolean isRemarksEnable() {
        return mRemarksEnable;
    }

    private void refreshRemark(String docId, final int page) {
        if (!mRemarksEnable) {
            return;
        }

        // Whiteboards and the empty id have no notes, so the box keeps its current state.
        if (TextUtils.isEmpty(docId) || "0".equals(docId)) {
            return;
        }

        if (remarkMapCache.containsKey(docId)) {
            setRemarkInfo(getRemarkInfo(docId, page));
        } else {
            LPLogger.e("remark", "requestRemark index=" + page);
            // Only the latest request stays alive, so a fast page flip drops the earlier
            // document's callback. A failure only logs, and the next selection of that document
            // asks again.
            RxUtils.dispose(disposableOfRequestRemark);
            disposableOfRequestRemark = liveRoom.getDocListVM().requestRemark(docId, String.valueOf(liveRoom.getRoomInfo().roomId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(doc -> doc != null)
                    .subscribe(doc -> {
                        remarkMapCache.put(docId, doc.remark);
                        // The second call finds the cache filled and renders at once; a null
                        // result is filtered out, so nothing is cached.
                        refreshRemark(docId, page);
                    }, e -> {
                        LPLogger.e("remark", e.getMessage());
                    });
        }
    }

    private String getRemarkInfo(String docId, int page) {
        // page is a flattened index; the entry's in-document index is matched as text. For
        // example, an entry with index 2 looks for the remark whose page is "2".
        int index = docList.get(page).index;
        String info = "";
        List<LPRemarkInfoModel.LPRemarkModel> remarkModels = remarkMapCache.get(docId);
        if (remarkModels != null) {
            for (int i = 0; i < remarkModels.size(); i++) {
                if (remarkModels.get(i).page.equals(String.valueOf(index))) {
                    info = remarkModels.get(i).remark;
                    break;
                }
            }
            if (!TextUtils.isEmpty(info)) {
                // Carriage returns become line breaks so the TextView shows separate lines.
                info = info.replace("\r", "\n");
            }
        }
        return info;
    }

    private void setRemarkInfo(String remarkInfo) {
        // An empty note or disabled notes hide the box instead of showing stale text.
        if (TextUtils.isEmpty(remarkInfo) || !mRemarksEnable) {
            mRemarksView.setVisibility(GONE);
        } else {
            mRemarksView.setText(remarkInfo);
            mRemarksView.scrollTo(0, 0);
            mRemarksView.setVisibility(VISIBLE);
        }

    }
}
