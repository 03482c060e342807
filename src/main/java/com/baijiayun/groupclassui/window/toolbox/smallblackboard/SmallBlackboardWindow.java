/*
 * Runs one small-blackboard window in a group class. A teacher publishes a blank paged board to
 * all students or to chosen ones, each student draws on a layer named by their user number and
 * submits it, and the teacher then pages through the submitted layers. The windowStatus value, set
 * through changeSbbStatus, decides which footer controls show and what each button does, and the
 * room events subscribed in startObservable move the window between these states.
 * sbbOnSeatUserList and sbbDownSeatUserList are merged by sortSbbUserInternal into sbbAllList and
 * into a matching layerList of user numbers, which drives the pages of SmallBlackboardView.
 * Strokes from WhiteboardView callbacks become ShapeVM requests tagged with windowId and the
 * current layer.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiahulian.common.permission.AppPermissions;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiayun.bjyutils.TimeUtilsKt;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.model.SbbCloseWindowEvent;
import com.baijiayun.groupclassui.model.SbbStatusModel;
import com.baijiayun.groupclassui.window.BaseFixedRatioTitledWindow;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.smallblackboard.IWhiteboardViewCallback;
import com.baijiayun.livecore.ppt.smallblackboard.SmallBlackboardView;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import androidx.core.content.ContextCompat;

/**
 * 小黑板
 */

