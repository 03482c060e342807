/*
 * Builds the bottom toolbar of a class room and connects its buttons to room actions. It inflates
 * the toolbar layout and hides or shows buttons according to room type, the current user's role
 * and partner config flags. Button clicks, mostly throttled Rx click streams, go either to a
 * BottomMenuPresenter or onto router event subjects. The presenter calls back through the
 * BottomMenuContract.View methods to redraw icons, badges and popups. Nothing is wired until
 * onRoomStatusChange reports a started live and runs initView; a stop runs onDestroy, which
 * cancels the collapse animation, the record tip, the timer disposables held in fields and the
 * writing-board wrapper.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.HandsUpRemindPopupWindow;
import com.baijiayun.groupclassui.dialog.StudyHangDialog;
import com.baijiayun.groupclassui.dialog.StudyRankDialog;
import com.baijiayun.groupclassui.dialog.TimerNoteDialog;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.widget.ToggleSpeakerVolumeView;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.groupclassui.window.study.DisplayStudyQuestion;
import com.baijiayun.groupclassui.window.study.QuestionNewWindow;
import com.baijiayun.groupclassui.window.study.QuestionSelectWindow;
import com.baijiayun.groupclassui.window.study.StudyModeWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livebase.widgets.dialog.CommonDialog;
import com.baijiayun.livebase.widgets.dialog.NoteDialog;
import com.baijiayun.livecore.listener.OnCountDownListener;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.models.roomresponse.LPResCloudRecordModel;
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsPopupWindow;
import com.baijiayun.liveuibase.toolbox.zxyb.WritingBoardWrapper;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.widgets.common.DotProgressView;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ble.BleScanResult;

/**
 * Acts as the View side of BottomMenuContract; the presenter is created inside initView with this
 * window as its view, and the show* methods below are the callbacks it drives.
 */
public class BottomMenuWindow extends InteractiveBaseWindow implements BottomMenuContract.View {

    /**
     * Mic and camera icons use the selected state to mean "off": showMicStatus and
     * showCameraStatus set selected to the negation of the open flag. Both stay null until
     * initView runs, which is why those methods null-check.
     */
    private ImageView ivMic;
    private ImageView ivCamera;
    /**
     * Assigned only in initView; setPresenter leaves it untouched, so every click handler relies
     * on initView having run first.
     */
    private BottomMenuContract.Presenter presenter;
    /**
     * While true, showChatWindowRedPoint keeps the chat badge hidden even when a new message
     * arrives.
     */
    private boolean isChatDialogShowing = false;
    private StudyModeWindow studyModeWindow;//选模式Window
    /**
     * Kept outside compositeDisposable so switchStudyRoomMode can dispose and replace it on each
     * switch; onDestroy and unSubscribe both dispose it.
     */
    private Disposable disposableOfReEnter;
    private QuestionNewWindow questionNewWindow;//老师提问
    /**
     * Drives the five-second auto-dismiss of questionNewWindow; replaced on every new answer and
     * disposed when the user taps the window.
     */
    private Disposable disposableOfTimer;
    private BonusPointsPopupWindow bonusPointsPopupWindow;
    /**
     * Drives the two-second auto-dismiss of the bonus-points popup; the popup's dismiss listener
     * also disposes it.
     */
    private Disposable disposableOfBonusPointsTimer;
    /**
     * Suppresses record-status toasts until the first Recording status has been seen. Example:
     * Stopped arrives first, so there is no toast and the flag stays true; then Recording arrives,
     * still no toast but the flag flips; the next Stopped shows a toast.
     */
    private boolean isFirstCallRecordStatus = true;
    private PopupWindow recordTipPopupWindow;
    /**
     * Second condition that hides the chat badge, set by showFloatChatWindowShowingStatus.
     */
    private boolean isFloatChatWindowShowing;
    /**
     * Local copy of the DisplayEyeCare subject value; read once in initView and then flipped
     * locally on each click rather than re-read.
     */
    private boolean eyeCareIsEnable = false;

