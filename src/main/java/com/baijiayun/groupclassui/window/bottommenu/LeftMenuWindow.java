/*
 * Builds the left-hand menu strip of a live classroom, shows or hides its buttons by the current
 * user's role, and sends clicks either to a BottomMenuPresenter or to router subjects. The
 * presenter reports state back through the show* callbacks, which swap icons for mic, camera,
 * chat, user list, cloud recording and hand raising. The constructor inflates the layout, creates
 * the presenter and wires plain clicks in initView. The throttled click streams for record, speak,
 * mic and camera are attached only later, in subscribe(), once onRoomStatusChange sees the initial
 * room status. A WritingBoardWrapper tracks the handwriting board's scan and connection state, and
 * onDestroy releases it along with the animator set.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.HandsUpRemindPopupWindow;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.widget.ToggleSpeakerVolumeView;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livebase.widgets.dialog.CommonDialog;
import com.baijiayun.livecore.models.roomresponse.LPResCloudRecordModel;
import com.baijiayun.liveuibase.toolbox.zxyb.WritingBoardWrapper;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.widgets.common.DotProgressView;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import ble.BleScanResult;

/**
 * Acts as the view side of the bottom-menu contract. The presenter field is assigned in initView,
 * not through setPresenter.
 */
public class LeftMenuWindow extends InteractiveBaseWindow implements BottomMenuContract.View {
    private BottomMenuContract.Presenter presenter;
    private ImageView ivMic, ivCamera;

    private HandsUpRemindPopupWindow handsUpRemindPopupWindow;