public class SmallBlackboardWindow extends BaseFixedRatioTitledWindow implements IWhiteboardViewCallback, ShapePaint.IShapePaintListener,
        WhiteboardView.LPShapeSendListener {

    public static final String FAKE_TEACHER_ID_PREFIX = "0_s_0";
    /**
     * Every window id this class creates is SBB_ID_PREFIX followed by System.currentTimeMillis().
     * Ids that come in may have a user number and SBB_ID_INFIX in front, and setCurrentLayer and
     * getUserNumber split them on the first infix.
     */
    public static final String SBB_ID_PREFIX = "s_0_";
    public static final String SBB_ID_INFIX = "_";

    private static final String FAKE_TEACHER_NUMBER = "0";
    /**
     * User number "0" marks the teacher's own page. It is the first entry of layerList, and the
     * teacher's synthetic entry at the head of sbbAllList carries this number.
     */
    private static final String NUM_ZERO = "0";
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * sbbAllList and layerList keep the same order: the teacher entry if there is one, then active
     * users, then inactive users. So a pager position also indexes sbbAllList, which onPageChange
     * relies on.
     */
    private final List<SbbStatusModel> sbbAllList = new CopyOnWriteArrayList<>();
    private final List<SbbStatusModel> sbbOnSeatUserList = new CopyOnWriteArrayList<>();
    private final List<SbbStatusModel> sbbDownSeatUserList = new CopyOnWriteArrayList<>();
    /**
     * Holds users whose boards the teacher moved out to their own window from the ALL_COMMITTED
     * state. The SbbCloseWindow subscriber in startObservable finds them by number and puts them
     * back in the list.
     */
    private final Set<IUserModel> sbbAllSubmitSet = new HashSet<>();
    private final List<String> layerList = new ArrayList<>();
    /**
     * Participate and submit events stop adding users once layerList holds 20 pages. Pull
     * responses from loadMore are not capped by this check.
     */
    private static final int MAX_AUTO_LOAD_COUNT = 20;
    /**
     * Paging cursor sent with each loadMore pull. After every pull response it is replaced by
     * SbbUtils.getLastUserNumber.
     */
    public String cursor = "";
    private Context context;
    private String windowId;
    /**
     * window唯一标识的原始值，标识为私有消息时替换自己的number
     */
    private String originWindowId;
    private boolean isTeacher;
    private TextView sbbOwnerTv;
    private View viewContainer;
    private LinearLayout pageContainer;
    private WhiteboardView whiteboardView;
    private SmallBlackboardView smallBlackboardView;
    /**
     * When false, every publish request lists selectUsers as recipients. When true, no recipient
     * list is sent.
     */
    private boolean toAll = true;
    private List<IUserModel> selectUsers = new ArrayList<>();
    private ImageView uploadImgIv;
    private ImageView deleteIv;
    private ImageView prePageIV;
    private ImageView nextPageIv;
    private ImageView captureIv;
    private EditText inputCountDownTimeEt;
    private TextView pageTipTv;
    private TextView takeBackCountingDownTv;
    private TextView tvGroupNameSbb;
    private CircleColorView circleColorViewSbb;
    private CheckBox showNickNameCheckbox;
    private Button commitBtn;
    private Button reselectBtn;
    private Button publishBtn;
    private Button revokeBtn;
    private Button takeBackBtn;
    private LinearLayout inputTimeLl;
    private ImageView publishSbbToAllIv;
    private Disposable timerDisposable;
    private LiveRoom liveRoom;
    private ShapeVM shapeVM;
    /**
     * isLoadMore blocks scroll-triggered pulls until a pull response clears it. Once the server
     * reports no more users, loadMore sends a new pull only if more than five seconds have passed
     * since loadMoreTimeStamp.
     */
    private boolean isLoadMore = false;
    private boolean hasMore = true;
    private long loadMoreTimeStamp = 0L;
    private ExpandableListView commitExpandableListView;
    private View ssbReviewStudentFl;
    private View groupLayout;
    private TextView tvGroupName;
    private CircleColorView circleColorView;
    private SbbExpandableListViewAdapter adapter;
    /**
     * Uploaded images are placed at uploadImgX and uploadImgY, and each upload moves the next spot
     * 20 dp right and down. Once either coordinate passes 60% of the container this flag stays
     * false, and later images land on the last spot.
     */
    private boolean isUploadImageAdd = true;
    private int uploadImgX;
    private int uploadImgY;
    private RelativeLayout contentTopRl;
    private TextView currentReviewPageTv;
    private SbbStudentSelectView sbbStudentSelectView;
    /**
     * Assigned at the top of changeSbbStatus. It is also read by updateFooterPageTips,
     * instantiateWhiteboardView, resetMinInSync and the close-window subscriber.
     */
    private SmallBlackboardStatus windowStatus = SmallBlackboardStatus.TEACHER_INIT;
    private int countDownLeftTime;
    private Disposable previewUpdateCountingDown;
    /**
     * Set when the timer runs out or the teacher takes boards back. After that, submit events for
     * this window are filtered out.
     */
    private boolean isCloseByTeacher;
    /**
     * Makes the hint about a zero-minute countdown show only once for each window.
     */
    private boolean hasNotice = false;
    /**
     * Marks a republish that has no timer, so the next TEACHER_REVIEW state skips the countdown.
     * That state clears the flag again.
     */
    private boolean isRePublish = false;
    /**
     * Start of the publish in epoch seconds. Together with duration in seconds it lets the
     * countdown resume from the real elapsed time.
     */
    private long timeStart;
    private int duration;
    private int currentPage = 1;
    private Disposable disposableOfUploadImg;
    private Disposable disposableOfPermission;
    //shape
    private ShapeDispatcher shapeDispatcher;
    /**
     * User number of the layer shown now. Every outgoing shape, erase and page request uses it,
     * and onPageChange replaces it.
     */
    private String layer;
    private ShapePaint shapePaint;
    private boolean isPublishToAll; // 是否全员发布,全员发布时没有列表
    private boolean isShowPaintOwnerEnable; // 是否显示画的人的昵称

    /**
     * Registers for toolbar paint changes and builds the shape pipeline through attachLiveRoom. It
     * then picks a footer: the teacher footer only for a teacher who is not publishing to all, and
     * the student footer otherwise. The footer views must be bound before the audition check,
     * which turns off clearing and submitting for trial listeners. commitBtn exists only in the
     * student footer, hence its null check.
     */
    public SmallBlackboardWindow(Context context, ShapePaint shapePaint, boolean isPublishToAll, boolean isShowPaintOwnerEnable) {
        super(context);
        this.shapePaint = shapePaint;
        shapePaint.registerShapePaintListener(this);
        this.isPublishToAll = isPublishToAll;
        this.isShowPaintOwnerEnable = isShowPaintOwnerEnable;
        this.context = context;
        // Each time the view attaches, its current layout params are handed to the base window.
        getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setWindowLayoutParams(v.getLayoutParams());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        attachLiveRoom();

        sbbOwnerTv = getView().findViewById(R.id.sbb_window_owner_tv);
        viewContainer = getView().findViewById(R.id.layout_group_container);
        tvGroupNameSbb = viewContainer.findViewById(R.id.tv_group_name);
        circleColorViewSbb = viewContainer.findViewById(R.id.view_group_color);

        //老师全员发布时使用学生footer
        if (BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()) && !isPublishToAll) {
            initFooterView(LayoutInflater.from(context).inflate(R.layout.layout_small_blackboard_teacher_footer, rlFooterContainer), true);
        } else {
            initFooterView(LayoutInflater.from(context).inflate(R.layout.layout_small_blackboard_student_footer, rlFooterContainer), false);
        }
        if (iRouter.getLiveRoom().isAudition()) {
            deleteIv.setEnabled(false);
            if (commitBtn != null) {
                commitBtn.setEnabled(false);
            }
        }
    }

    /**
     * Merges a pull response into the participant lists. After all boards are taken back, every
     * participant counts as submitted. Otherwise participants start as NORMAL and submitters as
     * COMMIT. The list form of sortSbbUser skips entries already in sbbAllList, so this only adds
     * users and never changes an existing status.
     */
    private void addSbbUser(LPSnippetPullResModel lpSnippetPullResModel) {
        if (windowStatus == SmallBlackboardStatus.ALL_COMMITTED) {//缓存了提交列表，可以静默加到提交列表中
            if (lpSnippetPullResModel.userParticipatedList != null) {
                List<SbbStatusModel> tempList = new ArrayList<>();
                for (IUserModel userModel : lpSnippetPullResModel.userParticipatedList) {
                    tempList.add(new SbbStatusModel(userModel, SbbStatusModel.SbbStatus.COMMIT));
                }
                sortSbbUser(tempList);
            }
        } else {
            if (lpSnippetPullResModel.userParticipatedList != null) {
                List<SbbStatusModel> tempList = new ArrayList<>();
                for (IUserModel userModel : lpSnippetPullResModel.userParticipatedList) {
                    tempList.add(new SbbStatusModel(userModel, SbbStatusModel.SbbStatus.NORMAL));
                }
                sortSbbUser(tempList);
            }
            if (lpSnippetPullResModel.userSubmittedList != null) {
                List<SbbStatusModel> tempList = new ArrayList<>();
                for (IUserModel userModel : lpSnippetPullResModel.userSubmittedList) {
                    tempList.add(new SbbStatusModel(userModel, SbbStatusModel.SbbStatus.COMMIT));
                }
                sortSbbUser(tempList);
            }
        }
    }

    /**
     * Creates the ShapeDispatcher in blackboard mode, with owner names as configured, and a
     * ShapeVM bound to it; all shape traffic of this window goes through this pair. A teacher who
     * published to all sends every move and scale on SbbRepositionWindow, as a tuple of the action
     * name, the layer and the new size or position.
     */
    private void attachLiveRoom() {
        liveRoom = iRouter.getLiveRoom();
        shapeDispatcher = new ShapeDispatcher();
        shapeDispatcher.setIsInSbbMode(true);
        shapeDispatcher.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        shapeVM = liveRoom.newShapeVM(shapeDispatcher);
        setOnWindowRepositionListener(new BaseWindow.OnWindowRepositionListener() {
            @Override
            public void OnWindowScale(int newWidth, int newHeight) {
                if (BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()) && isPublishToAll) {
                    iRouter.getSubjectByKey(EventKey.SbbRepositionWindow).onNext(new Tuple("scale", layer, newWidth, newHeight));
                }
            }

            @Override
            public void onWindowMove(int newX, int newY) {
                if (BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()) && isPublishToAll) {
                    iRouter.getSubjectByKey(EventKey.SbbRepositionWindow).onNext(new Tuple("move", layer, newX, newY));
                }
            }
        });
    }

    /**
     * Saves a screenshot of the window to the public Pictures folder. From an Activity it first
     * asks for permission: READ_MEDIA_IMAGES on Android 13 and later, WRITE_EXTERNAL_STORAGE
     * before that. Any pending request is disposed first, and a refusal only shows a toast.
     * Without an Activity it saves at once.
     */
    private void capture() {
        if (context instanceof Activity) {
            RxUtils.dispose(disposableOfPermission);
            disposableOfPermission = AppPermissions.newPermissions((Activity) context)
                    .request(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            DisplayUtils.saveViewCapture(getView(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                            showTips(getString(R.string.sbb_capture_tip), 3);
                        } else {
                            ToastCompat.showToast(context, context.getString(com.baijiayun.livebase.R.string.live_no_write_permission), Toast.LENGTH_SHORT);
                        }
                    });
        } else {
            DisplayUtils.saveViewCapture(getView(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
            showTips(getString(R.string.sbb_capture_tip), 3);
        }
    }

    /**
     * window状态管理
     */
    private void changeSbbStatus(SmallBlackboardStatus status) {
        // Each case sets click listeners as well as visibility, so what a shared button does
        // depends on the last state entered. The close icon, revoke and take-back buttons have a
        // different action in almost every state.
        windowStatus = status;
        switch (status) {
            case TEACHER_INIT:
                // Starting over drops the earlier selection and refills the content area with the
                // two publish choices. The footer stays hidden until one is picked.
                selectUsers.clear();
                rlFooterContainer.setVisibility(View.GONE);
                rlContentContainer.removeAllViews();
                sbbOwnerTv.setText(getString(R.string.small_blackboard));
                View view = LayoutInflater.from(context).inflate(R.layout.bjy_group_layout_sbb_window_init, rlContentContainer);
                view.findViewById(R.id.sbb_few_iv).setOnClickListener(v -> {
                    toAll = false;
                    changeSbbStatus(SmallBlackboardStatus.TEACHER_SELECT);
                    sbbOwnerTv.setText(getString(R.string.bjy_group_sbb_few));
                });
                view.findViewById(R.id.sbb_all_iv).setOnClickListener(v -> {
                    toAll = true;
                    changeSbbStatus(SmallBlackboardStatus.TEACHER_TO_PUBLISH);
                    sbbOwnerTv.setText(getString(R.string.bjy_group_sbb_all));
                });
                // Closing sends the local close event first and then tells other users with
                // operate 3. TEACHER_REVIEW also takes the boards back first, after a confirmation
                // dialog.
                ivClose.setOnClickListener(v -> {
                    iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, isPublishToAll));//先发关闭此窗口事件
                    requestSnippetPublish(3);//发送关闭事件告知其他用户
                });
                break;
            case TEACHER_SELECT:
                // Students who went offline since the last selection are dropped. The check uses
                // contains on the current online student list.
                if (!selectUsers.isEmpty()) {//再次进入页面，对已选用户做处理
                    List<LPUserModel> currentStudentList = iRouter.getLiveRoom().getOnlineUserVM().getStudentList();
                    Iterator<IUserModel> selectUserIterator = selectUsers.iterator();
                    while (selectUserIterator.hasNext()) {
                        if (!currentStudentList.contains(selectUserIterator.next())) {
                            selectUserIterator.remove();
                        }
                    }
                }
                // If the head entry is the teacher page, every other participant is cleared before
                // a new selection, so only that teacher entry survives.
                if (!sbbAllList.isEmpty()) {
                    if (NUM_ZERO.equals(sbbAllList.get(0).user.getNumber())) {//老师多级过来的
                        SbbStatusModel teacher = sbbAllList.get(0);
                        sbbAllList.clear();
                        sbbAllList.add(teacher);
                        sbbOnSeatUserList.clear();
                        sbbDownSeatUserList.clear();
                    }
                }
                uploadImgIv.setVisibility(View.GONE);
                deleteIv.setVisibility(View.GONE);
                inputCountDownTimeEt.setVisibility(View.GONE);
                publishBtn.setVisibility(View.GONE);
                inputTimeLl.setVisibility(View.GONE);
                reselectBtn.setVisibility(View.GONE);
                publishSbbToAllIv.setVisibility(View.GONE);
                pageContainer.setVisibility(View.GONE);
                captureIv.setVisibility(View.GONE);
                revokeBtn.setVisibility(View.VISIBLE);
                takeBackBtn.setVisibility(View.VISIBLE);
                revokeBtn.setText(getString(R.string.bjy_group_sbb_previous_step));
                takeBackBtn.setText(getString(R.string.bjy_group_sbb_next_step));
                // Next is enabled only when at least one student is selected. The select listener
                // set below keeps it in step.
                takeBackBtn.setEnabled(!selectUsers.isEmpty());
                revokeBtn.setOnClickListener(v -> {
                    sbbStudentSelectView.destroy();
                    changeSbbStatus(SmallBlackboardStatus.TEACHER_INIT);
                });
                // The state change runs before selectUsers is replaced. TEACHER_TO_PUBLISH does
                // not read selectUsers, and the publish click reads it later.
                takeBackBtn.setOnClickListener(v -> {
                    sbbStudentSelectView.destroy();
                    changeSbbStatus(SmallBlackboardStatus.TEACHER_TO_PUBLISH);
                    selectUsers = sbbStudentSelectView.getSelectUsers();
                });
                // The selection view is made once and reused. createView and setSelectList rebuild
                // it each time this state is entered, with the earlier picks restored.
                if (sbbStudentSelectView == null) {
                    sbbStudentSelectView = new SbbStudentSelectView(iRouter, rlContentContainer);
                }
                ivClose.setOnClickListener(v -> {
                    iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, isPublishToAll));//先发关闭此窗口事件
                    requestSnippetPublish(3);//发送关闭事件告知其他用户
                });
                sbbStudentSelectView.setSelectListener(selectedList -> takeBackBtn.setEnabled(!selectedList.isEmpty()));
                sbbStudentSelectView.createView();
                sbbStudentSelectView.setSelectList(selectUsers);
                rlFooterContainer.setVisibility(View.VISIBLE);
                break;
            case TEACHER_TO_PUBLISH:
                rlContentContainer.removeAllViews();
                rlFooterContainer.setVisibility(View.VISIBLE);
                // Refills the content area from the layout. onCreateContentView keeps the existing
                // SmallBlackboardView and moves it into the new container.
                onCreateContentView(context);
                // The participant list is built only for a teacher who is not publishing to all.
                // It uses the adapter and list that onCreateContentView has just set up.
                if (BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()) && !isPublishToAll)
                    initExpandableListView();
                deleteIv.setVisibility(View.VISIBLE);
                publishSbbToAllIv.setVisibility(View.GONE);
                captureIv.setVisibility(View.GONE);
                inputCountDownTimeEt.setVisibility(View.VISIBLE);
                publishBtn.setVisibility(View.VISIBLE);
                inputTimeLl.setVisibility(View.VISIBLE);
                reselectBtn.setVisibility(View.VISIBLE);
                revokeBtn.setVisibility(View.GONE);
                takeBackBtn.setVisibility(View.GONE);
                pageContainer.setVisibility(View.GONE);
                takeBackCountingDownTv.setVisibility(View.GONE);
                ssbReviewStudentFl.setVisibility(View.GONE);
                contentTopRl.setVisibility(View.GONE);
                // Back leads to the choice screen after a publish to all, and to the student
                // picker after a partial selection.
                reselectBtn.setText(getString(toAll ? R.string.bjy_group_sbb_previous_step : R.string.bjy_group_sbb_reselect));
                shapeDispatcher.setTouchAble(true);
                ivClose.setOnClickListener(v -> {
                    iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, isPublishToAll));//先发关闭此窗口事件
                    requestSnippetPublish(3);//发送关闭事件告知其他用户
                });
                reselectBtn.setOnClickListener(v -> changeSbbStatus(toAll ? SmallBlackboardStatus.TEACHER_INIT : SmallBlackboardStatus.TEACHER_SELECT));
                deleteIv.setOnClickListener(v -> clearAllShapeWithDialog());
                // Focusing the field while it holds "0" shows a hint once, because a duration of
                // zero makes startCountingDown show no timer.
                inputCountDownTimeEt.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus && NUM_ZERO.equals(inputCountDownTimeEt.getText().toString()) && !hasNotice) {
                        showToastMessage(getString(R.string.sbb_input_count_down_tip));
                        hasNotice = true;
                    }
                });
                inputCountDownTimeEt.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Values above 150 minutes are replaced with 150, so a publish lasts at
                        // most 150 × 60 = 9000 seconds.
                        if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(s.toString())) {
                            int time = Integer.parseInt(s.toString());
                            if (time > 150) {
                                inputCountDownTimeEt.setText("150");
                            }
                        }
                    }
                });
                // throttleFirst lets through one publish click per second. The minutes field
                // becomes seconds, so 5 gives a duration of 300. The window id is created on the
                // first publish if none is set. The local countdown starts at once from timeStart,
                // without waiting for the server echo.
                Disposable disposable = QueryPlus.with(rlFooterContainer).id(R.id.sbb_publish_btn).clicks().observeOn(AndroidSchedulers.mainThread()).throttleFirst(1, TimeUnit.SECONDS).subscribe(integer -> {
                    LPSnippetPublishModel publishModel = new LPSnippetPublishModel();
                    String timeText = inputCountDownTimeEt.getText().toString();
                    int time = TextUtils.isEmpty(timeText) ? 0 : Integer.parseInt(timeText);
                    if (TextUtils.isEmpty(windowId)) {
                        windowId = SBB_ID_PREFIX + System.currentTimeMillis();
                    }
                    publishModel.id = windowId;
                    publishModel.toAll = toAll;
                    publishModel.duration = time * 60;
                    publishModel.operate = 1;
                    publishModel.from = (LPUserModel) iRouter.getLiveRoom().getCurrentUser();
                    if (!toAll) {
                        List<LPSnippetPublishModel.User> toUserList = new ArrayList<>();
                        for (IUserModel user : selectUsers) {
                            LPSnippetPublishModel.User user1 = new LPSnippetPublishModel.User(user.getUserId(), user.getNumber());
                            toUserList.add(user1);
                        }
                        publishModel.toUserList = toUserList;
                    }
                    iRouter.getLiveRoom().getToolBoxVM().requestSnippetPublish(publishModel);
                    timeStart = System.currentTimeMillis() / 1000;
                    duration = time * 60;
                    startCountingDown(publishModel.duration, timeStart);
                    clearEditText();
                });
                disposables.add(disposable);
                break;
            // In the shown code this state is entered from an operate 1 publish echo, or directly
            // by initStatus. Touch drawing is off, so the teacher only looks at students' pages.
            case TEACHER_REVIEW:
                captureIv.setVisibility(View.VISIBLE);
                publishSbbToAllIv.setVisibility(View.GONE);
                uploadImgIv.setVisibility(View.GONE);
                deleteIv.setVisibility(View.GONE);
                inputCountDownTimeEt.setVisibility(View.GONE);
                publishBtn.setVisibility(View.GONE);
                inputTimeLl.setVisibility(View.GONE);
                reselectBtn.setVisibility(View.GONE);
                revokeBtn.setVisibility(View.VISIBLE);
                takeBackBtn.setVisibility(View.VISIBLE);
                ssbReviewStudentFl.setVisibility(View.VISIBLE);
                contentTopRl.setVisibility(View.VISIBLE);
                shapeDispatcher.setTouchAble(false);
                updateCurrentReviewTips();
                updateFooterPageTips(currentPage);

                takeBackBtn.setText(getView().getContext().getString(R.string.sbb_take_back));
                revokeBtn.setText(getView().getContext().getString(R.string.sbb_revoke));
                // Closing during a publish asks for confirmation first. It then takes all boards
                // back (operate 0), closes every copy of this window, and announces the close
                // (operate 3).
                ivClose.setOnClickListener((View v) -> {
                    SmallBlackboardDialogUtil.showDialog(getView(), getString(R.string.sbb_close_all_window_in_publish_status), v1 -> {
                        requestSnippetPublish(0);//先收回
                        iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, true));//发关闭全员的此窗口事件
                        requestSnippetPublish(3);//发送关闭事件告知其他用户
                    });
                });
                captureIv.setOnClickListener(v -> capture());
                // Revoke (operate 2) cancels the publish without collecting anything: the timer
                // stops and all shapes are erased. Its echo then returns the teacher to
                // TEACHER_TO_PUBLISH.
                revokeBtn.setOnClickListener(v -> {
                    SmallBlackboardDialogUtil.showDialog(getView(), getString(R.string.sbb_revoke_hint), v1 -> {
                        requestSnippetPublish(2);
                        cancelCountDown();
                        takeBackCountingDownTv.setVisibility(View.GONE);
                        eraseAllShape();
                    });
                });
                // Take back (operate 0) ends writing and moves to ALL_COMMITTED locally. The
                // operate 0 echo then shows a tip and enters the same state again.
                takeBackBtn.setOnClickListener(v -> {
                    SmallBlackboardDialogUtil.showDialog(getView(), getString(R.string.sbb_close_confirm), v1 -> {
                        requestSnippetPublish(0);
                        cancelCountDown();
                        takeBackCountingDownTv.setVisibility(View.GONE);
                        changeSbbStatus(SmallBlackboardStatus.ALL_COMMITTED);
                    });
                });
                prePageIV.setOnClickListener(v -> smallBlackboardView.prePage());
                nextPageIv.setOnClickListener(v -> smallBlackboardView.nextPage());
                // A republish has no timer, so the first publish's countdown is not resumed. The
                // flag is used up here.
                if (!isRePublish) {
                    startCountingDown(duration, timeStart);
                    takeBackCountingDownTv.setVisibility(View.VISIBLE);
                } else {
                    takeBackCountingDownTv.setVisibility(View.GONE);
                }
                isRePublish = false;
                break;
            // State after collection. The teacher can page through layers, move one out to its own
            // window, republish without a timer, or edit again.
            case ALL_COMMITTED:
                revokeBtn.setVisibility(View.VISIBLE);
                takeBackBtn.setVisibility(View.VISIBLE);
                contentTopRl.setVisibility(View.VISIBLE);
                ssbReviewStudentFl.setVisibility(View.VISIBLE);
                reselectBtn.setVisibility(View.GONE);
                updateCurrentReviewTips();
                updateFooterPageTips(currentPage);
                captureIv.setVisibility(View.VISIBLE);
                publishSbbToAllIv.setVisibility(View.VISIBLE);
                // Moves the page on screen out to its own window. The matching user leaves all
                // three participant lists and layerList, and the pager is rebuilt. SbbAddWindow
                // then receives a submit model for that user, who stays in sbbAllSubmitSet until
                // that window closes.
                publishSbbToAllIv.setOnClickListener(v -> {
                    int layerFlag = -1;
                    for (int i = 0; i < layerList.size(); i++) {
                        if (layer.equals(layerList.get(i))) {
                            layerFlag = i;
                            break;
                        }
                    }
                    IUserModel userModel = null;
                    for (SbbStatusModel user : sbbAllList) {
                        String userId = user.user.getNumber();
                        if (userId.equals(layer)) {
                            userModel = user.user;//记录并在提交列表中删除当前layer
                            sbbAllList.remove(user);
                            sbbOnSeatUserList.remove(user);
                            sbbDownSeatUserList.remove(user);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    layerList.remove(layer);
                    smallBlackboardView.initData(layerList);
                    // After the removal, a later page steps back one page. With layers [0, 12, 34]
                    // and "34" shown, layerFlag is 2, so prePage runs. On the first page the pager
                    // is moved to page 0 and the layer, name and page tip are refreshed here.
                    if (layerFlag > 0) {//不是第一页，回到上一页
                        smallBlackboardView.prePage();
                    } else if (layerFlag == 0 && layerList.size() > 0) {//是0认为查看的第一页，直接更新到当前页
                        smallBlackboardView.goToPage(0);
                        layer = layerList.get(0);
                        updateCurrentReviewTips();
                        updateFooterPageTips(layerFlag + 1);
                    }
                    if (userModel != null) {//提交到缓存列表，并从已提交名单移除
                        LPSnippetSubmitModel submitModel = new LPSnippetSubmitModel();
                        submitModel.id = windowId;
                        if (userModel instanceof LPUserModel) {
                            submitModel.from = (LPUserModel) userModel;
                        }
                        iRouter.getSubjectByKey(EventKey.SbbAddWindow).onNext(submitModel);
                        sbbAllSubmitSet.add(userModel);
                    }
                    // When the last layer leaves, the window switches to EMPTY, which hides the
                    // list and the review buttons.
                    if (layerList.size() == 0) {
                        changeSbbStatus(SmallBlackboardStatus.EMPTY);
                    }
                });
                takeBackBtn.setText(getView().getContext().getString(R.string.sbb_republish));
                revokeBtn.setText(getView().getContext().getString(R.string.sbb_edit_again));
                // Republish sends the same id and recipients with duration 0 and sets isRePublish.
                // The TEACHER_REVIEW state entered from the echo then shows no countdown.
                takeBackBtn.setOnClickListener(v -> {
                    isRePublish = true;
                    LPSnippetPublishModel publishModel = new LPSnippetPublishModel();
                    if (TextUtils.isEmpty(windowId)) {
                        windowId = SBB_ID_PREFIX + System.currentTimeMillis();
                    }
                    publishModel.id = windowId;
                    publishModel.toAll = toAll;
                    publishModel.duration = 0;// 不倒计时
                    publishModel.operate = 1;
                    publishModel.from = (LPUserModel) iRouter.getLiveRoom().getCurrentUser();
                    if (!toAll) {
                        List<LPSnippetPublishModel.User> tempSelectUsers = new ArrayList<>();
                        for (IUserModel user : selectUsers) {
                            LPSnippetPublishModel.User user1 = new LPSnippetPublishModel.User(user.getUserId(), user.getNumber());
                            tempSelectUsers.add(user1);
                        }
                        publishModel.toUserList = tempSelectUsers;
                    }
                    iRouter.getLiveRoom().getToolBoxVM().requestSnippetPublish(publishModel);
                    clearEditText();
                });
                // Edit again jumps to page 0 and returns to the drawing state. It then erases
                // shapes on every layer of this window before a new publish.
                revokeBtn.setOnClickListener(v -> {
                    smallBlackboardView.goToPage(0);
                    changeSbbStatus(SmallBlackboardStatus.TEACHER_TO_PUBLISH);
                    eraseAllShape();
                });
                shapeDispatcher.setTouchAble(true);
                ivClose.setOnClickListener(v -> {
                    iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, isPublishToAll));//先发关闭此窗口事件
                    requestSnippetPublish(3);//发送关闭事件告知其他用户
                });
                prePageIV.setOnClickListener(v -> smallBlackboardView.prePage());
                nextPageIv.setOnClickListener(v -> smallBlackboardView.nextPage());
                captureIv.setOnClickListener(v -> capture());
                // Every entry not already opened becomes COMMIT, so unread boards are marked even
                // if no submit event came in for them.
                for (SbbStatusModel user : sbbAllList) {
                    if (user.sbbStatus != SbbStatusModel.SbbStatus.READ) {
                        user.sbbStatus = SbbStatusModel.SbbStatus.COMMIT;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // State of a publish-to-all board. For the teacher, both the close icon and the footer
            // button close only this window locally, the checkbox sends this window on
            // SbbShowName, and a single tap asks SbbBringToFront to raise it. Students lose the
            // close, maximize and minimize icons and the footer.
            case PUBLISH_TO_ALL:
                uploadImgIv.setVisibility(View.GONE);
                deleteIv.setVisibility(View.GONE);
                takeBackCountingDownTv.setVisibility(View.GONE);
                cancelCountDown();
                shapeDispatcher.setTouchAble(true);
                if (BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())) {
                    View.OnClickListener listener = (View v) -> {
                        iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, true));
                    };
                    ivClose.setOnClickListener(listener);
                    commitBtn.setOnClickListener(listener);
                    commitBtn.setText(getView().getContext().getString(R.string.sbb_close));
                    showNickNameCheckbox.setVisibility(View.VISIBLE);
                    showNickNameCheckbox.setOnClickListener(v -> iRouter.getSubjectByKey(EventKey.SbbShowName).onNext(this));
                    setOnSingleTapListener(e -> {
                        if (iRouter == null) {
                            return;
                        }
                        iRouter.getSubjectByKey(EventKey.SbbBringToFront).onNext(getId());
                    });
                } else {
                    ivClose.setVisibility(View.GONE);
                    ivMaxSync.setVisibility(View.GONE);
                    minIv.setVisibility(View.GONE);
                    rlFooterContainer.setVisibility(View.GONE);
                }
                break;
            // The close icon is hidden while the student writes, and the maximize icon is aligned
            // to the parent's right edge in its place.
            case STUDENT_WRITING:
                ivClose.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) ivMaxSync.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                deleteIv.setOnClickListener((View v) -> clearAllShapeWithDialog());
                // Submitting disables the button before the request so it cannot be pressed twice.
                // It stops the timer and lowers the shared window count. When no blackboard
                // windows remain, the toolbar is shown with 0 and reset.
                commitBtn.setOnClickListener(v -> {
                    commitBtn.setEnabled(false);
                    cancelCountDown();
                    requestSnippetSubmit();
                    if (subSbbWindowCount() <= 0) {
                        iRouter.getSubjectByKey(EventKey.SbbShowToolBarWindow).onNext(0);
                        iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
                    }
                });
                setAllowTouch(true);
                shapeDispatcher.setTouchAble(true);
                sbbOwnerTv.setText(getString(toAll ? R.string.bjy_group_sbb_all : R.string.bjy_group_sbb_few));
                break;
            case EMPTY:
                ssbReviewStudentFl.setVisibility(View.GONE);
                contentTopRl.setVisibility(View.GONE);
                takeBackBtn.setVisibility(View.GONE);
                revokeBtn.setVisibility(View.GONE);
                reselectBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Asks the text tool to drop any text being edited, but only while DrawTextEnable holds
     * Boolean true. Any other stored value, or none, does nothing.
     */
    private void clearEditText() {
        Object drawTextEnableObj = iRouter.getSubjectByKey(EventKey.DrawTextEnable).getValue();
        if (drawTextEnableObj instanceof Boolean && (boolean) drawTextEnableObj) {
            iRouter.getSubjectByKey(EventKey.ClearEditText).onNext(true);
        }
    }

    /**
     * 获取id对应群组的人员
     */
    private LPUserModel convertGroupUser(String userId) {
        // Searches every online group for the user number. It returns that group's LPUserModel
        // with groupItem set to the group, or null if the user is in no group.
        List<LPGroupItem> tempGroupList = iRouter.getLiveRoom().getOnlineUserVM().getGroupList();
        for (LPGroupItem group : tempGroupList) {
            for (LPUserModel user : group.userModelList) {
                if (userId.equals(user.getNumber())) {
                    user.groupItem = group.groupItemModel;
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * 从sbbAllList获取 layer 对应的 user
     */
    private LPUserModel getUserByLayer(String layer) {
        // Linear search by user number. The cast assumes every entry holds an LPUserModel.
        for (SbbStatusModel statusUser : sbbAllList) {
            String userId = statusUser.user.getNumber();
            if (userId.equals(layer)) {
                return (LPUserModel) statusUser.user;
            }
        }
        return null;
    }

    /**
     * 获取userNumber
     */
    public static String getUserNumber(@NonNull String sbbTitle) {
        // Returns the text before the first SBB_ID_INFIX, so "57_s_0_99" gives "57". Without an
        // infix it returns an empty string.
        int index = sbbTitle.indexOf(SBB_ID_INFIX);
        if (index != -1) {
            return sbbTitle.substring(0, index);
        }
        return "";
    }

    /**
     * Binds the collapsible list of submissions and the review header in the newly inflated
     * content. The toggle flips the list's visibility and swaps the icon. A fresh adapter is made
     * on every call, and initExpandableListView is what sets it on the list.
     */
    private void initCommitStatusView(View view) {
        FrameLayout commitFl = view.findViewById(R.id.sbb_window_commit_status_toggle_fl);// 左上角已提交按钮
        commitExpandableListView = view.findViewById(R.id.sbb_window_commit_status_rl);//展开的列表
        commitFl.setOnClickListener(v -> {
            boolean isVisible = commitExpandableListView.getVisibility() == View.VISIBLE;
            commitExpandableListView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            $.id(R.id.sbb_window_commit_status_icon).image(isVisible ? R.drawable.ic_sbb_open : R.drawable.ic_sbb_close);
        });
        adapter = new SbbExpandableListViewAdapter();
        // A child tap marks an unread submission READ and opens its page. The added one skips page
        // 0, which the header row opens. Children of group 1 come after the adapter's active
        // count: with getActiveGroupCount() of 3, child 1 of group 1 opens page 5, while child 1
        // of group 0 opens page 2.
        commitExpandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            SbbStatusModel user = (SbbStatusModel) adapter.getChild(groupPosition, childPosition);
            if (user.sbbStatus == SbbStatusModel.SbbStatus.COMMIT) {
                user.sbbStatus = SbbStatusModel.SbbStatus.READ;
                notifyList();
            }
            int page;
            if (groupPosition == 1) {
                page = adapter.getActiveGroupCount() + childPosition + 1;
                smallBlackboardView.goToPage(page);
            } else {
                page = childPosition + 1;
                smallBlackboardView.goToPage(page);
            }
            return false;
        });
        commitExpandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Returns false so the list still expands or collapses the group after scrolling it to
            // the top.
            commitExpandableListView.setSelectedGroup(groupPosition);
            return false;
        });
        commitExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Coming to rest on the last row asks for the next batch of participants, unless a
                // pull is already in progress.
                if (!isLoadMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        contentTopRl = view.findViewById(R.id.sbb_window_content_top_rl);
        currentReviewPageTv = view.findViewById(R.id.sbb_current_page_owner_tv);
        groupLayout = view.findViewById(R.id.rl_layout_group);
        tvGroupName = view.findViewById(R.id.tv_group_name);
        circleColorView = view.findViewById(R.id.view_group_color);
    }

    /**
     * Adds group data to both seat lists and gives both lists to the adapter. It also adds a
     * one-line header showing the name of the first sbbAllList entry; tapping it opens page 0. The
     * first group starts expanded.
     */
    private void initExpandableListView() {
        convertGroupUser(sbbOnSeatUserList);
        convertGroupUser(sbbDownSeatUserList);
        adapter.setData(sbbOnSeatUserList, sbbDownSeatUserList);
        LinearLayout headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        TextView header = new TextView(context);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.setText(sbbAllList.get(0).user.getName());
        header.setGravity(Gravity.START);
        header.setMaxLines(1);
        header.setEllipsize(TextUtils.TruncateAt.END);
        int padding = UtilsKt.getDp(4);
        header.setPadding(padding, padding, padding, padding);
        header.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        headerView.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerView.setOnClickListener(v -> {
            smallBlackboardView.goToPage(0);
        });
        commitExpandableListView.addHeaderView(headerView);
        commitExpandableListView.setAdapter(adapter);
        commitExpandableListView.expandGroup(0);
    }

    /**
     * Binds footer views by role. Fields of the other role's footer stay null, so code run for one
     * role must not touch the other role's views. Only the student footer wires image upload.
     */
    private void initFooterView(View view, boolean isTeacher) {
        this.isTeacher = isTeacher;
        if (isTeacher) {
            uploadImgIv = view.findViewById(R.id.window_sbb_teacher_upload_image_iv);
            deleteIv = view.findViewById(R.id.window_sbb_teacher_delete_iv);
            prePageIV = view.findViewById(R.id.window_titled_prev_page);
            nextPageIv = view.findViewById(R.id.window_titled_next_page);
            inputCountDownTimeEt = view.findViewById(R.id.sbb_count_down_et);
            pageContainer = view.findViewById(R.id.sbb_page_tip_ll);
            pageTipTv = view.findViewById(R.id.window_center_pageNumber);
            reselectBtn = view.findViewById(R.id.sbb_reselect_btn);
            publishBtn = view.findViewById(R.id.sbb_publish_btn);
            revokeBtn = view.findViewById(R.id.sbb_revoke_btn);
            takeBackBtn = view.findViewById(R.id.sbb_take_back_btn);
            inputTimeLl = view.findViewById(R.id.sbb_count_down_ll);
            publishSbbToAllIv = view.findViewById(R.id.sbb_publish_iv);
            captureIv = view.findViewById(R.id.sbb_capture_iv);
        } else {
            uploadImgIv = view.findViewById(R.id.window_sbb_student_upload_image_iv);
            deleteIv = view.findViewById(R.id.window_sbb_student_delete_iv);
            takeBackCountingDownTv = view.findViewById(R.id.sbb_student_counting_down_tv);
            showNickNameCheckbox = view.findViewById(R.id.sbb_show_nickname_cb);
            commitBtn = view.findViewById(R.id.sbb_commit_btn);
            uploadImgIv.setOnClickListener(v -> {
                selectImage();
            });
        }
    }

    /**
     * Compares by user number against the room's active user list. TextUtils.equals treats two
     * nulls as equal.
     */
    private boolean isActiveUser(IUserModel user) {
        List<IUserModel> activeUserList = iRouter.getLiveRoom().getOnlineUserVM().getActiveUserList();
        for (IUserModel activeUser : activeUserList) {
            if (TextUtils.equals(activeUser.getNumber(), user.getNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces any running timer. A duration of 0 means no countdown and hides the label. The
     * remaining time subtracts the seconds since timeStart: a duration of 300 that started 100 s
     * ago leaves 200. A publish that has already run out goes straight to onTimeToSubmit.
     */
    private void startCountingDown(int duration, long timeStart) {
        RxUtils.dispose(timerDisposable);
        if (duration == 0) {
            takeBackCountingDownTv.setVisibility(View.GONE);
            return;
        }
        countDownLeftTime = (int) (duration - (System.currentTimeMillis() / 1000 - timeStart));
        if (countDownLeftTime <= 0) {
            onTimeToSubmit();
        } else {
            // interval(0, 1s) ticks at once, so the first label already shows one second less (199
            // in the example). At 0 the label hides, the time-up action runs and the timer stops.
            // Teachers see the time inside a format string, students see it alone.
            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                countDownLeftTime--;
                if (countDownLeftTime == 0) {
                    takeBackCountingDownTv.setVisibility(View.GONE);
                    onTimeToSubmit();
                    timerDisposable.dispose();
                } else {
                    if (BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())) {
                        takeBackCountingDownTv.setText(getView().getContext().getString(R.string.sbb_counting_down_sec_time, TimeUtilsKt.format24HoursTime(countDownLeftTime)));
                    } else {
                        takeBackCountingDownTv.setText(TimeUtilsKt.format24HoursTime(countDownLeftTime));
                    }
                }
            });
        }
        takeBackCountingDownTv.setVisibility(View.VISIBLE);
    }

    /**
     * Uploads the picked file as a temporary image and then sends it as a bitmap shape. The size
     * comes from the file's bounds, read with inJustDecodeBounds so no pixels are decoded. Nothing
     * happens unless whiteboardView was kept, and instantiateWhiteboardView keeps it only when the
     * window is not in teacher mode.
     */
    private void sendImageShape(PhotoInfo photoInfo) {
        if (whiteboardView != null) {
            disposableOfUploadImg = iRouter.getLiveRoom().getCloudFileVM().requestUploadTemporaryImage(photoInfo.getPhotoPath())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(lpDocumentModel -> {
                // Returns without sending if the window's view is null by the time the upload
                // finishes.
                if (view == null) {
                    return;
                }
                File imageFile = new File(photoInfo.getPhotoPath());
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opts);
                int width = opts.outWidth;
                int height = opts.outHeight;
                int containerWidth = view.getMeasuredWidth();
                int containerHeight = view.getMeasuredHeight();
                // Unreadable bounds fall back to half the container's size. Otherwise both sides
                // are capped at half the container and the aspect ratio is kept: a 2000×1000 image
                // in an 800×600 view becomes 600×300 after the height cap, then 400×200 after the
                // width cap.
                if (width == 0 || height == 0) {
                    width = containerWidth / 2;
                    height = containerHeight / 2;
                } else {
                    float ratio = width * 1.0f / height;
                    //原图宽高大于容器宽高1/2时，将图片宽高转换成容器的50%
                    if (height > containerHeight * 0.5) {
                        height = (int) (containerHeight * 0.5);
                        width = (int) (height * ratio);
                    }
                    if (width > containerWidth * 0.5) {
                        width = (int) (containerWidth * 0.5);
                        height = (int) (width / ratio);
                    }
                }
                lpDocumentModel.width = width;
                lpDocumentModel.height = height;
                whiteboardView.sendBitmapShape(lpDocumentModel, uploadImgX, uploadImgY);
                int dp = UtilsKt.getDp(20);
                // Once either offset passes 60% of the container, stepping stops for good. In an
                // 800-px-wide view starting at x 0, images keep stepping until x exceeds 480.
                if (isUploadImageAdd && (uploadImgX > containerWidth * 0.6 || uploadImgY > containerHeight * 0.6)) {
                    isUploadImageAdd = false;
                }
                if (isUploadImageAdd) {
                    uploadImgX = uploadImgX + dp;
                    uploadImgY = uploadImgY + dp;
                }
            });
        }
    }

    /**
     * Teacher-only pull of up to 10 more participants after cursor. The numbers of active users,
     * minus the current user, go along in activedUser. A pull is sent while hasMore holds; after
     * that only if five seconds have passed since the last pull.
     */
    private void loadMore() {
        if (!BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())) {
            return;
        }
        if (hasMore || System.currentTimeMillis() - loadMoreTimeStamp > 5000) {
            LPSnippetPullReqModel lpSnippetPullReqModel = new LPSnippetPullReqModel(windowId);
            lpSnippetPullReqModel.count = 10;
            lpSnippetPullReqModel.cursor = cursor;
            List<IUserModel> activeUserList = iRouter.getLiveRoom().getOnlineUserVM().getActiveUserList();
            List<String> tempList = new ArrayList<>();
            for (int i = 0; i < activeUserList.size(); i++) {
                if (!iRouter.getLiveRoom().getCurrentUser().equals(activeUserList.get(i))) {
                    tempList.add(activeUserList.get(i).getNumber());
                }
            }
            lpSnippetPullReqModel.activedUser = tempList.toArray(new String[0]);
            iRouter.getLiveRoom().getToolBoxVM().requestSnippetPullReq(lpSnippetPullReqModel);
            isLoadMore = true;
            loadMoreTimeStamp = System.currentTimeMillis();
        }
    }

    /**
     * Time-up action by role. A teacher takes all boards back (operate 0) and a student submits.
     * isCloseByTeacher is set first so later submit events for this window are filtered out. Other
     * user types match neither branch.
     */
    private void onTimeToSubmit() {
        isCloseByTeacher = true;
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {//老师收回
            requestSnippetPublish(0);
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {//学生提交结果
            requestSnippetSubmit();
        }
    }

    /**
     * Sends a publish message with the given operate code. The callers use 1 to publish, 0 to take
     * boards back, 2 to revoke and 3 to announce a close. Nothing is sent in audition mode. The id
     * is created if still empty, and recipients are listed only when not publishing to all.
     */
    private void requestSnippetPublish(int operate) {
        if (iRouter.getLiveRoom().isAudition()) return;//试听
        LPSnippetPublishModel snippetPublishModel = new LPSnippetPublishModel();
        snippetPublishModel.from = (LPUserModel) iRouter.getLiveRoom().getCurrentUser();
        snippetPublishModel.operate = operate;
        if (TextUtils.isEmpty(windowId)) {
            windowId = SBB_ID_PREFIX + System.currentTimeMillis();
        }
        snippetPublishModel.id = windowId;
        snippetPublishModel.toAll = toAll;
        if (!toAll) {
            List<LPSnippetPublishModel.User> selectUserList = new ArrayList<>();
            for (IUserModel selectUser : selectUsers) {
                LPSnippetPublishModel.User user = new LPSnippetPublishModel.User(selectUser.getUserId(), selectUser.getNumber());
                selectUserList.add(user);
            }
            snippetPublishModel.toUserList = selectUserList;
        }
        iRouter.getLiveRoom().getToolBoxVM().requestSnippetPublish(snippetPublishModel);
    }

    /**
     * Submits the current user's board for this window id. The server echo comes back through the
     * submit observable in startObservable.
     */
    private void requestSnippetSubmit() {
        LPSnippetSubmitModel lpSnippetSubmitModel = new LPSnippetSubmitModel();
        lpSnippetSubmitModel.from = (LPUserModel) iRouter.getLiveRoom().getCurrentUser();
        lpSnippetSubmitModel.id = windowId;
        iRouter.getLiveRoom().getToolBoxVM().requestSnippetSubmit(lpSnippetSubmitModel);
    }

    //选择图片发送给小白板
    private void selectImage() {
        //上传资源图片
        ThemeConfig.Builder builder = new ThemeConfig.Builder();
        builder.setMainElementsColor(ContextCompat.getColor(context, com.baijiayun.liveuibase.R.color.base_product_color_50_press));

        // Opens a picker for up to 10 images, themed with the product color. Each result is
        // uploaded on its own through sendImageShape, and an error message goes to
        // ReminderErrorMessage.
        BJCommonImageCropHelper.openImageMulti(context, 10, builder.build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
            @Override
            public void onHandlerSuccess(List<PhotoInfo> resultList) {
                for (PhotoInfo info : resultList) {
                    sendImageShape(info);
                }
            }

            @Override
            public void onHandlerFailure(String errorMsg) {
                iRouter.getSubjectByKey(EventKey.ReminderErrorMessage).onNext(errorMsg);
            }
        });
    }

    /**
     * A minimized window shows the tip as a toast. Otherwise it is drawn over the window for the
     * given duration.
     */
    private void showTips(String tips, int duration) {
        if (isMinInSync) {
            showToastMessage(tips);
        } else {
            SmallBlackboardDialogUtil.showTips(view, tips, duration);
        }
    }

    /**
     * Moves one user to the right seat list after a join, leave or return event. The old entry is
     * removed from whichever list held it. With displayOldStatus set, the old status replaces the
     * new one, so a COMMIT or READ mark survives a reconnect. The user is then added to the active
     * or the inactive list, and both combined lists are rebuilt.
     */
    private void sortSbbUser(SbbStatusModel user, boolean displayOldStatus) {
        SbbStatusModel oldUser = null;
        int index = sbbOnSeatUserList.indexOf(user);
        int index1 = sbbDownSeatUserList.indexOf(user);
        if (index >= 0) {
            oldUser = sbbOnSeatUserList.get(index);
            sbbOnSeatUserList.remove(user);
        }
        if (index1 >= 0) {
            oldUser = sbbDownSeatUserList.get(index1);
            sbbDownSeatUserList.remove(index1);
        }
        if (displayOldStatus) {
            if (oldUser != null) {
                user.sbbStatus = oldUser.sbbStatus;
            }
        }
        if (isActiveUser(user.user)) {
            if (!sbbOnSeatUserList.contains(user)) {
                sbbOnSeatUserList.add(user);
            }
        } else {
            if (!sbbDownSeatUserList.contains(user)) {
                sbbDownSeatUserList.add(user);
            }
        }
        sortSbbUserInternal();
    }

    /**
     * Rebuilds sbbAllList and layerList in one order: the head entry with number "0" stays first
     * if present, then active users, then inactive users. The pager is reset with layerList and
     * the page tip is redrawn, so page positions can shift whenever a user changes list.
     */
    private void sortSbbUserInternal() {
        SbbStatusModel teacher = null;
        if (!sbbAllList.isEmpty()) {
            if (NUM_ZERO.equals(sbbAllList.get(0).user.getNumber())) {//老师多级跳过来的
                teacher = sbbAllList.get(0);
            }
        }
        sbbAllList.clear();
        if (teacher != null) {
            sbbAllList.add(teacher);
        }
        sbbAllList.addAll(sbbOnSeatUserList);
        sbbAllList.addAll(sbbDownSeatUserList);
        notifyList();
        layerList.clear();
        if (teacher != null) {
            layerList.add(NUM_ZERO);
        }
        for (SbbStatusModel user : sbbOnSeatUserList) {
            layerList.add(user.user.getNumber());
        }
        for (SbbStatusModel user : sbbDownSeatUserList) {
            layerList.add(user.user.getNumber());
        }
        smallBlackboardView.initData(layerList);
        updateFooterPageTips(currentPage);
    }

    /**
     * Subscribes this window to room and router events. Events that carry an id are filtered to
     * this window's id, and every subscription goes into disposables so onDestroy clears them.
     */
    private void startObservable() {
        Disposable disposable = iRouter.getLiveRoom().getToolBoxVM().getObservableOfSnippetParticipate().
                observeOn(AndroidSchedulers.mainThread()).filter(lpSnippetParticipateModel -> TextUtils.equals(lpSnippetParticipateModel.id, getId()))
                .filter(lpSnippetParticipateModel -> {
                    // Teachers listing participants add a NORMAL entry for each new participant,
                    // until 20 pages exist.
                    return BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()) && !isPublishToAll && layerList.size() < MAX_AUTO_LOAD_COUNT;//做最大加载数判断
                }).subscribe(lpSnippetParticipateModel -> {
                    SbbStatusModel user = new SbbStatusModel(lpSnippetParticipateModel.from, SbbStatusModel.SbbStatus.NORMAL);
                    sortSbbUser(user, false);
                });
        // Submissions count only while this window lists participants and has not been taken back.
        // A teacher gets the user as COMMIT, and a student reacts only to their own echo.
        Disposable disposable2 = iRouter.getLiveRoom().getToolBoxVM().getObservableOfSnippetSubmit().
                observeOn(AndroidSchedulers.mainThread()).filter(lpSnippetSubmitModel -> TextUtils.equals(lpSnippetSubmitModel.id, getId()))
                .filter(lpSnippetSubmitModel -> !isPublishToAll && !isCloseByTeacher && layerList.size() < MAX_AUTO_LOAD_COUNT).subscribe(lpSnippetSubmitModel -> {
                    if (BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())) {
                        SbbStatusModel user = new SbbStatusModel(lpSnippetSubmitModel.from, SbbStatusModel.SbbStatus.COMMIT);
                        sortSbbUser(user, false);
                    } else {//学生自己提交后倒计时关闭
                        // A student whose own submission echoes back sees a three-second countdown
                        // tip, then the window closes. interval emits 0, 1, 2 a second apart,
                        // showing 2, 1, 0, and the close event fires on the third tick. The tip
                        // text hides while minimized.
                        if (lpSnippetSubmitModel.from.getNumber().equals(iRouter.getLiveRoom().getCurrentUser().getNumber())) {
                            TextView countDownTimeView = SmallBlackboardDialogUtil.showTips(getView(), getView().getContext().getString(R.string.sbb_submit_close_tip, 3)).
                                    findViewById(R.id.lp_sbb_tip_content_tv);
                            countDownTimeView.setVisibility(isMinInSync ? View.GONE : View.VISIBLE);
                            Disposable disposable3 = Observable.interval(1, TimeUnit.SECONDS).take(3).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                countDownTimeView.setVisibility(isMinInSync ? View.GONE : View.VISIBLE);
                                countDownTimeView.setText(getView().getContext().getString(R.string.sbb_submit_close_tip, (2 - aLong)));
                                if (aLong == 2) {
                                    iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, true));
                                }
                            });
                            disposables.add(disposable3);
                        }
                    }
                });
        // Pull responses move the cursor to the last user number returned, merge the users, store
        // hasMore, and release the isLoadMore lock.
        disposables.add(iRouter.getLiveRoom().getToolBoxVM()
                .getObservableOfSnippetPullRes()
                .filter(lpSnippetPullResModel -> TextUtils.equals(lpSnippetPullResModel.id, getId()))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(lpSnippetPullResModel -> BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()))
                .subscribe(lpSnippetPullResModel -> {
                    cursor = SbbUtils.getLastUserNumber(lpSnippetPullResModel);
                    addSbbUser(lpSnippetPullResModel);
                    notifyList();
                    isLoadMore = false;
                    hasMore = lpSnippetPullResModel.hasMore;
                }));
        // Group changes only refresh the group badges in the list.
        disposables.add(iRouter.getLiveRoom().getOnlineUserVM()
                .getObservableOfOnGroupItem().observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpGroupItems -> notifyList()));

        // Joins and leaves of other users move that user between seat lists and keep any status
        // they had.
        disposables.add(iRouter.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd().
                filter(onlineUserModel ->
                        !isPublishToAll && BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()) &&
                                !liveRoom.getCurrentUser().getNumber().equals(onlineUserModel.getUser().getNumber())).
                subscribe(onlineUserModel -> {
                    sortSbbUser(new SbbStatusModel(onlineUserModel.getUser()), true);
                }));

        disposables.add(iRouter.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove().
                filter(onlineUserModel ->
                        !isPublishToAll && BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()) &&
                                !liveRoom.getCurrentUser().getNumber().equals(onlineUserModel.getUser().getNumber())).subscribe(onlineUserModel -> {
                    sortSbbUser(new SbbStatusModel(onlineUserModel.getUser()), true);
                }));

        // Publish echoes. A publish-to-all window closes itself on a new publish (operate 1). For
        // teachers, 2 goes back to drawing, 0 enters the collected state and 1 enters review.
        Disposable disposable3 = iRouter.getLiveRoom().getToolBoxVM()
                .getObservableOfSnippetPublish().
                        filter(lpSnippetPublishModel -> TextUtils.equals(lpSnippetPublishModel.id, getId()))
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(lpSnippetPublishModel -> {
                            if (isPublishToAll) {
                                if (lpSnippetPublishModel.operate == 1) {
                                    iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, true));
                                }
                                return;
                            }
                            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                                switch (lpSnippetPublishModel.operate) {
                                    case 2:
                                        // 页面参数初始化
                                        smallBlackboardView.goToPage(0);
                                        changeSbbStatus(SmallBlackboardStatus.TEACHER_TO_PUBLISH);
                                        break;
                                    case 0:
                                        showTips(getString(R.string.sbb_all_take_back), 1);
                                        changeSbbStatus(SmallBlackboardStatus.ALL_COMMITTED);
                                        break;
                                    case 1:
                                        changeSbbStatus(SmallBlackboardStatus.TEACHER_REVIEW);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // For students, a revoke (2) closes the window at once. A
                                // take-back (0) submits what is drawn and shows a tip. If no board
                                // windows remain it also sends -1 on the toolbar event, and it
                                // closes the window after 3 seconds.
                                switch (lpSnippetPublishModel.operate) {
                                    case 2:
                                        cancelCountDown();
                                        if (subSbbWindowCount() <= 0) {
                                            iRouter.getSubjectByKey(EventKey.SbbShowToolBarWindow).onNext(0);
                                            iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
                                        }
                                        iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, true));
                                        break;
                                    case 0:
                                        commitBtn.setEnabled(false);
                                        isCloseByTeacher = true;
                                        cancelCountDown();
                                        requestSnippetSubmit();
                                        showTips(getString(R.string.sbb_student_revoke_tip), 3);
                                        // 老师收回，学生WindowStatus里面按钮不会响应
                                        if (iRouter != null && subSbbWindowCount() <= 0) {
                                            iRouter.getSubjectByKey(EventKey.SbbShowToolBarWindow).onNext(-1);
                                            iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
                                        }
                                        //3秒后关闭窗口
                                        Disposable closeDisposable = Observable.timer(3, TimeUnit.SECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(aLong -> {
                                                    if (iRouter != null) {
                                                        iRouter.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(getId(), layer, true));
                                                    }
                                                });
                                        disposables.add(closeDisposable);
                                        break;
                                }
                            }
                        });
        // When the separate window of a moved-out layer closes, the user is found in
        // sbbAllSubmitSet by the event's layer and put back: the teacher at the head, a student
        // re-sorted as READ. An EMPTY window first returns to ALL_COMMITTED, then the review tip
        // and the current page are refreshed.
        Disposable disposable6 = iRouter.getSubjectByKey(EventKey.SbbCloseWindow).observeOn(AndroidSchedulers.mainThread())
                .ofType(SbbCloseWindowEvent.class).filter(event -> BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()) && !isPublishToAll).subscribe(event -> {
                    if (windowStatus == SmallBlackboardStatus.ALL_COMMITTED || windowStatus == SmallBlackboardStatus.EMPTY) {
                        String layerTemp = event.layer;
                        IUserModel isRemoveUser = null;
                        for (IUserModel user : sbbAllSubmitSet) {
                            if (user.getNumber().equals(layerTemp)) {
                                isRemoveUser = user;
                                break;
                            }
                        }
                        if (isRemoveUser != null) {
                            if (NUM_ZERO.equals(layerTemp)) {//老师
                                sbbAllList.add(0, new SbbStatusModel(isRemoveUser, SbbStatusModel.SbbStatus.NORMAL));
                                sortSbbUserInternal();
                            } else {
                                sortSbbUser(new SbbStatusModel(isRemoveUser, SbbStatusModel.SbbStatus.READ), true);
                            }
                        }
                        if (windowStatus == SmallBlackboardStatus.EMPTY) {
                            windowStatus = SmallBlackboardStatus.ALL_COMMITTED;
                            changeSbbStatus(windowStatus);
                        }
                        updateCurrentReviewTips();
                        smallBlackboardView.goToPage(currentPage);
                    }
                });
        // At class end, when isAdmin() holds, the boards are taken back and the timer stops.
        Disposable disposable7 = iRouter.getLiveRoom().getObservableOfClassEnd().filter(integer -> isAdmin())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    //下课后收回
                    requestSnippetPublish(0);
                    cancelCountDown();
                });
        disposables.add(disposable);
        disposables.add(disposable2);
        disposables.add(disposable3);
        disposables.add(disposable6);
        disposables.add(disposable7);
    }

    /**
     * 老师预览当前学生的窗口显示几秒之后隐藏
     */
    private void startReviewPageUpdateCountingDown(String reviewUserName) {
        // The interval fires at 0, 1, 2 and 3 seconds and hides the name on tick 3, about three
        // seconds after it appears. A newer call disposes the older timer, so an old timer cannot
        // hide the new name early.
        currentReviewPageTv.setVisibility(View.VISIBLE);
        currentReviewPageTv.setText(reviewUserName);
        RxUtils.dispose(previewUpdateCountingDown);
        previewUpdateCountingDown = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (aLong >= 3) {
                currentReviewPageTv.setVisibility(View.INVISIBLE);
                RxUtils.dispose(previewUpdateCountingDown);
            }
        });
    }

    /**
     * Lowers the shared SbbWindowCount, never below zero, and returns the new value. A count of 1
     * becomes 0 and returns 0, which the callers take as the last board window being gone. A
     * missing value reads as 0 and stays 0.
     */
    private int subSbbWindowCount() {
        int sbbWindowCount = iRouter.getValueByKey(EventKey.SbbWindowCount, Integer.class, 0);
        iRouter.setObjectByKey(EventKey.SbbWindowCount, Math.max(--sbbWindowCount, 0));
        return Math.max(sbbWindowCount, 0);
    }

    /**
     * Flashes the name of the current layer's owner. The group badge shows only for users other
     * than teachers and assistants who belong to a group. The lookup prefers the group's user
     * object, which has groupItem set.
     */
    private void updateCurrentReviewTips() {
        LPUserModel user = getUserByLayer(layer);
        if (user != null) {
            startReviewPageUpdateCountingDown(user.getName());
        } else {
            currentReviewPageTv.setVisibility(View.INVISIBLE);
        }

        if (user != null && user.getType() != LPConstants.LPUserType.Teacher && user.getType() != LPConstants.LPUserType.Assistant) {
            LPUserModel lpUser = convertGroupUser(user.number);
            if (lpUser != null) {
                user = lpUser;
            }
            if (user.groupId != 0 && user.groupItem != null) {
                groupLayout.setVisibility(View.VISIBLE);
                tvGroupName.setText(user.groupItem.name);
                circleColorView.setColor(Color.parseColor(user.groupItem.color));
            } else {
                groupLayout.setVisibility(View.GONE);
            }
        } else {
            groupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新底部页码提示
     */
    private void updateFooterPageTips(int page) {
        // Does nothing when pageContainer is null (the student footer) or before a publish.
        // Otherwise page is stored as currentPage and shown as page/count, for example 2/5; the
        // tip hides when there is at most one page.
        if (pageContainer == null) {
            return;
        }
        if (windowStatus != SmallBlackboardStatus.TEACHER_TO_PUBLISH && windowStatus != SmallBlackboardStatus.TEACHER_INIT
                && windowStatus != SmallBlackboardStatus.TEACHER_SELECT) {
            currentPage = page;
            if (smallBlackboardView.getItemCount() <= 1) {
                pageContainer.setVisibility(View.GONE);
            } else {
                pageContainer.setVisibility(View.VISIBLE);
                pageTipTv.setText(page + "/" + smallBlackboardView.getItemCount());
            }
        }
    }

    /**
     * Windows are equal when their layers are equal. A window with no layer equals nothing, not
     * even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmallBlackboardWindow)) {
            return false;
        }
        if (layer == null) {
            return false;
        }
        return layer.equals(((SmallBlackboardWindow) obj).layer);
    }

    /**
     * Deletes the shapes of this window on page 0 by sending the layer "all".
     */
    public void eraseAllShape() {
        LPResRoomShapeDelModel model = new LPResRoomShapeDelModel();
        model.docId = windowId;
        model.page = 0;
        model.layer = "all";
        model.shapeId = "";
        shapeVM.eraseShape(model, true);
    }

    /**
     * Deletes one shape by id on the current layer, and returns true after sending the request
     * through ShapeVM.
     */
    @Override
    public boolean eraseShape(Shape shape, String uid, int page) {
        LPResRoomShapeDelModel lpResRoomShapeDelModel = new LPResRoomShapeDelModel();
        lpResRoomShapeDelModel.docId = windowId;
        lpResRoomShapeDelModel.page = page;
        lpResRoomShapeDelModel.shapeId = shape.id;
        lpResRoomShapeDelModel.layer = layer;
        shapeVM.eraseShape(lpResRoomShapeDelModel, true);
        return true;
    }

    /**
     * Asks the dispatcher which shapes to erase on page 0 under the key layer_windowId, the same
     * form as the identity set in instantiateWhiteboardView. Teachers and assistants erase without
     * a filter, as does anyone when the partner config allows erasing teacher strokes. Everyone
     * else skips shapes by teachers and assistants. An empty result sends nothing.
     */
    public void eraseShapes() {
        String userId = layer + "_" + windowId;
        String shapeIdResult = "";
        if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher || liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            shapeIdResult = shapeDispatcher.eraseShapes(userId, 0);
        } else if (liveRoom.getPartnerConfig().enableEraseTeacherPaint) {
            shapeIdResult = shapeDispatcher.eraseShapes(userId, 0);
        } else {
            shapeIdResult = shapeDispatcher.eraseFilterShapes(userId, 0, LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant);
        }
        if (TextUtils.isEmpty(shapeIdResult)) {
            return;
        }

        LPResRoomShapeDelModel model = new LPResRoomShapeDelModel();
        model.docId = windowId;
        model.page = 0;
        model.shapeId = shapeIdResult;
        model.layer = layer;
        shapeVM.eraseShape(model, true);
    }

    /**
     * Returns the id kept by setCurrentLayer. If none was kept, the current windowId is stored on
     * the first call, so later changes to windowId do not change what this returns.
     */
    @Override
    public String getId() {
        if (TextUtils.isEmpty(originWindowId)) {
            originWindowId = windowId;
        }
        return originWindowId;
    }

    /**
     * Fresh teacher setup. It clears all lists and makes a single page "0", whose synthetic entry
     * copies the teacher's name and user id under number "0". It needs the adapter and list from
     * onCreateContentView, and then shows the publish choices.
     */
    public void init() {
        layerList.clear();
        sbbAllList.clear();
        sbbAllSubmitSet.clear();
        layerList.add(NUM_ZERO);
        LPUserModel currentUser = (LPUserModel) iRouter.getLiveRoom().getCurrentUser();
        LPUserModel user = new LPUserModel();
        user.number = NUM_ZERO;
        user.name = currentUser.name;
        user.userId = currentUser.userId;
        sbbAllList.add(new SbbStatusModel(user, SbbStatusModel.SbbStatus.NORMAL));
        smallBlackboardView.initData(layerList);
        initExpandableListView();
        changeSbbStatus(SmallBlackboardStatus.TEACHER_INIT);
    }

    /**
     * 初始状态
     */
    public void initStatus(LPSnippetPullResModel lpSnippetPullResModel, SmallBlackboardStatus windowStatus) {
        // Restores a window from a pull response. A teacher listing participants gets their own
        // page unless the response says the teacher is in publish status, followed by the known
        // participants; anyone else gets the single current layer. An active publish resumes its
        // countdown from the server's start time.
        layerList.clear();
        sbbAllList.clear();
        sbbAllSubmitSet.clear();
        if (BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()) && !isPublishToAll) {//老师列表状态
            LPUserModel currentUser = (LPUserModel) iRouter.getLiveRoom().getCurrentUser();
            LPUserModel user = new LPUserModel();
            user.number = NUM_ZERO;
            user.name = currentUser.name;
            user.userId = currentUser.userId;
            if (!lpSnippetPullResModel.isTeacherInPublishStatus) {
                layerList.add(NUM_ZERO);
                sbbAllList.add(new SbbStatusModel(user, SbbStatusModel.SbbStatus.NORMAL));
            }
            initExpandableListView();
            addSbbUser(lpSnippetPullResModel);
        } else {//学生
            layerList.add(layer);
        }
        if (!isPublishToAll) {
            if (lpSnippetPullResModel.isActive) {//发布中，启动发布倒计时
                duration = lpSnippetPullResModel.duration;
                timeStart = lpSnippetPullResModel.timeStart;
                startCountingDown(duration, timeStart);
            }
        }
        smallBlackboardView.initData(layerList);
        // In publish status the teacher's own page is left out, so the first participant becomes
        // current: layers [12, 34] make layer "12".
        if (lpSnippetPullResModel.isTeacherInPublishStatus && layerList.size() > 0) {
            layer = layerList.get(0);
        }
        shapeVM.requestPageAllShape(windowId, 0, layer, true);
        // A teacher with no layers is forced to EMPTY, whatever state was passed in. Every state
        // except PUBLISH_TO_ALL then shows the board toolbar with 1.
        if (layerList.isEmpty() && BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())) {
            windowStatus = SmallBlackboardStatus.EMPTY;
        }
        changeSbbStatus(windowStatus);
        if (windowStatus != SmallBlackboardStatus.PUBLISH_TO_ALL) {
            iRouter.getSubjectByKey(EventKey.SbbShowToolBarWindow).onNext(1);
        }
    }

    /**
     * The maximize icon cycles: a minimized window is restored, a window maximized in sync is
     * reset, and any other window maximizes in sync.
     */
    @Override
    public void initTopTitleView() {
        ivClose = dragScaleRelativeLayout.findViewById(R.id.window_titled_close);
        ivMaxSync = dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_sync_layer);
        minIv = dragScaleRelativeLayout.findViewById(R.id.window_titled_min_in_sync_layer);
        ivMaxSync.setOnClickListener(v -> {
            isReceiveOrder = false;
            if (isMinInSync) {
                resetMinInSync();
            } else {
                if (isMaxInSync) {
                    resetInSync();
                } else {
                    maxInSync();
                }
            }
        });
        minIv.setOnClickListener((v) -> {
            minInSync();
        });
    }

    /**
     * Only a window not in teacher mode keeps the board, for image upload. Each board gets this
     * window as send listener and the identity uid_windowId. It also takes the current ShapePaint
     * settings, the user's role and the erase rule, is registered with the dispatcher, and
     * requests the shapes already on layer uid.
     */
    @Override
    public void instantiateWhiteboardView(WhiteboardView whiteboardView, String uid, int width, int height) {
        if (!isTeacher) {
            this.whiteboardView = whiteboardView;
        }
        whiteboardView.setShapeSendListener(this);
        whiteboardView.setIdentity(uid + "_" + windowId, 0, 0);
        // Boards created during review are read-only, matching the dispatcher's touch state.
        if (windowStatus == SmallBlackboardStatus.TEACHER_REVIEW) {
            whiteboardView.setTouchAble(false);
        }
        whiteboardView.setCustomShapeStrokeWidth(shapePaint.getCustomStrokeWidth());
        whiteboardView.setShapeStrokeWidth(shapePaint.getDoodleStrokeWidth());
        whiteboardView.setShapeColor(shapePaint.getShapeColor());
        whiteboardView.setPaintTextSize(shapePaint.getTextSize());
        whiteboardView.setCustomShapeType(shapePaint.getShapeType());
        whiteboardView.setPPTEditMode(shapePaint.getPPtEditMode());
        whiteboardView.setUserRole(liveRoom.getCurrentUser().getType());
        whiteboardView.setEnableEraseTeacherPaint(liveRoom.getPartnerConfig().enableEraseTeacherPaint);
        // A double tap on a shape sends its text for editing. The cast assumes the tapped shape is
        // a TextShape.
        whiteboardView.setOnDoubleTapListener(new OnDoubleTapListener2() {
            @Override
            public void onDoubleTapOnShape(Shape shape) {
                //双击文字编辑
                iRouter.getSubjectByKey(EventKey.EditTextShape).onNext(((TextShape) shape).getText());

            }

            @Override
            public void onDoubleTapConfirmed() {

            }
        });
        shapeDispatcher.addWhiteboard(whiteboardView);
        shapeDispatcher.setWhiteboardWidthAndHeight(width, height);
        shapeVM.requestPageAllShape(windowId, 0, uid, true);
    }

    /**
     * Sends laser pointer moves. Hover traces are dropped unless the partner config shows them;
     * when it does, they go out as doodles with the shape's color in hex. Only LaserShape
     * instances are sent.
     */
    @Override
    public void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo whiteDrawViewInfo) {
        if (shape == null) return;
        if (shape.isHoverTrace && !liveRoom.getPartnerConfig().livePainterShowTraceBeforeDraw) {
            return;
        }
        LPResRoomShapeSingleModel model = new LPResRoomShapeSingleModel();
        model.docId = windowId;
        model.layer = layer;
        model.shape = LPShapeConverter.getModelFromShape(shape, whiteDrawViewInfo.viewWidth, whiteDrawViewInfo.viewHeight, whiteDrawViewInfo.offsetWidth, whiteDrawViewInfo.offsetHeight, 1);
        if (shape.isHoverTrace && liveRoom.getPartnerConfig().livePainterShowTraceBeforeDraw) {
            model.shape.setShapeType(LPConstants.ShapeType.Doodle);
            model.shape.strokeStyle = LPShapeConverter.getColorHex(shape.getPaint().getColor());
        }
        if (shape instanceof LaserShape) {
            shapeVM.requestShapeLaserUpdate(model, true);
        }
    }

    @Override
    public void maxInFull() {
        super.maxInFull();
        // After the size change the board is measured again and its shapes are reloaded, as in the
        // other max and reset overrides.
        invalidateCurrentPage();
    }

    @Override
    public void maxInSync() {
        super.maxInSync();
        invalidateCurrentPage();
    }

    /**
     * Adds this window to the shared MinimizeWindows list. With two or more minimized, this
     * window's title is saved in the view's tag and replaced by the multi label, and the first
     * minimized window does the same through minSbbOwner. resetMinSbbOwner restores the saved
     * title.
     */
    @Override
    public void minInSync() {
        List<SmallBlackboardWindow> list = iRouter.getListByKey(EventKey.MinimizeWindows, SmallBlackboardWindow.class);
        list.add(this);
        iRouter.setObjectByKey(EventKey.MinimizeWindows, list);
        if (list.size() > 1) {
            sbbOwnerTv.setTag(sbbOwnerTv.getText().toString());
            sbbOwnerTv.setText(getString(R.string.bjy_group_sbb_multi));
            list.get(0).minSbbOwner();
        }
        super.minInSync();
    }

    /**
     * Returns early if the multi label is already shown, so the tag keeps the real title and does
     * not get the label written over it.
     */
    public void minSbbOwner() {
        if (sbbOwnerTv.getText().toString().equals(getString(R.string.bjy_group_sbb_multi))) {
            return;
        }
        List<SmallBlackboardWindow> list = iRouter.getListByKey(EventKey.MinimizeWindows, SmallBlackboardWindow.class);
        if (list.size() > 1) {
            sbbOwnerTv.setTag(sbbOwnerTv.getText().toString());
            sbbOwnerTv.setText(getString(R.string.bjy_group_sbb_multi));
        }
    }

    /**
     * Refreshes group data on both seat lists before redrawing, so badges follow group changes.
     * The adapter must already exist.
     */
    public void notifyList() {
        convertGroupUser(sbbOnSeatUserList);
        convertGroupUser(sbbDownSeatUserList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Inflates a new content layout on every call. The SmallBlackboardView is built only once and
     * capped through setMaxPage(2), and it is detached from its old parent before being added,
     * because a view can have only one parent. Shape selection changes go to Action2ShapeSelected.
     */
    @Override
    public void onCreateContentView(Context context) {
        View containerView = LayoutInflater.from(context).inflate(R.layout.layout_sbb_window_content, rlContentContainer);
        if (smallBlackboardView == null) {
            smallBlackboardView = new SmallBlackboardView(context, this);
            smallBlackboardView.initViewpager(ThemeDataUtil.getResIdByAttributeId(
                    context, R.attr.base_theme_blackboard_color));
            smallBlackboardView.setMaxPage(2);
            smallBlackboardView.setOnShapeSelectedListener(selected ->
                    iRouter.getSubjectByKey(EventKey.Action2ShapeSelected).onNext(selected));
        }
        ssbReviewStudentFl = containerView.findViewById(R.id.sbb_window_commit_status_root_ll);

        FrameLayout contentContainerFl = containerView.findViewById(R.id.sbb_window_content_container);
        UtilsKt.removeViewFromParent(smallBlackboardView.getView());
        contentContainerFl.addView(smallBlackboardView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initCommitStatusView(containerView);
    }

    @Override
    public void onCreateFooterView(Context context) {

    }

    /**
     * takeBackCountingDownTv is also assigned in the student branch of initFooterView, so it
     * points to whichever binding ran last.
     */
    @Override
    public void onCreateTopView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_sbb_top_title, rlTitleContainer);
        takeBackCountingDownTv = rlTitleContainer.findViewById(R.id.sbb_counting_down_iv);
    }

    /**
     * DEFAULT_MIN_SIZE is static, so setting 192 here affects every later read of
     * BaseTitledWindow.DEFAULT_MIN_SIZE. otherSizeRatio is set to 1.875 before super builds the
     * view.
     */
    @Override
    public View onCreateView(Context context) {
        BaseTitledWindow.DEFAULT_MIN_SIZE = 192;
        otherSizeRatio = 1.875f;
        return super.onCreateView(context);
    }

    /**
     * Releases the pager, the paint listener, the dispatcher and the room reference, then every
     * subscription and timer, before the base cleanup. disposables.clear() disposes the
     * subscriptions but leaves the container usable.
     */
    @Override
    public void onDestroy() {
        smallBlackboardView = null;
        if (shapePaint != null) {
            shapePaint.unregisterShapePaintListener(this);
        }
        if (shapeDispatcher != null) {
            shapeDispatcher.onDestroy();
        }
        if (liveRoom != null) {
            liveRoom = null;
        }
        disposables.clear();
        cancelCountDown();
        RxUtils.dispose(previewUpdateCountingDown);
        RxUtils.dispose(disposableOfPermission);
        RxUtils.dispose(disposableOfUploadImg);
        super.onDestroy();
    }

    /**
     * Switches to the layer of the new page and updates the tips with a 1-based page number. A
     * submission seen for the first time turns READ. Positions index sbbAllList because it shares
     * layerList's order, and positions past its end are skipped. The layer's shapes are then
     * requested.
     */
    @Override
    public void onPageChange(int currentPosition, String pageLayer) {
        LPLogger.e("sbb", "shape onPageChange position=" + currentPosition + ", layer=" + pageLayer);
        layer = pageLayer;
        updateCurrentReviewTips();
        updateFooterPageTips(currentPosition + 1);
        if (currentPosition < sbbAllList.size()) {
            if (sbbAllList.get(currentPosition).sbbStatus == SbbStatusModel.SbbStatus.COMMIT) {
                sbbAllList.get(currentPosition).sbbStatus = SbbStatusModel.SbbStatus.READ;
                adapter.notifyDataSetChanged();
            }
        }
        shapeVM.requestPageAllShape(windowId, 0, pageLayer, true);
    }

    /**
     * Subscribes to room events when the base reports a change and the room is online. It always
     * returns true.
     */
    @Override
    public boolean onRoomStatusChange(boolean onLine) {
        if (super.onRoomStatusChange(onLine)) {
            if (onLine) {
                startObservable();
            }
        }
        return true;
    }

    /**
     * A tap on the board background is sent on BgSingleTapConfirmed.
     */
    @Override
    public void onViewTap(View view, float x, float y) {

        if (iRouter != null) {
            iRouter.getSubjectByKey(EventKey.BgSingleTapConfirmed).onNext(true);
        }
    }

    @Override
    public void resetInFull() {
        super.resetInFull();
        invalidateCurrentPage();
    }

    @Override
    public void resetInSync() {
        super.resetInSync();
        invalidateCurrentPage();
    }

    /**
     * While a student writes, the close icon stays hidden after the window is restored.
     */
    @Override
    public void resetMinInSync() {
        super.resetMinInSync();
        if (windowStatus == SmallBlackboardStatus.STUDENT_WRITING) {
            ivClose.setVisibility(View.GONE);
        }
    }

    /**
     * Restores a minimized window by setting views and flags directly instead of calling
     * super.resetMinInSync. It then reapplies maximize-in-sync or maximize-in-full with the
     * matching icon, and keeps the close icon hidden while a student writes.
     */
    public void resetMinInSyncWithoutEvent() {
        if (isMinInSync) {
            contentOuterContainer.setVisibility(View.VISIBLE);
            rlFooterContainer.setVisibility(View.VISIBLE);
            minIv.setVisibility(View.VISIBLE);
            ivScale.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        }
        ivMaxSync.setImageDrawable(maxDrawable);
        if (isMaxInSync) {
            maxInSync();
            ivMaxSync.setImageDrawable(maxResetDrawable);
        } else if (isMaxInFull) {
            maxInFull();
            ivMaxSync.setImageDrawable(fullResetDrawable);
        }
        isMinInSync = false;
        if (windowStatus == SmallBlackboardStatus.STUDENT_WRITING) {
            ivClose.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the title saved by minInSync or minSbbOwner, but only while the multi label is
     * still shown.
     */
    public void resetMinSbbOwner() {
        final Object tag = sbbOwnerTv.getTag();
        if (tag instanceof String && sbbOwnerTv.getText().toString().equals(getString(R.string.bjy_group_sbb_multi))) {
            sbbOwnerTv.setText((String) tag);
        }
    }

    /**
     * Sends a finished shape on page 0 of the current layer. The view geometry is passed for
     * conversion and the dash type is copied; hasAppend tells ShapeVM whether parts were already
     * streamed.
     */
    @Override
    public void sendShape(Shape shape, LPWhiteboardViewInfo whiteDrawViewInfo) {
        LPResRoomShapeSingleModel model = new LPResRoomShapeSingleModel();
        model.shape = LPShapeConverter.getModelFromShape(shape, whiteDrawViewInfo.viewWidth, whiteDrawViewInfo.viewHeight, whiteDrawViewInfo.offsetWidth, whiteDrawViewInfo.offsetHeight, shape instanceof DoodleShape ? 0 : 1);
        model.docId = windowId;
        model.page = 0;
        model.layer = layer;
        model.shape.dashType = whiteDrawViewInfo.dashType;
        shapeVM.requestShapeAdd(model, whiteDrawViewInfo.hasAppend, true);
    }

    /**
     * Sends one appended part of a shape, with its index and the end flag from the view info.
     */
    @Override
    public void sendShapeAppend(Shape shape, LPWhiteboardViewInfo whiteDrawViewInfo, int index) {
        LPResRoomShapeSingleModel model = new LPResRoomShapeSingleModel();
        model.docId = windowId;
        model.layer = layer;
        model.shape = LPShapeConverter.getModelFromShape(shape, whiteDrawViewInfo.viewWidth, whiteDrawViewInfo.viewHeight, whiteDrawViewInfo.offsetWidth, whiteDrawViewInfo.offsetHeight, 0);
        model.shape.index = index;
        model.shape.isEnd = whiteDrawViewInfo.isEnd;
        shapeVM.requestShapeAppend(model, true);
    }

    /**
     * Sets windowId, originWindowId and the layer from an id. An id that starts with the prefix is
     * used as is for both ids. Otherwise the text from the prefix on becomes windowId and the full
     * id stays in originWindowId, so "57_s_0_99" gives windowId "s_0_99".
     */
    public void setCurrentLayer(String windowId) {
        if (windowId.startsWith(SBB_ID_PREFIX)) {
            this.originWindowId = windowId;
            this.windowId = windowId;
        } else {
            //小班课白板消息
            int i = windowId.indexOf(SBB_ID_PREFIX);
            if (i != -1) {
                this.windowId = windowId.substring(i);
            } else {
                this.windowId = windowId;
            }
            this.originWindowId = windowId;
        }
        // The layer comes from the parameter, which hides the field of the same name. "57_s_0_99"
        // gives layer "57", while "s_0_99" gives "s", which is not numeric and becomes "0".
        int index = windowId.indexOf(SBB_ID_INFIX);
        if (index != -1) {
            layer = windowId.substring(0, index);
            //如果不是数字
            if (!StringUtils.isNumeric(layer)) {
                layer = "0";
            }
        }
        if (("0".equals(layer)) && !BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())) {
            //老师多级发送排序钉住时，前端将layer传成0，但对于学生来说layer的数字字符串代表的是其对应的number
            //如果是学生却是layer是"0"，是因为该窗口为老师岔开私聊的窗口，则直接取当前学生的number
            if (windowId.startsWith(SBB_ID_PREFIX)) {
                layer = iRouter.getLiveRoom().getCurrentUser().getNumber();
            }
        }
    }

    /**
     * Sends edited shapes as one batch on the current layer. A null or empty list sends nothing.
     */
    @Override
    public void shapeUpdate(List<Shape> shapes, LPWhiteboardViewInfo whiteDrawViewInfo) {
        if (shapes != null && shapes.size() != 0) {
            LPResRoomShapeMultipleModel multipleModel = new LPResRoomShapeMultipleModel();
            multipleModel.docId = windowId;
            multipleModel.layer = layer;
            List<LPShapeModel> shapeModels = new ArrayList<>();
            for (Shape shape : shapes) {
                shapeModels.add(LPShapeConverter.getModelFromShape(shape, whiteDrawViewInfo.viewWidth, whiteDrawViewInfo.viewHeight,
                        whiteDrawViewInfo.offsetWidth, whiteDrawViewInfo.offsetHeight, 1));
            }
            multipleModel.shapeList = shapeModels;
            shapeVM.requestShapeUpdate(multipleModel, true);
        }
    }

    /**
     * True only on publish-to-all windows whose nickname checkbox exists and is checked.
     */
    public boolean shouldShowOwnerName() {
        if (isPublishToAll && showNickNameCheckbox != null) {
            return showNickNameCheckbox.isChecked();
        }
        return false;
    }

    /**
     * With no name, the generic title shows and the group badge hides. Otherwise the number before
     * the first infix of docId picks the group badge. docId must contain the infix, or
     * substring(0, -1) throws. The name goes through UtilsKt.getEncodePhoneNumber before it is
     * formatted.
     */
    public void showWindowOwnerName(LPDocViewElementModel docViewElementModel) {
        if (TextUtils.isEmpty(docViewElementModel.name)) {
            sbbOwnerTv.setText(getString(R.string.small_blackboard));
            viewContainer.setVisibility(View.GONE);
        } else {
            LPUserModel lpUserModel = convertGroupUser(docViewElementModel.docId.substring(0, docViewElementModel.docId.indexOf(SBB_ID_INFIX)));
            if (lpUserModel != null && lpUserModel.groupId != 0 && lpUserModel.groupItem != null) {
                viewContainer.setVisibility(View.VISIBLE);
                tvGroupNameSbb.setText(lpUserModel.groupItem.name);
                circleColorViewSbb.setColor(Color.parseColor(lpUserModel.groupItem.color));
            } else {
                viewContainer.setVisibility(View.GONE);
            }
            sbbOwnerTv.setText(getView().getContext().getString(R.string.sbb_owner_name, UtilsKt.getEncodePhoneNumber(docViewElementModel.name)));
        }
    }

    /**
     * Flattens all groups and puts each group's item on its users. It then copies groupId and
     * groupItem onto every entry with a matching number. Users in no group keep their old values,
     * and every entry must hold an LPUserModel for the cast.
     */
    private void convertGroupUser(List<SbbStatusModel> list) {
        List<LPGroupItem> groupList = iRouter.getLiveRoom().getOnlineUserVM().getGroupList();
        List<LPUserModel> groupUsers = new ArrayList<>();
        for (LPGroupItem item : groupList) {
            for (LPUserModel model : item.userModelList) {
                model.groupItem = item.groupItemModel;
                groupUsers.add(model);
            }
        }
        for (SbbStatusModel model : list) {
            for (LPUserModel groupUser : groupUsers) {
                if (model.user.getNumber().equals(groupUser.getNumber())) {
                    LPUserModel user = (LPUserModel) model.user;
                    user.groupId = groupUser.groupId;
                    user.groupItem = groupUser.groupItem;
                }
            }
        }
    }

    /**
     * Batch form: only users not yet in sbbAllList are placed into a seat list, so an existing
     * entry keeps its status. The combined lists are rebuilt once at the end.
     */
    private void sortSbbUser(List<SbbStatusModel> user) {
        for (SbbStatusModel status : user) {
            if (!sbbAllList.contains(status)) {
                if (isActiveUser(status.user)) {
                    if (!sbbOnSeatUserList.contains(status)) {
                        sbbOnSeatUserList.add(status);
                    }
                } else {
                    if (!sbbDownSeatUserList.contains(status)) {
                        sbbDownSeatUserList.add(status);
                    }
                }
            }
        }
        sortSbbUserInternal();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        RxUtils.dispose(timerDisposable);
    }

    /**
     * 清除所有笔迹shape
     */
    private void clearAllShapeWithDialog() {
        // After confirmation, erases every shape on the current layer only, unlike eraseAllShape,
        // which sends the layer "all".
        SmallBlackboardDialogUtil.showDialog(getView(), getString(R.string.sbb_clear_all_shape_tip), v -> {
            LPResRoomShapeDelModel model = new LPResRoomShapeDelModel();
            model.docId = windowId;
            model.layer = layer;
            shapeVM.eraseAllShape(model, true);
        });
    }

    /**
     * Posted to the board view so it runs after the pending layout, when the measured size matches
     * the new window size. The dispatcher gets that size and the current layer's shapes are
     * reloaded.
     */
    private void invalidateCurrentPage() {
        smallBlackboardView.getView().post(() -> {
            shapeDispatcher.setWhiteboardWidthAndHeight(smallBlackboardView.getView().getMeasuredWidth(),
                    smallBlackboardView.getView().getMeasuredHeight());
            shapeVM.requestPageAllShape(windowId, 0, layer, true);
        });
    }

    @Override
    public boolean canBringToForeground() {
        return true;
    }

    @Override
    public void destroyWhiteboardView(WhiteboardView whiteboardView) {
        shapeDispatcher.removeWhiteboard(whiteboardView);
    }

    public void invalidateTextBoundary() {
        shapeDispatcher.invalidateCurrentPage();
    }

    @Override
    public void onSendDrawTextConfirmed(String text, String shapeId) {
        shapeDispatcher.sendDrawTextConfirmed(text, shapeId);
    }

    /**
     * Each ShapePaint callback passes the toolbar change to the dispatcher. Boards created later
     * read the same settings from ShapePaint in instantiateWhiteboardView.
     */
    @Override
    public void onShapeColorChange(int color) {
        shapeDispatcher.setPaintColor(color);
    }

    @Override
    public void onShapeCustomStrokeWidthChange(float strokeWidth) {
        shapeDispatcher.setCustomShapeStrokeWidth(strokeWidth);
    }

    @Override
    public void onShapeDoodleStrokeWidthChange(float strokeWidth) {
        shapeDispatcher.setShapeStrokeWidth(strokeWidth);
    }

    @Override
    public void onShapeEditModeChange(LPConstants.PPTEditMode editMode) {
        shapeDispatcher.setPPTEditMode(editMode);
    }

    @Override
    public void onShapeTextSizeChange(int textSize) {
        shapeDispatcher.setPaintTextSize(textSize);
    }

    @Override
    public void onShapeTypeChange(LPConstants.ShapeType shapeType) {
        shapeDispatcher.setCustomShapeType(shapeType);
    }

    public void setPPTEditMode(LPConstants.PPTEditMode editMode) {
        shapeDispatcher.setPPTEditMode(editMode);
    }

    public void setToAll(boolean toAll) {
        this.toAll = toAll;
    }
}
