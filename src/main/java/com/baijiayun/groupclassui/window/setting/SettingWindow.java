/*
 * Adapts the shared settings panel to the group class. It shows only the camera resolution, PPT
 * quality and room-control rows, and connects them to live-room calls and router events.
 * initChildData takes the router from the hosting GroupClassActivity and subscribes the presenter.
 * The container init methods all read iRouter, so they depend on that having run first. Three
 * RxJava subscriptions keep the switches and the debug text in step with live-room state, and
 * onDestroy disposes them.
 */
package com.baijiayun.groupclassui.window.setting;

import android.content.Context;
import android.view.View;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.widgets.SettingSwitch;
import com.baijiayun.liveuibase.widgets.setting.BaseSettingPresenter;
import com.baijiayun.liveuibase.widgets.setting.BaseSettingWindow;
import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class SettingWindow extends BaseSettingWindow {
    /**
     * Set in initChildData, not in the constructor. It is null until that runs.
     */
    private IRouter iRouter;

    /**
     * Subscriptions made in initOtherContainer and initRoomControlContainer, released in
     * onDestroy.
     */
    protected Disposable disposableOfAudioBitrate;
    protected Disposable disposableOfOtherStudentVideo;
    protected Disposable disposableOfMirrorMode;

    public SettingWindow(Context context) {
        super(context);
    }

    @Override
    public BaseSettingPresenter initPresenter() {
        // The only change to the base presenter is that a BLE dialog request becomes a true value
        // on the router's DisPlayBleDialog subject. iRouter is read when the request arrives, not
        // when the presenter is created.
        return new BaseSettingPresenter(this) {
            @Override
            public void showBleDialog() {
                iRouter.getSubjectByKey(EventKey.DisPlayBleDialog).onNext(true);
            }
        };
    }

    @Override
    public void initChildData() {
        // The cast requires the window to be created with a GroupClassActivity context. Any other
        // context throws ClassCastException here.
        iRouter = ((GroupClassActivity) context).getRouter();
        presenter.subscribe(iRouter.getLiveRoom());
    }

    @Override
    public void initMicContainer() {
    }

    /**
     * The raise-hand, forbid-all and auto-PiP rows are always hidden. Only students get the
     * see-teacher row shown and the whole-class mirror rows hidden. For other roles those rows
     * keep the visibility set elsewhere.
     */
    private void updateRoomControlContainer() {
        $roomControl.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_forbid_all_text).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_forbid_all_switch).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_auto_pip_text).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_auto_pip_switch).visibility(View.GONE);

        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {//如果是学生，隐藏全部镜像的设置
            $roomControl.id(R.id.bjy_base_setting_see_teacher_text).visibility(View.VISIBLE);
            $roomControl.id(R.id.bjy_base_setting_see_teacher_switch).visibility(View.VISIBLE);
            $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_text).visibility(View.GONE);
            $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).visibility(View.GONE);
            $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).visibility(View.GONE);
            $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_text).visibility(View.GONE);
            $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).visibility(View.GONE);
            $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).visibility(View.GONE);
        }
    }

    /**
     * Every PPT row except the quality switch and its tip is hidden.
     */
    private void updatePPTContainer() {
        $ppt.id(R.id.bjy_base_setting_ppt_remark_text).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_remark_switch).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_show_way_text).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_show_way_switch).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_view_type_text).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_view_type_switch).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_student_preview_text).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_student_preview_switch).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_quality_text).visibility(View.VISIBLE);
        $ppt.id(R.id.bjy_base_setting_ppt_quality_switch).visibility(View.VISIBLE);
        $ppt.id(R.id.bjy_base_setting_ppt_quality_tip_text).visibility(View.VISIBLE);
    }

    private void updateCameraContainer() {
        $camera.id(R.id.bjy_base_setting_camera_open_text).visibility(View.GONE);
        $camera.id(R.id.bjy_base_setting_camera_open_switch).visibility(View.GONE);
        $camera.id(R.id.bjy_base_setting_camera_orientation_text).visibility(View.GONE);
        $camera.id(R.id.bjy_base_setting_camera_orientation_switch).visibility(View.GONE);
    }

    @Override
    public void initCameraContainer() {
        $camera.clearRefCache();
        updateCameraContainer();
        // The SettingSwitch is used through its MultiSwitchCompat type for the option-list API.
        MultiSwitchCompat multiSwitchCompat = (SettingSwitch) $camera.id(R.id.bjy_base_setting_camera_quality_switch).view();
        List<LPConstants.LPResolutionType> videoResolutionList = BaseUtilsKt.getResolutionList(iRouter.getLiveRoom());
        // The label list and videoResolutionList are built from the same live room. Their
        // positions have to line up, because the listener maps a chosen position back through
        // videoResolutionList. If the current definition is not in the list, indexOf gives -1 and
        // that is passed as the checked position.
        multiSwitchCompat.setSubOptionList(BaseUtilsKt.getResolutionList(context, iRouter.getLiveRoom()));
        multiSwitchCompat.setCheckedPosition(videoResolutionList.indexOf(presenter.getVideoDefinition()));
        multiSwitchCompat.setOnCheckedChangeListener((MultiSwitchCompat.OnCheckedChangeListener) (buttonView, position) -> {
            // A non-null LPError means the resolution was not applied. Only its message is shown,
            // and the switch is not moved back.
            LPError error = presenter.setCaptureVideoDefinition(videoResolutionList.get(position));
            if (error != null) {
                showToastMessage(error.getMessage());
            }
        });
    }

    @Override
    public void initPPTContainer() {
        $ppt.clearRefCache();
        updatePPTContainer();
        SettingSwitch settingSwitch = (SettingSwitch) $ppt.id(R.id.bjy_base_setting_ppt_quality_switch).view();
        // The switch reflects a process-wide static flag, so a change here affects every reader of
        // LiveSDK.SHOW_STATIC_PPT_ORIGIN_SIZE, not only this window.
        settingSwitch.setCheckedStatus(LiveSDK.SHOW_STATIC_PPT_ORIGIN_SIZE);
        settingSwitch.setOnCheckedChangeListener((MultiSwitchCompat.OnCheckedChangeListener) (buttonView, position) -> {
            // Position 0 means original size. Any other position means smooth. The same boolean is
            // posted to UpdatePPTView so PPT views can reload.
            if (position == 0) {
                LiveSDK.SHOW_STATIC_PPT_ORIGIN_SIZE = true;
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.setting_ppt_definition_switch_to_original_tip));
                iRouter.getSubjectByKey(EventKey.UpdatePPTView).onNext(true);
            } else {
                LiveSDK.SHOW_STATIC_PPT_ORIGIN_SIZE = false;
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.setting_ppt_definition_switch_to_smooth_tip));
                iRouter.getSubjectByKey(EventKey.UpdatePPTView).onNext(false);
            }
        });
    }

    @Override
    public void initRoomControlContainer() {
        $roomControl.clearRefCache();
        updateRoomControlContainer();
        // The initial state comes from the router subject, defaulting to false. Later server
        // updates overwrite it through the subscription below.
        boolean checked = iRouter.getSubjectValueByKey(EventKey.HideOtherStudentVideo, Boolean.class, false);
        ((SettingSwitch) $roomControl.id(R.id.bjy_base_setting_see_teacher_switch).view()).setCheckedStatus(checked);
        disposableOfOtherStudentVideo = iRouter.getLiveRoom().getObservableOfDisableOtherStudentVideo().observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
            ((SettingSwitch) $roomControl.id(R.id.bjy_base_setting_see_teacher_switch).view()).setCheckedStatus(model.isDisable(), true);
        });
        SettingSwitch settingSwitch = (SettingSwitch) $roomControl.id(R.id.bjy_base_setting_see_teacher_switch).view();
        settingSwitch.setOnCheckedChangeListener((MultiSwitchCompat.OnCheckedChangeListener) (buttonView, position) -> {
            // Position 0 posts true, which asks for other students' video to be hidden.
            iRouter.getSubjectByKey(EventKey.HideOtherStudentVideo).onNext(position == 0);
        });

        //麦上人管理
        onMirrorModeChange(null,
                presenter.getHorizontalMirrorModeSet(),
                presenter.getVerticalMirrorModeSet());
        disposableOfMirrorMode = iRouter.getLiveRoom().getSpeakQueueVM()
                .getObservableOfMirrorMode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpMirrorModeModel -> {
                    //麦上人的镜像状态发生改变
                    onMirrorModeChange(lpMirrorModeModel,
                            iRouter.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet(),
                            iRouter.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet());
                });
        //全部同学开水平镜像
        $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).clicked(view -> {
            // Each mirror button changes only its own axis. The other axis is resent as its
            // current state, taken from whether the current user's number is in that axis's set.
            // Example: if the user's number is in the vertical set, opening horizontal sends
            // (true, true).
            iRouter.getLiveRoom().requestMirrorMode(true,
                    iRouter.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet().contains(iRouter.getLiveRoom().getCurrentUser().getNumber()));
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getResources().getString(R.string.bjy_group_open_horizontal_mirror_mode_tip));
        });
        //全部同学开垂直镜像
        $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).clicked(view -> {
            // The order of arguments is horizontal, then vertical. Here horizontal is kept and
            // vertical is turned on.
            iRouter.getLiveRoom().requestMirrorMode(iRouter.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet().contains(iRouter.getLiveRoom().getCurrentUser().getNumber()), true);
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getResources().getString(R.string.bjy_group_open_vertical_mirror_mode_tip));
        });
        //全部同学关闭水平镜像
        $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).clicked(view -> {
            // Horizontal is turned off and vertical keeps its current state for the current user.
            iRouter.getLiveRoom().requestMirrorMode(false,
                    iRouter.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet().contains(iRouter.getLiveRoom().getCurrentUser().getNumber()));
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getResources().getString(R.string.bjy_group_close_horizontal_mirror_mode_tip));
        });
        //全部同学关闭垂直镜像
        $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).clicked(view -> {
            // Horizontal keeps its current state and vertical is turned off.
            iRouter.getLiveRoom().requestMirrorMode(iRouter.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet().contains(iRouter.getLiveRoom().getCurrentUser().getNumber()), false);
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getResources().getString(R.string.bjy_group_close_vertical_mirror_mode_tip));
        });
    }


    @Override
    public void initBeautyContainer() {
        super.initBeautyContainer();
    }

    @Override
    public void initOtherContainer() {
        super.initOtherContainer();
        // Each update from the recorder's upload packet-loss stream writes its sent audio bitrate,
        // in Kbps, into the music-mode debug text, on the main thread.
        disposableOfAudioBitrate = iRouter.getLiveRoom().getRecorder().getObservableOfUpPacketLossRate().observeOn(AndroidSchedulers.mainThread()).subscribe(statusInfo -> {
            $other.id(R.id.bjy_base_setting_music_mode_debug_tv).text("本地音频码率：" + statusInfo.audioBitrateSent + "Kbps");
        });
    }

    @Override
    public void onCloseWindow() {
        // Closing is handed to the router listener rather than handled by this window.
        routerListener.onDismissSetting();
    }

    @Override
    public void onDestroy() {
        // The subscriptions are disposed before the base teardown. Any that were never created are
        // still passed to RxUtils.dispose.
        RxUtils.dispose(disposableOfMirrorMode);
        RxUtils.dispose(disposableOfOtherStudentVideo);
        RxUtils.dispose(disposableOfAudioBitrate);
        super.onDestroy();
    }
}