    /**
     * This flag and the next one both suppress the chat red point while a chat window is open; see
     * showChatWindowRedPoint.
     */
    private boolean isChatDialogShowing = false;
    private boolean isFloatChatWindowShowing;
    private Context context;
    /**
     * Holds back record-status toasts until the first Recording status has been seen, so the state
     * already present at join time is not announced.
     */
    private boolean isFirstCallRecordStatus = true;
    private WritingBoardWrapper writingboardWrapper;
    /**
     * Its listener toggles ll_bottom_container's visibility around each run; onDestroy cancels and
     * releases it.
     */
    private AnimatorSet animatorSet;
    /**
     * Local copy of the DisplayEyeCare subject value, flipped on each eye-care click after the
     * presenter is told the new value.
     */
    private boolean eyeCareIsEnable = false;

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        // Returns false so this window never consumes touch events.
        return false;
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before cancel(), so cancelling cannot run AnimationSetListener and
        // change the container's visibility during teardown.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (writingboardWrapper != null) {
            writingboardWrapper.onDestroy();
        }
        // The base class is destroyed last, after this window has released its own animator and
        // writing-board wrapper.
        super.onDestroy();
    }

    /**
     * Makes one animation run toggle a view's visibility. If the view is GONE at start, it is made
     * VISIBLE and the end leaves it visible. If it is VISIBLE at start, the end hides it. The view
     * is held weakly so the listener does not keep it alive.
     */
    public static class AnimationSetListener implements Animator.AnimatorListener {
        public AnimationSetListener(View view) {
            weakReferenceView = new WeakReference<>(view);
        }

        private boolean needToChangeVisibility = true;
        private WeakReference<View> weakReferenceView;

        @Override
        public void onAnimationStart(Animator animation) {
            if (weakReferenceView.get() == null) {
                return;
            }
            View view = weakReferenceView.get();
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                // Marks that this run revealed the view, so onAnimationEnd must not hide it again.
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
            // Reset so the next run starts from the default "hide at end" behaviour.
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Android calls onAnimationEnd after onAnimationCancel. Resetting the flag here means
            // a cancelled run ends by hiding a visible view, even if that run had revealed it.
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public LeftMenuWindow(Context context) {
        super(context);
        this.context = context;
        // The animator listener is bound to ll_bottom_container at construction time, so that view
        // must already exist in the inflated layout.
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimationSetListener($.id(R.id.ll_bottom_container).view()));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the window to the top-left of its FrameLayout parent, sized to its content.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        view.setLayoutParams(layoutParams);
        // initView must run first: it creates the presenter and sets up every view that later
        // callbacks touch.
        initView();
        initDrawable();
    }

    /**
     * Gives ll_bottom a rounded background filled with the theme's brand container color and a 1dp
     * stroke.
     */
    private void initDrawable(){
        $.id(R.id.ll_bottom).view().setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                        R.attr.base_theme_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                        .strokeWidth(UtilsKt.getDp(1))
                .strokeColor(ContextCompat.getColor(context,R.color.bjysc_bg_stroke_10))
                .build());
    }

    /**
     * Each role check compares against a single user type, so at most one of the role-specific
     * view setups runs.
     */
    private void initView() {
        presenter = new BottomMenuPresenter(this, context);
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            showStudentView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            showTeacherView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            showAssistantView();
        }
        // When the fixed 1v1 chat panel is enabled, the chat button's container is hidden
        // entirely.
        $.id(R.id.chat_container).visibility(iRouter.getLiveRoom().enableFixChatPanel1v1() ? View.GONE : View.VISIBLE);
        // Shows the writing-board button when handwriting boards are enabled, unless the
        // connection type is BLE and no BLE device has been used before. Example: BLE with an
        // empty recent list keeps the button hidden until the connect callback reports success.
        if (iRouter.getLiveRoom().getZXYBVM().enableUseHandWritingBoard()
                && !(iRouter.getLiveRoom().getZXYBVM().getConnectType() == LPConstants.ZXYBConnectType.TYPE_BLE
                && iRouter.getLiveRoom().getZXYBVM().getRecentBleDevices().isEmpty())) {
            $.id(R.id.window_bottom_writingboard_container).visible();
        }

        // The context is cast to AppCompatActivity, so this window must be created from one, or a
        // ClassCastException is thrown.
        writingboardWrapper = new WritingBoardWrapper((AppCompatActivity) context, iRouter.getLiveRoom(), $.id(R.id.window_bottom_writingboard).view());
        // Supplies the icons the wrapper shows for connected, disconnected and sleep states, for
        // both BLE and USB links.
        WritingBoardWrapper.Config config = new WritingBoardWrapper.Config();
        config.setBleConnectResId(R.drawable.bjy_group_ic_ble_connected);
        config.setBleDisconnectResId(R.drawable.bjy_group_ic_ble_disconnected);
        config.setBleSleepResId(R.drawable.bjy_group_ic_ble_sleep);
        config.setUsbConnectResId(R.drawable.bjy_group_ic_usb_connected);
        config.setUsbDisconnectResId(R.drawable.bjy_group_ic_usb_disconnected);
        config.setUsbSleepResId(R.drawable.bjy_group_ic_usb_sleep);
        writingboardWrapper.setConfig(config);
        writingboardWrapper.setDeviceScanCallback(new WritingBoardWrapper.DeviceScanCallback() {
                                            @Override
                                            public void onStartScan() {
                                                // The dot progress view is shown and redrawn for the
                                                // length of a device scan, and hidden in onStopScan.
                                                $.id(R.id.window_bottom_writingboard_progress).visible();
                                                DotProgressView dotProgressView = $.id(R.id.window_bottom_writingboard_progress).view();
                                                dotProgressView.invalidate();
                                            }

                                            @Override
                                            public void onStopScan() {
                                                $.id(R.id.window_bottom_writingboard_progress).gone();
                                            }

                                            @Override
                                            public void onScanDevice(BleScanResult result) {

                                            }
                                        });
        writingboardWrapper.setConnectStateCallback(connectStatus -> {
            // A successful connection reveals the writing-board button. Nothing in this class
            // hides it again, so it stays visible even if the BLE check above had hidden it.
            if (connectStatus == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                $.id(R.id.window_bottom_writingboard_container).visible();
            }
            // The dots show only while connecting; any other status, success included, hides them.
            if (connectStatus == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING) {
                $.id(R.id.window_bottom_writingboard_progress).visible();
                DotProgressView dotProgressView = $.id(R.id.window_bottom_writingboard_progress).view();
                dotProgressView.invalidate();
            } else {
                $.id(R.id.window_bottom_writingboard_progress).gone();
            }
        });

        ivMic = $.id(R.id.iv_mic).view();
        ivCamera = $.id(R.id.iv_camera).view();
        // A selected icon marks a closed device (showMicStatus and showCameraStatus set selected =
        // !open), so both start in the closed look.
        ivMic.setSelected(true);
        ivCamera.setSelected(true);
        // Assistants never publish audio or video. Other roles attach the recorder only if class
        // has already started when the window is built.
        if (LPConstants.LPUserType.Assistant == iRouter.getLiveRoom().getCurrentUser().getType()) {
            iRouter.getLiveRoom().getRecorder().detachAVideo();
        } else {
            if (iRouter.getLiveRoom().isClassStarted()) {
                iRouter.getLiveRoom().getRecorder().attachAVideo();
            }
        }

        $.id(R.id.iv_userlist).clicked(v -> presenter.navigateToUserList());

        $.id(R.id.iv_chat).clicked(v -> {
            // The unread red point is cleared as soon as the user opens chat.
            $.id(R.id.red_point_iv).invisible();
            presenter.navigateToChat();
        });

        $.id(R.id.iv_homework).clicked(v -> presenter.navigateToHomework());

        // The subject's value is unboxed into a primitive, so it must hold a non-null Boolean
        // before this window is built, or unboxing throws.
        eyeCareIsEnable = iRouter.getSubjectValueByKey(EventKey.DisplayEyeCare, Boolean.class);
        ImageView ivEyeCare = $.id(R.id.ct_eye_care).view();
        ivEyeCare.setImageDrawable(ContextCompat.getDrawable(view.getContext(), eyeCareIsEnable ? R.drawable.icon_group_eye_care_checked : R.drawable.icon_group_eye_care_normal));
        $.id(R.id.ct_eye_care).clicked(v -> {
            // The presenter receives the new state before the local flag is flipped; the icon is
            // then redrawn from the flipped flag.
            presenter.navigateToEyeCare(!eyeCareIsEnable);
            eyeCareIsEnable = !eyeCareIsEnable;
            ImageView image = $.id(R.id.ct_eye_care).view();
            image.setImageDrawable(ContextCompat.getDrawable(view.getContext(), eyeCareIsEnable ? R.drawable.icon_group_eye_care_checked : R.drawable.icon_group_eye_care_normal));
        });

        $.id(R.id.container_status_bar_close).clicked(v -> presenter.exit());

        $.id(R.id.iv_speaker).clicked(v -> {
            // A new volume popup is built on every click. Its listener feeds each volume change
            // into showSpeakerIcon.
            ToggleSpeakerVolumeView speakerVolumeView = new ToggleSpeakerVolumeView(getView().getContext());
            speakerVolumeView.setListener(this::showSpeakerIcon);
            // Despite the variable name, this is the left menu width dimension. It is used both as
            // the x offset, which places the popup just right of the menu, and in the y offset.
            int screenWidth = getView().getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_left_menu_width);
            PopupWindow popupWindow = new PopupWindow(speakerVolumeView, UtilsKt.getDp(148), UtilsKt.getDp(20));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The y offset lifts the popup by half of (its height + the menu width). Example: with
            // a 40px popup and a 100px menu width, the offset is -(40 + 100) / 2 = -70.
            popupWindow.showAsDropDown($.id(R.id.iv_speaker).view(), screenWidth, -(popupWindow.getHeight() + screenWidth) / 2);
        });

        // Courseware and toolbox clicks go to router subjects instead of the presenter; the
        // toolbox subject receives the clicked view itself.
        $.id(R.id.iv_courseware).clicked(v -> iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true));
        $.id(R.id.activity_toolbar_box_image_1).clicked(v -> iRouter.getSubjectByKey(EventKey.ToolBox).onNext(v));

        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            View mediaContainer = $.id(R.id.ll_media_container).view();
            // Edits the media container's existing LayoutParams in place to give students an 80dp
            // bottom margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
            layoutParams.bottomMargin = UtilsKt.getDp(80);
        }

        // The partner config can hide the record button for any role, after the role setup above.
        if (iRouter.getLiveRoom().getPartnerConfig().disableRecordStatus()) {
            $.id(R.id.iv_record).gone();
        }
    }

    @Override
    public void showAssistantView() {
        $.id(R.id.fl_speak_wrapper).gone();
        $.id(R.id.activity_toolbar_box_image).gone();
        $.id(R.id.activity_toolbar_box_image_1).gone();
    }

    @Override
    public void setPresenter(BottomMenuContract.Presenter presenter) {
    }

    @Override
    public void showStudentView() {
        $.id(R.id.iv_courseware).gone();
        $.id(R.id.activity_toolbar_box_image).gone();
        $.id(R.id.activity_toolbar_box_image_1).gone();
        $.id(R.id.iv_record).gone();
        if (!iRouter.getLiveRoom().getPartnerConfig().enableStudentShowUserList) {
            $.id(R.id.iv_userlist).gone();
            $.id(R.id.fl_user).gone();
        }
        $.id(R.id.fl_speak_wrapper).visible();
        if (iRouter.getLiveRoom().getPartnerConfig().enableUseHomeWork == 1) {
            $.id(R.id.iv_homework).visible();
        }
    }

    @Override
    public void showTeacherView() {
        $.id(R.id.fl_speak_wrapper).gone();
    }

    @Override
    public void showGalleryModel(boolean isTakeLectures) {
    }

    @Override
    public void showStudyGalleryModel(LPConstants.StudyRoomMode mode) {

    }

    @Override
    public void showUserListStatus(boolean show) {
        $.id(R.id.window_bottom_menu_user_list).visibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSpeakApplyCountDown(int timeCount, int timeTotal) {
        $.id(R.id.view_hand_countdown).visible();
        ProgressCircleView progressCircleView = $.id(R.id.view_hand_countdown).view();
        // Float division gives the ring's fill ratio, e.g. 3 of 10 gives 0.3. A timeTotal of 0
        // yields infinity or NaN instead of throwing.
        progressCircleView.setRatio((float) timeCount / timeTotal);
        $.id(R.id.iv_speak_apply).view().setEnabled(true);
        $.id(R.id.iv_speak_apply).view().setSelected(true);
    }

    @Override
    public void showSpeakApplyDisable() {
        $.id(R.id.iv_speak_apply).view().setEnabled(false);
        $.id(R.id.iv_speak_apply).view().setSelected(false);
        $.id(R.id.view_hand_countdown).invisible();
    }

    @Override
    public void showSpeakApplyNormal() {
        $.id(R.id.iv_speak_apply).view().setEnabled(true);
        $.id(R.id.iv_speak_apply).view().setSelected(false);
        $.id(R.id.view_hand_countdown).invisible();
    }

    @Override
    public void showHandsUpRemind(int handsUpCount, String avatar) {
        View view = $.id(R.id.iv_userlist).view();
        // The numeric count is written only on pads; elsewhere the tip shows without updating its
        // text.
        if (DisplayUtils.isPad(getView().getContext())) {
            $.id(R.id.iv_user_tip).text(String.valueOf(handsUpCount));
        }
        $.id(R.id.iv_user_tip).visible();
        // One popup is created lazily and reused, with only its text refreshed on later calls.
        if (handsUpRemindPopupWindow == null) {
            handsUpRemindPopupWindow = new HandsUpRemindPopupWindow.Builder(getView().getContext()).build()
                    .setHandsUpCount(handsUpCount, avatar).getPopupWindow();
        } else {
            handsUpRemindPopupWindow.setRemindText(handsUpCount, avatar);
        }
        // measure(0, 0) measures the content unconstrained, so its height is known before it is
        // shown.
        handsUpRemindPopupWindow.getContentView().measure(0, 0);
        int dropHeight = handsUpRemindPopupWindow.getContentView().getMeasuredHeight() / 2;
        // These offsets put the popup just right of the icon (4dp overlap), vertically centred on
        // it. Example: a 40px icon and a 60px popup give y = -20 - 30 = -50.
        int yOffset = -view.getMeasuredHeight() / 2;
        int xOffset = view.getMeasuredWidth() - UtilsKt.getDp(4);
        // The click handler is replaced on every call. It opens the user list filtered to hands-up
        // users, hides the tip and dismisses the popup.
        handsUpRemindPopupWindow.getContentView().setOnClickListener(v -> {
            iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.HandsupList);
            $.id(R.id.iv_user_tip).invisible();
            if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
                handsUpRemindPopupWindow.dismiss();
            }
        });
        handsUpRemindPopupWindow.showAsDropDown(view, xOffset, yOffset - dropHeight);
    }

    @Override
    public void hideHandsUpCount() {
        $.id(R.id.iv_user_tip).invisible();
        if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
            handsUpRemindPopupWindow.dismiss();
        }
    }

    @Override
    public void showChatWindowShowingStatus(boolean showing) {
        // The flag is stored before the null check, so red-point suppression stays correct even
        // when the view is gone.
        isChatDialogShowing = showing;
        if (view == null || view.getContext() == null) {
            return;
        }
        Drawable drawable = showing ? ContextCompat.getDrawable(view.getContext(), R.drawable.ic_interactive_chat_on) : ContextCompat.getDrawable(view.getContext(), R.drawable.bjy_group_ic_chat_off);
        // Opening a chat window also clears any pending red point.
        if (showing) {
            showChatWindowRedPoint(false);
        }
        ImageView imageView = $.id(R.id.iv_chat).view();
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void showFloatChatWindowShowingStatus(boolean showing) {
        isFloatChatWindowShowing = showing;
    }

    @Override
    public void showUserListWindowShowingStatus(boolean showing) {
        Drawable drawable = showing ? ContextCompat.getDrawable(view.getContext(), R.drawable.ic_interactive_user_list_on) : ContextCompat.getDrawable(view.getContext(), R.drawable.ic_interactive_user_list_off);
        ImageView imageView = $.id(R.id.iv_userlist).view();
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void showCameraStatus(boolean open) {
        if (ivCamera != null) {
            // Inverted because a selected icon means the device is closed.
            ivCamera.setSelected(!open);
        }
    }

    @Override
    public void showMicStatus(boolean open) {
        if (ivMic != null) {
            ivMic.setSelected(!open);
        }
    }

    @Override
    public void showForbidHandsUpStatus(boolean forbidHandsUp) {
        // Admins can never apply to speak, so their button is always disabled whatever
        // forbidHandsUp says.
        if (isAdmin()) {
            showSpeakApplyDisable();
        } else {
            if (forbidHandsUp) {
                showSpeakApplyDisable();
            } else {
                showSpeakApplyNormal();
            }
        }
    }

    @Override
    public void showRecordingStatus(LPResCloudRecordModel model) {
        // Trace: the first status is Stopped, so no toast and the flag stays set. Then Recording
        // arrives: still no toast, and the flag clears. A later Stopped is toasted.
        if (!isFirstCallRecordStatus) {
            String message = getNeedShowMessage(model);
            if (!TextUtils.isEmpty(message)) {
                new ToastUtil(context).setText(message).show();
            }
        }
        if (isFirstCallRecordStatus && model.status == LPConstants.CloudRecordStatus.Recording.getStatus()) {
            isFirstCallRecordStatus = false;
        }
        // Any status other than Recording shows the normal icon.
        if (model.status == LPConstants.CloudRecordStatus.Recording.getStatus()) {
            ImageView imageView = $.id(R.id.iv_record).view();
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_interactive_cloud_record_recording));
        } else {
            ImageView imageView = $.id(R.id.iv_record).view();
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_interactive_cloud_record_normal));
        }
    }

    @Override
    public void showMuteAllStateChange(boolean isMuteAll) {
        if (isMuteAll) {
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_mute_all_tip));
        } else {
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_unmute_all_tip));
        }
    }

    @Override
    public void showCloudRecordButton(boolean show) {
        // Sets visibility directly on the view, which can override the earlier role and
        // partner-config hiding.
        $.id(R.id.iv_record).view().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCloudRecordHint() {
        // The hint popup opens one second later, and it checks showCloudRecord() at that time, not
        // at the time of this call.
        getView().postDelayed(this::showCloudRecordHintPopup, 1000);
    }

    /**
     * Builds a two-line hint in a shadow wrapper and shows it beside the record button. If no
     * shadow group can be made, nothing is shown.
     */
    private void showCloudRecordHintPopup() {
        if (!presenter.showCloudRecord()) {
            return;
        }
        TextView textview = new TextView(getView().getContext());
        String text = getView().getContext().getString(R.string.bjysc_record_on) + "\n" +
                getView().getContext().getString(R.string.bjysc_record_hint);
        textview.setText(text);
        textview.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(),
                R.attr.base_theme_bottom_menu_text_color));
        textview.setLineSpacing(UtilsKt.getDp(10), 1);
        ShadowUtil.ShadowGroup shadowGroup = ShadowUtil.initShadowView(context, textview);
        if (shadowGroup == null) {
            return;
        }
        ShadowUtil.setViewBoundShadow(shadowGroup.getShadowContainer());
        textview.setPadding(UtilsKt.getDp(10), UtilsKt.getDp(10), UtilsKt.getDp(10), UtilsKt.getDp(10));
        textview.setGravity(Gravity.CENTER_VERTICAL);
        textview.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                        R.attr.base_theme_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build());
        // The popup wraps the shadow group's content view, not the bare TextView, so the shadow is
        // drawn around the text.
        PopupWindow popupWindow = new PopupWindow(shadowGroup.getContentView(), UtilsKt.getDp(376), UtilsKt.getDp(116));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth = getView().getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_left_menu_width);
        // The same offset formula as the speaker popup, using this popup's 116dp height.
        popupWindow.showAsDropDown($.id(R.id.iv_record).view(), screenWidth, -(popupWindow.getHeight() + screenWidth) / 2);
    }

    @Override
    public void showShortTermClassAlreadyHasPlayback() {
        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_record_short_term));
    }

    @Override
    public void showCloudRecordRestartDialog() {
        // Positive continues the existing cloud recording; negative starts a new one.
        new CommonDialog(getView().getContext(), CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(getString(R.string.bjysc_record_restart_hint))
                .setPositive(getString(R.string.bjysc_record_continue), (dialog, witch) -> presenter.continueCloudRecord())
                .setNegative(getString(R.string.bjysc_record_new), (dialog, witch) -> presenter.startNewCloudRecord())
                .show();
    }

    @Override
    public void showBonusPointsAdd(Integer bonusPoints) {

    }

    @Override
    public boolean onRoomStatusChange(boolean isInitStatus) {
        if (super.onRoomStatusChange(isInitStatus)) {
            if (isInitStatus) {
                setBasePresenter(presenter);
                subscribe();
            }
        }
        return true;
    }

    /**
     * Adds every subscription to compositeDisposable, so they live as long as that container.
     */
    private void subscribe() {
        // Only true values on DisPlayBleDialog open the wrapper's permission-guarded BLE dialog.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DisPlayBleDialog)
                .ofType(Boolean.class)
                .filter(aBoolean -> aBoolean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (writingboardWrapper != null) {
                        writingboardWrapper.showBleDialogWithPermission();
                    }
                }));
        // Record clicks are throttled to one per second, and speak clicks to one per 500ms, so
        // rapid taps send a single request.
        compositeDisposable.add($.id(R.id.iv_record)
                .clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> presenter.changeRecordStatus()));

        compositeDisposable.add($.id(R.id.fl_speak_wrapper).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> presenter.speakApply()));

        compositeDisposable.add($.id(R.id.iv_mic)
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(integer -> {
                    // A user who is not active gets a reminder: one message if class has started,
                    // another if it has not. No toggle is sent in either case.
                    if (!iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(iRouter.getLiveRoom().isClassStarted() ? R.string.bjysc_microphone_not_up_seat : R.string.bjysc_microphone_class_not_not_start));
                        return;
                    }
                    // Requests the opposite of the recorder's current attach state, through the
                    // AttachAudio event. The camera handler does the same through AttachVideo.
                    iRouter.getPublishSubjectByKey(EventCode.AttachAudio)
                            .onNext(!iRouter.getLiveRoom().getRecorder().isAudioAttached());
                }));
        compositeDisposable.add($.id(R.id.iv_camera)
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(integer -> {
                    if (!iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(iRouter.getLiveRoom().isClassStarted() ? R.string.bjysc_camera_not_up_seat : R.string.bjysc_camera_class_not_start));
                        return;
                    }
                    iRouter.getPublishSubjectByKey(EventCode.AttachVideo)
                            .onNext(!iRouter.getLiveRoom().getRecorder().isVideoAttached());
                }));
    }

    // picks one of four speaker icons by splitting the volume range into three steps
    private void showSpeakerIcon(int index, int minVolume, int maxVolume) {
        // The step is one third of the range, plus one. Example: volume 0..15 gives a step of 15 /
        // 3 + 1 = 6, so index 0 → icon 0, 1–6 → icon 1, 7–12 → icon 2, 13–15 → icon 3. Thresholds
        // compare the raw index, not index − minVolume.
        int remainder = (maxVolume - minVolume) / 3 + 1;
        if (index == minVolume) {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_0);
        } else if (index <= remainder) {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_1);
        } else if (index <= remainder * 2) {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_2);
        } else {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_3);
        }
    }

    /**
     * Non-admins get the empty string, which showRecordingStatus treats as "no toast".
     */
    private String getNeedShowMessage(LPResCloudRecordModel data) {
        String result = "";

        if (!isAdmin()) {
            return result;
        }
        StringBuilder builder = new StringBuilder();
        // A role prefix is added only when someone else's role acted: a teacher operator seen by a
        // non-teacher, or an assistant operator seen by a teacher. The message then gets a started
        // or stopped word chosen by status, and a fixed suffix.
        if (data.operator == LPConstants.LPUserType.Teacher && !BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())) {
            builder.append("老师");
        } else if (data.operator == LPConstants.LPUserType.Assistant && BaseUtilsKt.isTeacher(iRouter.getLiveRoom().getCurrentUser())) {
            builder.append("助教");
        }

        builder.append("已");
        if (data.status == LPConstants.CloudRecordStatus.Recording.getStatus()) {
            builder.append("开启");
        } else {
            builder.append("停止");
        }
        builder.append("云端录制");
        return builder.toString();
    }

    @Override
    public void showChatWindowRedPoint(boolean show) {
        // The red point is shown only when asked for and no chat dialog or floating chat window is
        // open. Otherwise it is GONE, while the chat click makes it INVISIBLE.
        $.id(R.id.red_point_iv).visibility(show && !isChatDialogShowing && !isFloatChatWindowShowing ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(Context context) {
        // Inflated with a null root, so the XML root's layout attributes produce no layout params;
        // the constructor supplies them.
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_menu_left, null);
    }


}
