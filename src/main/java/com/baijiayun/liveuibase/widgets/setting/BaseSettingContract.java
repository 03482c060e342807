/*
 * Defines the presenter and view sides of the settings screen. The presenter answers role, room
 * and class-state queries. It reads and writes the beauty, whiteness, resolution, mirror and music
 * settings, exposes Bluetooth device data and the live room, and is bound to a room through
 * subscribe. The view receives updates about the camera, beauty and mirror mode.
 */
package com.baijiayun.liveuibase.widgets.setting;

import zxyb.ConnectedBleDevice;

import com.baijiayun.livebase.base.BasePresenter;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;

import java.util.List;
import java.util.Set;

public interface BaseSettingContract {

    interface BaseSettingPresenter extends BasePresenter {

        boolean isTeacherOrAssistant();

        boolean isGroup();

        LPConstants.LPRoomType getRoomType();

        boolean isClassStart();

        void setBeautyLevel(float level);

        float getBeautyLevel();

        void setWhitenessLevel(float level);

        float getWhitenessLevel();

        /**
         * Returns an LPError as the result of applying the requested resolution, so callers check
         * the returned value instead of assuming success.
         */
        LPError setCaptureVideoDefinition(LPConstants.LPResolutionType videoDefinition);

        boolean enableBeauty();

        LPConstants.LPResolutionType getVideoDefinition();

        Set<String> getHorizontalMirrorModeSet();

        Set<String> getVerticalMirrorModeSet();

        boolean isVideoAttached();

        boolean isAudioAttached();

        LPEnterRoomNative.LPPartnerConfig getPartnerConfig();

        boolean isReplaceCamera();

        ConnectedBleDevice getConnectedDevice();

        List<LPBleDevice> getRecentBleDevices();

        boolean isMusicModeOn();

        void changeMusicMode(boolean b);

        void showBleDialog();

        String getRoomId();

        int getWebrtcType();

        LiveRoom getLiveRoom();

        /**
         * Takes the LiveRoom that the presenter works against.
         */
        void subscribe(LiveRoom liveRoom);
    }


    interface BaseSettingView {

        void setWhichCameraEnable(boolean enable);

        void setEnableBeauty(boolean enable);

        /**
         * 镜像切换推送
         * @param model      镜像数据
         * @param currentSet 镜像数据
         * @param allSet     镜像数据
         */
        void onMirrorModeChange(LPMirrorModeModel model,
                                Set<String> currentSet,
                                Set<String> allSet);
    }
}