    /**
     * Sets up the container animation listener, the layout position for the default template and
     * the initial set of visible buttons. The casts here and in initView require the context to be
     * an AppCompatActivity.
     */
    public BottomMenuWindow(Context context) {
        super(context);
        // Each toggle replaces this AnimatorSet with a new one that gets its own listener, so a
        // set never holds more than one listener.
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimationSetListener($.id(R.id.window_bottom_menu_container).view()));
        // A null template type is treated the same as DEFAULT here; only those templates get the
        // explicit bottom-right layout params.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == null
                || iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.END | Gravity.BOTTOM;
            // The bottom margin adds the navigation bar height to the configured margin, so the
            // toolbar sits above the system bar. For example, a 48px bar and a 16px margin give
            // 64px.
            lp.bottomMargin = (int) (DisplayUtils.getNavigationBarHeight((AppCompatActivity) context)
                    + context.getResources().getDimension(R.dimen.bjysc_bottom_menu_window_margin_bottom));
            view.setLayoutParams(lp);
        }

        // Each button is a TextView with a start compound drawable; changeTextDrawableSize gives
        // every icon the same square size before any later state change swaps it.
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_record).view(), R.drawable.ic_interactive_cloud_record_normal);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_mute_all_student).view(), R.drawable.ic_close_all_stu_mic);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_unmute_all_student).view(), R.drawable.ic_open_all_stu_mic);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_forbid_hands_up).view(), R.drawable.ic_interactive_forbid_handsup_off);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_list).view(), R.drawable.ic_interactive_user_list_off);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_homework_enter).view(), R.drawable.base_ic_homework_enter);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_bonus_points).view(), R.drawable.bjy_group_ic_bonus_points);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_chat).view(), R.drawable.bjy_group_ic_chat_off);
        //如果是自习室：
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            // In a study room the record and mute-all controls are removed, the rank button
            // appears, and the gallery button becomes a mode selector whose starting icon is the
            // self-study mode.
            $.id(R.id.window_bottom_menu_record).gone();
            $.id(R.id.window_bottom_menu_mute_all_student).gone();
            $.id(R.id.window_bottom_menu_unmute_all_student).gone();
            $.id(R.id.window_bottom_menu_study_rank).visible();
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_study_rank).view(), R.drawable.bjysc_ic_study_rank);
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_study);
            if (DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_study));
            }
            // Only students and visitors get the hang-up and quick-question icons configured here;
            // other roles in a study room keep those buttons in their layout default state.
            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Visitor) {
                $.id(R.id.window_bottom_menu_study_hang).visible();
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_quick_question).view(), R.drawable.bjysc_ic_study_quick_question);
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_study_hang).view(), R.drawable.bjysc_ic_study_hang);
            }
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.ic_interactive_gallery);
        }
        // The partner config checks run after the role and room checks, so a disabled flag hides a
        // button even if an earlier branch showed it.
        if (iRouter.getLiveRoom().getPartnerConfig().disableRecordStatus()) {
            $.id(R.id.window_bottom_menu_record).gone();
        }
        if (!iRouter.getLiveRoom().getPartnerConfig().enableOperateAllMic) {
            $.id(R.id.window_bottom_menu_mute_all_student).gone();
            $.id(R.id.window_bottom_menu_unmute_all_student).gone();
        }
        if (!iRouter.getLiveRoom().getPartnerConfig().enableSwitchRoomLayout) {
            $.id(R.id.window_bottom_menu_gallery).gone();
        }
        if (!iRouter.getLiveRoom().getPartnerConfig().enableForbidRaiseHand) {
            $.id(R.id.window_bottom_menu_forbid_hands_up).gone();
        }
        // Bonus points is the only button set both ways here, so its visibility depends solely on
        // the toolbox setting.
        if (iRouter.getLiveRoom().getToolBoxVM().enableUseBonusPoints()) {
            $.id(R.id.window_bottom_menu_bonus_points).visible();
        } else {
            $.id(R.id.window_bottom_menu_bonus_points).gone();
        }
    }

    /**
     * Inflates with no parent, so layout params from the XML root are not applied; the constructor
     * supplies them for the default template.
     */
    @Override
    public View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_bottom_menu, null);
    }

    /**
     * Returning false leaves touch events unconsumed so they pass on to whatever lies below.
     */
    @Override
    public boolean onTouchEvent(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void setPresenter(BottomMenuContract.Presenter presenter) {

    }

    /**
     * Created anew by each initView and released in onDestroy; the DisPlayBleDialog subscription
     * null-checks it before use.
     */
    private WritingBoardWrapper writingboardWrapper;

    /**
     * Wires every button and subscription; runs from onRoomStatusChange each time the live starts.
     * Presenter creation comes first because every click handler below calls it.
     */
    @SuppressLint("NewApi")
    private void initView() {
        setBasePresenter(presenter = new BottomMenuPresenter(this, context));
        ShadowUtil.setViewBoundShadow(view.findViewById(R.id.window_bottom_menu_container_copy));
        // The three role checks are independent; a user type that matches none of them, such as a
        // visitor, keeps every button the constructor left visible.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            showStudentView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            showTeacherView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            showAssistantView();
        }

        // The writing-board button starts visible only when the feature is enabled and either the
        // connection is not BLE or some BLE device was used before; otherwise it appears later
        // when the connect callback reports success.
        if (iRouter.getLiveRoom().getZXYBVM().enableUseHandWritingBoard()) {
            if (iRouter.getLiveRoom().getZXYBVM().getConnectType() != LPConstants.ZXYBConnectType.TYPE_BLE
                    || !iRouter.getLiveRoom().getZXYBVM().getRecentBleDevices().isEmpty()) {
                $.id(R.id.window_bottom_writingboard_container).visible();
            }
        }

        writingboardWrapper = new WritingBoardWrapper((AppCompatActivity) context, iRouter.getLiveRoom(), $.id(R.id.window_bottom_writingboard).view());
        WritingBoardWrapper.Config config = new WritingBoardWrapper.Config();
        config.setBleConnectResId(R.drawable.bjy_group_ic_ble_connected);
        config.setBleDisconnectResId(R.drawable.bjy_group_ic_ble_disconnected);
        config.setBleSleepResId(R.drawable.bjy_group_ic_ble_sleep);
        config.setUsbConnectResId(R.drawable.bjy_group_ic_usb_connected);
        config.setUsbDisconnectResId(R.drawable.bjy_group_ic_usb_disconnected);
        config.setUsbSleepResId(R.drawable.bjy_group_ic_usb_sleep);
        writingboardWrapper.setConfig(config);
        // Scan callbacks only drive the dot progress indicator: shown and redrawn at scan start,
        // hidden at scan stop; individual scan results are ignored here.
        writingboardWrapper.setDeviceScanCallback(new WritingBoardWrapper.DeviceScanCallback() {

            @Override
            public void onScanDevice(@NonNull BleScanResult bleScanResult) {

            }

            @Override
            public void onStartScan() {
                $.id(R.id.window_bottom_writingboard_progress).visible();
                ((DotProgressView) $.id(R.id.window_bottom_writingboard_progress).view()).invalidate();
            }

            @Override
            public void onStopScan() {
                $.id(R.id.window_bottom_writingboard_progress).gone();
            }
        });
        // A successful connection reveals the board button and nothing hides it again here; the
        // progress dots show only while the state is CONNECTING and are hidden for every other
        // state.
        writingboardWrapper.setConnectStateCallback(state -> {
            if (state == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                $.id(R.id.window_bottom_writingboard_container).visible();
            }
            if (state == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING) {
                $.id(R.id.window_bottom_writingboard_progress).visible();
                ((DotProgressView) $.id(R.id.window_bottom_writingboard_progress).view()).invalidate();
            } else {
                $.id(R.id.window_bottom_writingboard_progress).gone();
            }
        });
        // Only true values on DisPlayBleDialog open the BLE dialog; false values are filtered out
        // so they never close anything.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DisPlayBleDialog)
                .ofType(Boolean.class)
                .filter(isVisible -> isVisible)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (writingboardWrapper != null) {
                        writingboardWrapper.showBleDialogWithPermission();
                    }
                }));

        // The gallery button has three meanings: in a study room it opens the mode picker, while
        // courseware is playing it first asks to close the media, and otherwise it switches
        // straight to gallery mode.
        compositeDisposable.add($.id(R.id.window_bottom_menu_gallery).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    //如果是自习室：
                    if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
                        // With neither discussion nor tutor mode enabled the picker would have
                        // nothing to offer, so the click does nothing.
                        if (!iRouter.getLiveRoom().getStudyRoomVM().enableDiscussMode() && !iRouter.getLiveRoom().getStudyRoomVM().enableTutorMode()) {
                            return;
                        }
                        studyModeWindow = new StudyModeWindow(context, iRouter);
                        studyModeWindow.setOutsideTouchable(true);
                        studyModeWindow.setFocusable(true);
                        studyModeWindow.setItemClickListener(lpStudyRoomMode -> {
                            //如果自习室有辅导过... 在求助中... 选择自习和小组之后弹层 => 确定 结束辅导
                            boolean isSingleTutor = iRouter.getLiveRoom().getStudyRoomVM().enableSingleTutor();
                            List<LPStudyRoomTutorModel> lpStudyRoomTutorModels = iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomCurrentTutorGroup();
                            if (isSingleTutor && (!lpStudyRoomTutorModels.isEmpty())) {
                                endTutorHelp(lpStudyRoomTutorModels, lpStudyRoomMode);
                            } else {
                                switchStudyRoomMode(lpStudyRoomMode);
                            }
                        });
                        studyModeWindow.show($.id(R.id.window_bottom_menu_gallery).view());
                    } else if (presenter.isMediaCoursewarePlaying()) { //课件正在播放时，弹窗提示用户是否关闭课件
                        new CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                                .setMainDisplayText(context.getString(R.string.bjy_group_switch_layout_tips))
                                .setSubtitleDisplayText(context.getString(R.string.bjy_group_switch_layout_detail))
                                .setPositive(context.getString(R.string.bjysc_confirm), (dialog, which) -> {
                                    // The layout switch is requested before the close-media event
                                    // is sent, and both happen only on confirm; cancelling leaves
                                    // layout and media unchanged.
                                    presenter.navigateToGalleryMode();
                                    iRouter.getSubjectByKey(EventKey.closeMediaPlayerWindow).onNext(true);
                                    dialog.dismiss();
                                })
                                .setNegative(context.getString(R.string.bjysc_cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();
                    } else {
                        presenter.navigateToGalleryMode();
                    }
                }));
        compositeDisposable.add($.id(R.id.window_bottom_question_container).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // The current visibility of the question badge is passed in so the picker can
                    // reflect whether an unseen answer exists.
                    QuestionSelectWindow questionSelectWindow = new QuestionSelectWindow(context, iRouter,
                            $.id(R.id.red_point_iv_question).view().getVisibility() == View.VISIBLE);
                    questionSelectWindow.setOutsideTouchable(true);
                    questionSelectWindow.setFocusable(true);
                    questionSelectWindow.setItemClickListener(index -> {
                        // Index 0 opens the quick-question panel; any other index opens the
                        // question record.
                        if (index == 0) {
                            iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Open);
                        } else {
                            iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Question_Record_Open);
                        }
                    });
                    questionSelectWindow.show($.id(R.id.window_bottom_question_container).view());
                }));

        // Opening the question record, from the picker or from an answer popup, is what clears the
        // question badge.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).ofType(DisplayStudyQuestion.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(openQuestion -> {
                    if (openQuestion == DisplayStudyQuestion.Question_Record_Open) {
                        $.id(R.id.red_point_iv_question).gone();
                    }
                }));

        compositeDisposable.add($.id(R.id.window_bottom_menu_record).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Recording can only change after class starts; a teacher gets a different
                    // reminder than other roles.
                    if (!iRouter.getLiveRoom().isClassStarted()) {
                        showToastMessage(BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser()) ? "请先点击开始上课按钮" : "课程未开始");
                        return;
                    }
                    presenter.changeRecordStatus();
                }));

        compositeDisposable.add($.id(R.id.window_bottom_menu_forbid_hands_up).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    presenter.changeForbidHandsUpStatus();
                }));

        compositeDisposable.add($.id(R.id.window_bottom_speak_wrapper).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // canHandsUp blocks the request only in the gallery study layout for an active
                    // user with no tutor; see canHandsUp.
                    if (!canHandsUp()) {
                        return;
                    }
                    presenter.speakApply();
                }));
        // On a study-room mode switch students get their view recomputed, because homework
        // visibility depends on whether the new mode uses the gallery layout, and the gallery icon
        // is updated for everyone.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.StudyRoomSwitch)
                .ofType(LPConstants.StudyRoomMode.class)
                .subscribe(mode -> {
                    if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                        showStudentView();
                    }
                    showStudyGalleryModel(mode);
                }));
        compositeDisposable.add(iRouter.getLiveRoom().getStudyRoomVM().getObservableOfTutorAnswer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpStudyRoomTutorAnswerModel -> {
                    // Answer type 1 is a new reply to a question, type 2 is a one-to-one tutoring
                    // invite; any other type is ignored.
                    switch (lpStudyRoomTutorAnswerModel.answerType) {
                        case 1: //1v1回答问题
                            $.id(R.id.red_point_iv_question).visible();
                            // Any earlier answer popup is dismissed so only one is ever on screen,
                            // and the previous five-second timer is disposed before a new one is
                            // started.
                            if (questionNewWindow != null) {
                                questionNewWindow.dismiss();
                            }
                            questionNewWindow = new QuestionNewWindow(context, iRouter);
                            questionNewWindow.setItemClickListener(index -> {
                                iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Question_Record_Open);
                                questionNewWindow.dismiss();
                                RxUtils.dispose(disposableOfTimer);
                            });
                            questionNewWindow.show($.id(R.id.window_bottom_question_container).view());
                            RxUtils.dispose(disposableOfTimer);
                            disposableOfTimer = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> questionNewWindow.dismiss());
                            break;
                        case 2: //1v1辅导-5s弹窗
                            // The invite dialog counts down from five and re-enters the room with
                            // the answer's student code either on confirm or on timeout, so the
                            // student joins either way.
                            TimerNoteDialog timerNoteDialog = new TimerNoteDialog();
                            timerNoteDialog.setHasTimer(true);
                            timerNoteDialog.setMainText(getString(R.string.bjysc_study_room_question_enter_1v1_tutor));
                            timerNoteDialog.setAssistantText(getString(R.string.bjysc_study_room_question_enter_1v1_tutor_assistant_tip));
                            timerNoteDialog.setPositiveText(context.getString(R.string.bjysc_study_room_question_enter_1v1_tutor_countdown, 5));
                            timerNoteDialog.setOnPositiveClickListener((d, c) -> {
                                timerNoteDialog.dismissAllowingStateLoss();
                                iRouter.getSubjectByKey(EventKey.StudyReEnterRoom).onNext(lpStudyRoomTutorAnswerModel.studentCode);
                            });
                            timerNoteDialog.setCountDownListener(new OnCountDownListener() {
                                @Override
                                public void onTimeCountDown(int currentSecond, int totalSecond) {
                                    // The button shows the seconds left: with totalSecond 5 and
                                    // currentSecond 2 it reads 3.
                                    timerNoteDialog.setText(context.getString(R.string.bjysc_study_room_question_enter_1v1_tutor_countdown, totalSecond - currentSecond));
                                }

                                @Override
                                public void onTimeOut() {
                                    timerNoteDialog.dismissAllowingStateLoss();
                                    iRouter.getSubjectByKey(EventKey.StudyReEnterRoom).onNext(lpStudyRoomTutorAnswerModel.studentCode);
                                }
                            });
                            timerNoteDialog.setWidth(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_width));
                            timerNoteDialog.setHeight(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_height));
                            // The dialog needs a fragment manager, so without a FragmentActivity
                            // context the invite is silently skipped.
                            if (context instanceof FragmentActivity) {
                                timerNoteDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "enter1v1");
                            }
                            break;
                    }

                }));

        //声音按钮点击状态
        ivMic = $.id(R.id.window_bottom_mic).view();
        ivCamera = $.id(R.id.window_bottom_camera).view();
        // Both icons start selected, meaning off, until the presenter reports the real device
        // state.
        ivMic.setSelected(true);
        ivCamera.setSelected(true);

        // Opening the user list also hides the hands-up count badge that showHandsUpRemind shows.
        $.id(R.id.window_bottom_menu_user_list).clicked(view -> {
            presenter.navigateToUserList();
            $.id(R.id.window_bottom_menu_user_count).invisible();
        });

        $.id(R.id.window_bottom_menu_user_chat).clicked(view -> {
            $.id(R.id.red_point_iv).visibility(View.INVISIBLE);
            presenter.navigateToChat();
        });
        $.id(R.id.window_bottom_menu_homework_enter).clicked(view -> {
            presenter.navigateToHomework();
        });
        $.id(R.id.window_bottom_menu_bonus_points).clicked(view -> {
            presenter.navigateToBonusPoints();
        });
        // Text labels are only set on pads; admins see the rank label and everyone else the
        // personal points label.
        if (DisplayUtils.isPad(context)) {
            if (isAdmin()) {
                $.id(R.id.window_bottom_menu_bonus_points).text(getString(R.string.base_bonus_points_rank));
            } else {
                $.id(R.id.window_bottom_menu_bonus_points).text(getString(R.string.base_my_bonus_points));
            }
        }
        // The expand button and its copy in the collapsed bar both toggle the same animation.
        $.id(R.id.window_bottom_menu_btn).clicked(view -> changeBottomMenuVisibility());
        $.id(R.id.window_bottom_menu_btn_copy).clicked(view -> changeBottomMenuVisibility());
        // Mute-all and unmute-all share the presenter call with opposite flags and a one-second
        // throttle.
        compositeDisposable.add($.id(R.id.window_bottom_menu_mute_all_student).clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    presenter.quickMuteAllStudentMic(true);
                }));
        compositeDisposable.add($.id(R.id.window_bottom_menu_unmute_all_student).clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    presenter.quickMuteAllStudentMic(false);
                }));
        $.id(R.id.window_bottom_menu_study_rank).clicked(view -> {
            if (context instanceof FragmentActivity) {
                FragmentActivity fragment = ((FragmentActivity) context);
                StudyRankDialog studyRankDialog = new StudyRankDialog();
                // The rank list comes from the subject's last value; when nothing has been
                // published yet the dialog opens with its own defaults.
                List rankItems = (List) iRouter.getSubjectByKey(EventKey.StudyRankList).getValue();
                if (rankItems != null) {
                    studyRankDialog.setStudyRankList(rankItems);
                }
                studyRankDialog.show(fragment.getSupportFragmentManager(), StudyRankDialog.class.getSimpleName());
            }
        });
        $.id(R.id.window_bottom_menu_study_hang).clicked(view -> {
            if (context instanceof FragmentActivity) {
                // A hang dialog already attached blocks a second one.
                if (studyHangDialog != null && studyHangDialog.isAdded()) {
                    return;
                }
                FragmentActivity fragment = ((FragmentActivity) context);
                // Hanging up is refused while the student is asking for help or has a tutor
                // assigned; the refusal is only logged.
                boolean isStandUp = iRouter.getSubjectValueByKey(EventKey.StudyStatusForHelping, Boolean.class, false);
                String teahcerId = iRouter.getSubjectValueByKey(EventKey.StudyStatusTutor, String.class, "");
                if (isStandUp || !TextUtils.isEmpty(teahcerId)) {
                    LPLogger.e("在求助中,辅导中...不能挂机");
                    return;
                }
                studyHangDialog = new StudyHangDialog();
                studyHangDialog.setRouter(iRouter);
                // Ending the hang reverses the three steps taken on start: clears the hang flag,
                // republishes the default stream and tells the server the user is back.
                studyHangDialog.setEndHangListener(v -> {
                    if (studyHangDialog != null) {
                        studyHangDialog.dismissAllowingStateLoss();
                    }
                    iRouter.setObjectByKey(EventKey.StudyStatusHangUp, false);
                    iRouter.getPublishSubjectByKey(EventCode.PublishDefaultStream).onNext(true);
                    iRouter.getLiveRoom().getStudyRoomVM().requestHangUp(false, iRouter.getLiveRoom().getCurrentUser().getNumber());
                });
                studyHangDialog.show(fragment.getSupportFragmentManager(), studyHangDialog.getClass().getSimpleName());
                iRouter.setObjectByKey(EventKey.StudyStatusHangUp, true);
                iRouter.getLiveRoom().getStudyRoomVM().requestHangUp(true, iRouter.getLiveRoom().getCurrentUser().getNumber());
            }
        });
        initDrawable();

        // Each click builds a new 148x20 dp volume slider popup and shows it 60 dp above the
        // speaker icon; its listener redraws the icon level as the volume changes.
        $.id(R.id.window_bottom_speaker).clicked(view -> {
            ToggleSpeakerVolumeView volumeView = new ToggleSpeakerVolumeView(getView().getContext());
            volumeView.setListener((current, origin, target) -> {
                showSpeakerIcon(current, origin, target);
            });

            PopupWindow popupWindow = new PopupWindow(volumeView,
                    UtilsKt.getDp(148),
                    UtilsKt.getDp(20));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            popupWindow.showAsDropDown($.id(R.id.window_bottom_speaker).view(), 0, -UtilsKt.getDp(60));
        });

        eyeCareIsEnable = (boolean) iRouter.getSubjectByKey(EventKey.DisplayEyeCare).getValue();
        $.id(R.id.ct_eye_care).view().setSelected(eyeCareIsEnable);
        $.id(R.id.ct_eye_care).clicked(view -> {
            // The presenter receives the new state, then the local flag and the selected state
            // follow.
            presenter.navigateToEyeCare(!eyeCareIsEnable);
            //切换护眼模式
            eyeCareIsEnable = !eyeCareIsEnable;
            $.id(R.id.ct_eye_care).view().setSelected(eyeCareIsEnable);
        });

        compositeDisposable.add($.id(R.id.window_bottom_mic).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    //未上台时只提示
                    if (!iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage)
                                .onNext(iRouter.getLiveRoom().isClassStarted()
                                        ? getString(R.string.bjysc_microphone_not_up_seat) : getString(R.string.bjysc_microphone_class_not_not_start));
                        return;
                    }
                    // When students may not open the mic themselves, a student whose mic is off
                    // (selected) is told to raise a hand; in a study room this applies only with
                    // no tutor assigned and in Tutor or SelfStudy mode. Turning a live mic off is
                    // never blocked.
                    if (!iRouter.getLiveRoom().getPartnerConfig().enableStudentOpenMic)
                        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                            if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
                                String teacherId = iRouter.getSubjectValueByKey(EventKey.StudyStatusTutor, String.class, "");
                                if (TextUtils.isEmpty(teacherId)) {
                                    if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor
                                            || iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy) {
                                        if (ivMic.isSelected()) {
                                            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_hands_up_pls));
                                            return;
                                        }

                                    }
                                }
                            } else {
                                if (ivMic.isSelected()) {
                                    iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_hands_up_pls));
                                    return;
                                }
                            }
                        }
                    // The new audio state is the opposite of what the recorder currently reports,
                    // not of the icon state.
                    iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(!iRouter.getLiveRoom().getRecorder().isAudioAttached());
                }));

        compositeDisposable.add($.id(R.id.window_bottom_camera).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Camera needs both an on-stage user and a started class; the second check
                    // covers an active user before class.
                    if (!iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage)
                                .onNext(iRouter.getLiveRoom().isClassStarted() ? getString(R.string.bjysc_camera_not_up_seat)
                                        : getString(R.string.bjysc_camera_class_not_start));
                        return;
                    }
                    if (!iRouter.getLiveRoom().isClassStarted()) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage)
                                .onNext(getString(R.string.bjysc_camera_class_not_start));
                        return;
                    }

                    // While screen sharing, the camera button stops the share instead of toggling
                    // video.
                    if (iRouter.getLiveRoom().getRecorder().isScreenSharing()) {
                        iRouter.getSubjectByKey(EventKey.CloseScreenShare).onNext(true);
                    } else {
                        iRouter.getPublishSubjectByKey(EventCode.AttachVideo)
                                .onNext(!iRouter.getLiveRoom().getRecorder().isVideoAttached());
                    }
                }));

        // Asking for help greys the hang button, and stopping restores it.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.StudyStatusForHelping)
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(Boolean.class).subscribe(aBoolean -> {
                    showStudyHangUpState(!aBoolean);
                }));
        // A non-empty tutor id also greys the hang button; an empty id restores it.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.StudyStatusTutor)
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(String.class).subscribe(s -> {
                    showStudyHangUpState(TextUtils.isEmpty(s));
                }));
    }

    //修改学习室挂机状态
    @SuppressLint("NewApi")
    private void showStudyHangUpState(boolean iSHangUp) {
        if (iSHangUp) {
            TextView text = $.id(R.id.window_bottom_menu_study_hang).view();
            text.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(text.getContext(), R.attr.base_theme_bottom_menu_text_color));
            Context context = text.getContext();
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bjysc_ic_study_hang);
            if (drawable != null) {
                int size = context.getResources().getDimensionPixelSize(R.dimen.bjysc_toolbar_item_width);
                drawable.setTint(0xff9fa8b5);
                drawable.setBounds(0, 0, size, size);
                text.setCompoundDrawables(drawable, null, null, null);
            }
            return;
        }
        TextView text = $.id(R.id.window_bottom_menu_study_hang).view();
        text.setTextColor(0xff888888);
        Context context = text.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bjysc_ic_study_hang);
        if (drawable != null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.bjysc_toolbar_item_width);
            drawable.setTint(0xff888888);
            drawable.setBounds(0, 0, size, size);
            text.setCompoundDrawables(drawable, null, null, null);
        }
    }


    /**
     * Gives the expanded container and its collapsed copy the same rounded, stroked, theme-colored
     * background. Each view gets its own Drawable instance because one Drawable holds a single set
     * of bounds and callback and cannot back two views.
     */
    private void initDrawable() {
        View containerView = this.view.findViewById(R.id.window_bottom_menu_container);
        Drawable drawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10)).strokeWidth(UtilsKt.getDp(1))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build();
        containerView.setBackground(drawable);
        drawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10)).strokeWidth(UtilsKt.getDp(1))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build();
        this.view.findViewById(R.id.window_bottom_menu_container_copy).setBackground(drawable);
    }

    @Override
    public boolean onRoomStatusChange(boolean isLiveStart) {
        // When the base class reports no change, nothing is done but true is still returned.
        if (!super.onRoomStatusChange(isLiveStart)) {
            return true;
        }
        // A stopped live tears the window down and a started one builds it, so initView runs once
        // per live start.
        if (!isLiveStart) {
            onDestroy();
        } else {
            initView();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel so the cancel does not fire AnimationSetListener and
        // change the container's visibility during teardown.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (null != recordTipPopupWindow) {
            recordTipPopupWindow.dismiss();
            recordTipPopupWindow = null;
        }
        RxUtils.dispose(disposableOfReEnter);
        RxUtils.dispose(disposableOfTimer);
        RxUtils.dispose(disposableOfBonusPointsTimer);
        if (writingboardWrapper != null) {
            writingboardWrapper.onDestroy();
        }
    }

    /**
     * Collapses or expands the toolbar by animating scaleX and alpha over 300 ms from their
     * current values. The collapsed copy bar is shown while the main one is hidden and vice versa.
     */
    private void changeBottomMenuVisibility() {
        View bottomMenu = $.id(R.id.window_bottom_menu_container).view();
        // Pivot at the right edge makes the bar shrink toward its right side, where the toggle
        // buttons sit.
        bottomMenu.setPivotX(bottomMenu.getWidth());
        ObjectAnimator animX;
        ObjectAnimator animY;
        // Cancelling fires the old set's listener, which ends a running hide by setting the
        // container GONE. So a click during a hide sees GONE below and starts a show from the
        // current partial scale and alpha.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimationSetListener(bottomMenu));
        // Hide goes to scaleX 0.2 and alpha 0, and the listener sets GONE at the end; show goes
        // back to 1 and the listener makes the view VISIBLE at the start.
        if (bottomMenu.getVisibility() == View.VISIBLE) {
            animX = ObjectAnimator.ofFloat(bottomMenu, "scaleX", bottomMenu.getScaleX(), 0.2F);
            animY = ObjectAnimator.ofFloat(bottomMenu, "alpha", bottomMenu.getAlpha(), 0.f);
            $.id(R.id.window_bottom_menu_btn).image(R.drawable.ic_interactive_bottom_menu_off);
            $.id(R.id.window_bottom_menu_container_copy).visible();
            $.id(R.id.window_bottom_menu_btn_copy).image(R.drawable.ic_interactive_bottom_menu_off);
        } else {
            animX = ObjectAnimator.ofFloat(bottomMenu, "scaleX", bottomMenu.getScaleX(), 1);
            animY = ObjectAnimator.ofFloat(bottomMenu, "alpha", bottomMenu.getAlpha(), 1.f);
            $.id(R.id.window_bottom_menu_btn).image(R.drawable.ic_interactive_bottom_menu_on);
            $.id(R.id.window_bottom_menu_container_copy).invisible();
            $.id(R.id.window_bottom_menu_btn_copy).image(R.drawable.ic_interactive_bottom_menu_on);
        }
        animatorSet.play(animX).with(animY);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Replaced on every toggle; nulled in onDestroy, after which a toggle creates a fresh set.
     */
    private AnimatorSet animatorSet;

    /**
     * Sets the container's visibility around the AnimatorSet. A GONE view is made VISIBLE
     * when a show starts, and a VISIBLE view is set GONE when a hide ends. Holding the view weakly
     * keeps this listener from keeping the layout alive.
     */
    public static class AnimationSetListener implements Animator.AnimatorListener {

        private WeakReference<View> weakReferenceView;
        /**
         * False only while a show that started from GONE is running, so its end leaves the view
         * visible; reset to true after every end or cancel.
         */
        private boolean needToChangeVisibility = true;

        public AnimationSetListener(View view) {
            weakReferenceView = new WeakReference<>(view);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (weakReferenceView.get() == null) {
                return;
            }
            View view = weakReferenceView.get();
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                // Recording that this run is a show keeps onAnimationEnd from hiding the view
                // again.
                needToChangeVisibility = false;
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (weakReferenceView.get() == null) {
                return;
            }
            View view = weakReferenceView.get();
            if (view.getVisibility() == View.VISIBLE && needToChangeVisibility) {
                view.setVisibility(View.GONE);
            }
            // Reset here so the next run on the same listener starts from the default hide
            // behavior.
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled run is treated like a hide, so the end callback that follows hides a
            // still-visible view.
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Loads the icon, sizes it to a square of the toolbar item width and sets it as the start
     * drawable; setCompoundDrawables uses the bounds as given, so they must be set first. A
     * missing drawable leaves the button unchanged.
     */
    private void changeTextDrawableSize(TextView textView, @DrawableRes int id) {
        Context context = textView.getContext();
        Drawable quickOpenDrawable = ContextCompat.getDrawable(context, id);
        if (null != quickOpenDrawable) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.bjysc_toolbar_item_width);
            quickOpenDrawable.setBounds(0, 0, size, size);
            textView.setCompoundDrawables(quickOpenDrawable, null, null, null);
        }
    }

    @Override
    public void showAssistantView() {
        // Assistants and teachers have no raise-hand control.
        $.id(R.id.window_bottom_speak_wrapper).gone();
    }

    @Override
    public void showCameraStatus(boolean isCameraOpen) {
        if (ivCamera != null) {
            // Selected means closed, matching the mic icon convention.
            ivCamera.setSelected(!isCameraOpen);
        }
    }

    @Override
    public void showChatWindowRedPoint(boolean hasNewMessage) {
        // The badge shows only for a new message while neither the chat dialog nor the floating
        // chat is open.
        $.id(R.id.red_point_iv).visibility(hasNewMessage && !isChatDialogShowing && !isFloatChatWindowShowing ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showChatWindowShowingStatus(boolean isShowing) {
        // The flag is stored before the context check so the badge logic stays correct even when
        // the icon cannot be updated.
        isChatDialogShowing = isShowing;
        if (view.getContext() == null) {
            return;
        }
        //只有在default模版显示icon变化
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            if (isShowing) {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_chat).view(), R.drawable.ic_interactive_chat_on);
            } else {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_chat).view(), R.drawable.bjy_group_ic_chat_off);
            }
        }
    }

    @Override
    public void showFloatChatWindowShowingStatus(boolean isShowing) {
        isFloatChatWindowShowing = isShowing;
    }

    @Override
    public void showUserListWindowShowingStatus(boolean isShowing) {
        //只有在default模版显示icon变化
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_list).view(),
                    isShowing ? R.drawable.ic_interactive_user_list_on : R.drawable.ic_interactive_user_list_off);
        }
    }

    @Override
    public void showCloudRecordButton(boolean isVisible) {
        $.id(R.id.window_bottom_menu_record).view().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCloudRecordHint() {
        // Waits one second, then aborts if the window is gone or the presenter says the
        // cloud-record hint should not show.
        getView().postDelayed(() -> {
            if (getView() == null || isDestroy()) {
                return;
            }
            if (!presenter.showCloudRecord()) {
                return;
            }
            String message = getView().getContext().getString(R.string.bjysc_record_on) + "\n" + getView().getContext().getString(R.string.bjysc_record_hint);
            TextView messageTextView = new TextView(getView().getContext());
            messageTextView.setText(message);
            messageTextView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_bottom_menu_text_color));
            messageTextView.setLineSpacing(UtilsKt.getDp(10), 1f);
            // The text view is wrapped in a shadow group; without one no popup is created.
            ShadowUtil.ShadowGroup shadowGroup = ShadowUtil.initShadowView(context, messageTextView);
            if (null == shadowGroup) {
                return;
            }
            ShadowUtil.setViewBoundShadow(shadowGroup.getShadowContainer());
            messageTextView.setPadding(UtilsKt.getDp(10), UtilsKt.getDp(10), UtilsKt.getDp(10), UtilsKt.getDp(10));
            messageTextView.setGravity(Gravity.CENTER_VERTICAL);
            messageTextView.setBackground(new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)).build());

            recordTipPopupWindow = new PopupWindow(shadowGroup.getContentView(),
                    UtilsKt.getDp(376),
                    UtilsKt.getDp(116));
            recordTipPopupWindow.setOutsideTouchable(true);
            recordTipPopupWindow.setFocusable(true);
            recordTipPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

            // The 376x116 dp tip is shifted 180 dp left of the record button, with a vertical
            // offset from resources.
            recordTipPopupWindow.showAsDropDown($.id(R.id.window_bottom_menu_record).view(), -UtilsKt.getDp(180), (int) getView().getContext().getResources().getDimension(R.dimen.bjysc_bottom_menu_record_pupup_offset));
        }, 1000);
    }

    @Override
    public void showCloudRecordRestartDialog() {
        // Confirm keeps appending to the existing recording; the negative button starts a new one.
        new CommonDialog(getView().getContext(), CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(getString(R.string.bjysc_record_restart_hint))
                .setPositive(getString(R.string.bjysc_record_continue), (dialog, which) -> {
                    presenter.continueCloudRecord();
                }).setNegative(getString(R.string.bjysc_record_new), (dialog, which) -> {
            presenter.startNewCloudRecord();
        }).show();
    }

    @Override
    public void showForbidHandsUpStatus(boolean isForbidHandsUp) {
        // Icon always follows the state; the text label changes only on pads in the default
        // template.
        if (isForbidHandsUp) {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_forbid_hands_up).view(), R.drawable.ic_interactive_forbid_handsup_on);
            if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT
                    && DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_forbid_hands_up).text(R.string.bjysc_un_forbid_hands_up);
            }
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_forbid_hands_up).view(), R.drawable.ic_interactive_forbid_handsup_off);
            if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT
                    && DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_forbid_hands_up).text(R.string.bjysc_forbid_hands_up);
            }
        }
        iRouter.getSubjectByKey(EventKey.ReminderMessage)
                .onNext(isForbidHandsUp ? getString(R.string.bjysc_toast_hands_up_forbidden) : getString(R.string.bjysc_toast_hands_up_allowed));

        // Only non-admins with hands-up allowed get the normal speak state; admins and forbidden
        // users get it disabled.
        if (!isAdmin() && !isForbidHandsUp) {
            showSpeakApplyNormal();
        } else {
            showSpeakApplyDisable();
        }
    }

    @Override
    public void showGalleryModel(boolean galleryMode) {
        //自习室不使用这个图标更新，使用自习室隐藏显示
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return;
        }
        if (galleryMode) {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.ic_interactive_gallery);
            if (DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_gallery_layout));
            }
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.ic_interactive_board);
            if (DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_board_layout));
            }
        }
    }

    private HandsUpRemindPopupWindow handsUpRemindPopupWindow;

    @Override
    public void showHandsUpRemind(int totalCount, String userName) {
        View userListIcon = $.id(R.id.window_bottom_menu_user_container).view();
        if (DisplayUtils.isPad(getView().getContext())) {
            $.id(R.id.window_bottom_menu_user_count).text(String.valueOf(totalCount));
        }
        $.id(R.id.window_bottom_menu_user_count).visible();
        if (handsUpRemindPopupWindow == null) {
            handsUpRemindPopupWindow = new HandsUpRemindPopupWindow.Builder(getView().getContext())
                    .build()
                    .setHandsUpCount(totalCount, userName)
                    .getPopupWindow();
        } else {
            handsUpRemindPopupWindow.setRemindText(totalCount, userName);
        }
        // Measuring with 0,0 (unspecified) gives the popup's natural height before it is shown.
        handsUpRemindPopupWindow.getContentView().measure(0, 0);
        int xOffset = -UtilsKt.getDp(6);
        // The offset lifts the popup above the icon with a 6 dp overlap: with a 40 dp popup and a
        // 30 dp icon, yOffset is -64 dp, so the popup's bottom ends 6 dp below the icon's top.
        int yOffset = -(handsUpRemindPopupWindow.getContentView().getMeasuredHeight() + userListIcon.getMeasuredHeight() - UtilsKt.getDp(6));
        handsUpRemindPopupWindow.getContentView().setOnClickListener(v -> {
            iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.HandsupList);
            $.id(R.id.window_bottom_menu_user_count).invisible();
            if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
                handsUpRemindPopupWindow.dismiss();
            }
        });

        handsUpRemindPopupWindow.showAsDropDown(userListIcon, xOffset, yOffset);
    }


    @Override
    public void hideHandsUpCount() {
        $.id(R.id.window_bottom_menu_user_count).invisible();
        if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
            handsUpRemindPopupWindow.dismiss();
        }
    }

    @Override
    public void showMicStatus(boolean isMicOpen) {
        if (ivMic != null) {
            // Selected means muted; the mic click handler reads this selected state.
            ivMic.setSelected(!isMicOpen);
        }
    }

    @Override
    public void showMuteAllStateChange(boolean isMuteAll) {
        // Only a reminder is sent; mic icons are not changed here.
        if (isMuteAll) {
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_mute_all_tip));
        } else {
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_unmute_all_tip));
        }
    }

    @Override
    public void showRecordingStatus(LPResCloudRecordModel message) {
        if (!isFirstCallRecordStatus) {
            String needShowMessage = getNeedShowMessage(message);
            if (!TextUtils.isEmpty(needShowMessage)) {
                new ToastUtil(context)
                        .setText(needShowMessage)
                        .show();
            }
        }
        if (isFirstCallRecordStatus && message.status == LPConstants.CloudRecordStatus.Recording.getStatus()) {
            isFirstCallRecordStatus = false;
        }
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            // Any status other than Stopped, including Paused, uses the recording icon.
            if (message.status != LPConstants.CloudRecordStatus.Stopped.getStatus()) {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_record).view(), R.drawable.ic_interactive_cloud_record_recording);
            } else {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_record).view(), R.drawable.ic_interactive_cloud_record_normal);
            }
        }
        // 更新统一中大布局文字颜色
        if (message.status == LPConstants.CloudRecordStatus.Paused.getStatus()) {
            if (DisplayUtils.isPad(getView().getContext()) && iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                TextView recordTextView = $.id(R.id.window_bottom_menu_record)
                        .text(R.string.bjysc_record_paused)
                        .view();
                recordTextView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_live_product_color));
            }
        } else if (message.status == LPConstants.CloudRecordStatus.Stopped.getStatus()) {
            if (DisplayUtils.isPad(getView().getContext()) && iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                TextView recordTextView = $.id(R.id.window_bottom_menu_record)
                        .text(R.string.bjysc_record)
                        .view();
                recordTextView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_bottom_menu_text_color));
            }
        } else if (message.status == LPConstants.CloudRecordStatus.Recording.getStatus()) {
            if (DisplayUtils.isPad(getView().getContext()) && iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                TextView recordTextView = $.id(R.id.window_bottom_menu_record)
                        .text(R.string.bjysc_record_recording)
                        .view();
                recordTextView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_live_product_color));
            }
        }
    }

    /**
     * Returns false only when the study layout is a gallery one, no tutor is assigned and the user
     * is active (on stage). Example: an off-stage student in gallery layout may still raise a
     * hand.
     */
    private boolean canHandsUp() {
        String teacherId = iRouter.getSubjectValueByKey(EventKey.StudyStatusTutor, String.class, "");
        return !iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()
                || !TextUtils.isEmpty(teacherId)
                || !iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser());
    }

    @Override
    public void showSpeakApplyCountDown(int totalTimeInSeconds, int currentTimeInSeconds) {
        // The progress circle gets totalTimeInSeconds divided by currentTimeInSeconds as a float,
        // and the apply button is marked enabled and selected while the countdown runs.
        $.id(R.id.window_bottom_hand_countdown).visible();
        ((ProgressCircleView) $.id(R.id.window_bottom_hand_countdown).view()).setRatio((float) totalTimeInSeconds / currentTimeInSeconds);
        $.id(R.id.window_bottom_speak_apply).view().setEnabled(true);
        $.id(R.id.window_bottom_speak_apply).view().setSelected(true);
    }

    @Override
    public void showSpeakApplyDisable() {
        // Disabled and unselected, with the countdown circle hidden.
        $.id(R.id.window_bottom_speak_apply).view().setEnabled(false);
        $.id(R.id.window_bottom_speak_apply).view().setSelected(false);
        $.id(R.id.window_bottom_hand_countdown).invisible();
    }

    @Override
    public void showSpeakApplyNormal() {
        // The button is re-enabled only when canHandsUp allows it; the countdown is hidden in all
        // cases.
        if (canHandsUp()) {
            $.id(R.id.window_bottom_speak_apply).view().setEnabled(true);
            $.id(R.id.window_bottom_speak_apply).view().setSelected(false);
        }

        $.id(R.id.window_bottom_hand_countdown).invisible();
    }

    @Override
    public void showStudentView() {
        $.id(R.id.window_bottom_menu_record).gone();
        $.id(R.id.window_bottom_menu_forbid_hands_up).gone();
        if (iRouter.getLiveRoom().getPartnerConfig().enableUseHomeWork == 1) {
            if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
                $.id(R.id.window_bottom_menu_homework_enter).gone();
            } else {
                $.id(R.id.window_bottom_menu_homework_enter).visible();
            }
        }
        if (iRouter.getLiveRoom().getStudyRoomVM().enableTutorOutside()) {
            //展示提问按钮
            $.id(R.id.window_bottom_question_container).visible();
        }
        // When students may not see the user list, both the button and its badge container are
        // removed.
        if (!iRouter.getLiveRoom().getPartnerConfig().enableStudentShowUserList) {
            $.id(R.id.window_bottom_menu_user_list).gone();
            $.id(R.id.window_bottom_menu_user_container).gone();
        }
        $.id(R.id.window_bottom_menu_gallery).gone();
        $.id(R.id.window_bottom_menu_mute_all_student).gone();
        $.id(R.id.window_bottom_menu_unmute_all_student).gone();
    }

    @Override
    public void showStudyGalleryModel(LPConstants.StudyRoomMode studyRoomMode) {
        //只有自习室使用这个控制更新模式icon图标
        if (!iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return;
        }
        switch (studyRoomMode) {
            // Any mode other than Discuss and SelfStudy, including Tutor, gets the tutor icon and
            // label.
            default:
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_tutor);
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_tutor));
                }
                break;
            case Discuss:
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_discuss);
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_discuss));
                }
                break;
            case SelfStudy:
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_study);
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_study));
                }
                break;
        }
    }

    @Override
    public void showTeacherView() {
        $.id(R.id.window_bottom_speak_wrapper).gone();
    }

    @Override
    public void showUserListStatus(boolean visible) {
        // Controls the whole user container, badge included.
        $.id(R.id.window_bottom_menu_user_container).visibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks the toast text for a record status change; non-admins get an empty string, which makes
     * showRecordingStatus skip the toast.
     */
    private String getNeedShowMessage(LPResCloudRecordModel message) {
        // 非管理员 不需要显示提示
        if (!isAdmin()) {
            return "";
        }
        String needShowMessage;
        // Only Recording counts as started; Paused and Stopped both use the disabled messages.
        if (message.status == LPConstants.CloudRecordStatus.Recording.getStatus()) {
            needShowMessage = getString(R.string.bjy_group_bottom_menu_cloud_record_enable);
            // A teacher's change seen by a non-teacher, or an assistant's change seen by the
            // teacher, gets a message naming who did it; every other case keeps the generic text.
            if (message.operator == LPConstants.LPUserType.Teacher
                    && !BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())
            ) {
                needShowMessage = getString(R.string.bjy_group_bottom_menu_teacher_started_cloud_record);
            } else if (message.operator == LPConstants.LPUserType.Assistant
                    && BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())
            ) {
                needShowMessage = getString(R.string.bjy_group_bottom_menu_assistant_started_cloud_record);
            }
        } else {
            needShowMessage = getString(R.string.bjy_group_bottom_menu_cloud_record_disable);
            if (message.operator == LPConstants.LPUserType.Teacher
                    && !BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())
            ) {
                needShowMessage = getString(R.string.bjy_group_bottom_menu_teacher_stopped_cloud_record);
            } else if (message.operator == LPConstants.LPUserType.Assistant
                    && BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())
            ) {
                needShowMessage = getString(R.string.bjy_group_bottom_menu_assistant_stopped_cloud_record);
            }
        }
        return needShowMessage;
    }

    @Override
    public void showShortTermClassAlreadyHasPlayback() {
        // Only a reminder is sent; the record button state is not touched.
        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_record_short_term));
    }

    /**
     * Picks one of four speaker icons from the volume. unit is a third of the range plus one with
     * integer division: origin 0 and target 100 give unit 34, so 0 is level 0, 1 to 34 level 1, 35
     * to 68 level 2 and above that level 3.
     */
    private void showSpeakerIcon(int current, int origin, int target) {
        if ($ == null) {
            return;
        }
        int unit = ((target - origin) / 3 + 1);
        if (current == origin) {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_0);
        } else if (current <= unit) {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_1);
        } else if (current <= 2 * unit) {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_2);
        } else {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_3);
        }
    }


    @Override
    public void showBonusPointsAdd(Integer bonusPointsNum) {
        // Dismissing the old popup fires its own dismiss listener, which disposes the previous
        // timer before the new popup is created.
        if (bonusPointsPopupWindow != null) {
            bonusPointsPopupWindow.dismiss();
        }
        bonusPointsPopupWindow = new BonusPointsPopupWindow(context, bonusPointsNum);
        bonusPointsPopupWindow.setOnDismissListener(() -> {
            RxUtils.dispose(disposableOfBonusPointsTimer);
        });
        bonusPointsPopupWindow.show($.id(R.id.window_bottom_menu_bonus_points).view());
        // The new timer closes the popup after two seconds; a manual dismiss disposes it first
        // through the dismiss listener.
        RxUtils.dispose(disposableOfBonusPointsTimer);
        disposableOfBonusPointsTimer = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (bonusPointsPopupWindow != null) {
                bonusPointsPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void unSubscribe() {
        // disposableOfReEnter is not in the composite, so it is disposed separately here.
        super.unSubscribe();
        RxUtils.dispose(disposableOfReEnter);
    }

    /**
     * Kept so a hang dialog that is still attached blocks a second one.
     */
    private StudyHangDialog studyHangDialog;

    /**
     * Asks the server for a mode switch. Switching to Tutor, or a teacher leaving Tutor, first
     * sets the re-enter flag and subscribes to re-enter info, forwarding its code to
     * StudyReEnterRoom; errors are swallowed. This listener is in place before the switch request
     * goes out.
     */
    private void switchStudyRoomMode(LPConstants.StudyRoomMode model) {
        if (model == LPConstants.StudyRoomMode.Tutor) {
            iRouter.setObjectByKey(EventKey.StudyReEnterRoom, true);
            RxUtils.dispose(disposableOfReEnter);
            disposableOfReEnter = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfReEnterInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpStudyReEnterInfo -> iRouter.getSubjectByKey(EventKey.StudyReEnterRoom).onNext(lpStudyReEnterInfo.code), throwable -> {
                    });
        } else {
            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                    && iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor) {
                iRouter.setObjectByKey(EventKey.StudyReEnterRoom, true);
                RxUtils.dispose(disposableOfReEnter);
                disposableOfReEnter = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfReEnterInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(lpStudyReEnterInfo -> iRouter.getSubjectByKey(EventKey.StudyReEnterRoom).onNext(lpStudyReEnterInfo.code),throwable -> {
                        });
            }
        }
        iRouter.getLiveRoom().getStudyRoomVM().switchStudyRoomMode(model);
    }

    //切换模式前确认结束辅导
    private void endTutorHelp(List<LPStudyRoomTutorModel> lpStudyRoomTutorModels, LPConstants.StudyRoomMode mode) {
        NoteDialog tutorEndDialog = new NoteDialog();
        tutorEndDialog.setMainText(context.getString(R.string.bjysc_study_switch_mode_tutor_end_tip));
        tutorEndDialog.setHideAssistantText(true);
        tutorEndDialog.setOnPositiveClickListener((dialog, isPositive) -> {
            if (lpStudyRoomTutorModels != null && !lpStudyRoomTutorModels.isEmpty()) {
                for (LPStudyRoomTutorModel item : lpStudyRoomTutorModels) {
                    iRouter.getLiveRoom().getStudyRoomVM().requestTutorEnd(item.tutorId);
                }
            } else {
                LPLogger.e("lpStudyRoomTutorModels == null or empty");
            }
            switchStudyRoomMode(mode);
            dialog.dismissAllowingStateLoss();
        });

        tutorEndDialog.setOnNegativeClickListener((dialog, isPositive) -> {
            dialog.dismissAllowingStateLoss();
        });
        tutorEndDialog.setWidth(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_width));
        tutorEndDialog.setHeight(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_height));
        // Shown through the activity's fragment manager, so the context must be a FragmentActivity
        // here.
        tutorEndDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "endTutorHelp");
    }
}
