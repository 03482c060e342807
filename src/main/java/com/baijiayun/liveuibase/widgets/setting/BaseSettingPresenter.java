/*
 * Abstract presenter for a settings screen that reads and changes room, recorder, speak-queue and
 * ZXYB device state by forwarding each call to the LiveRoom passed to subscribe(LiveRoom). Nothing
 * is cached: every getter asks the room at call time, so values always reflect the room's current
 * state. subscribe(LiveRoom) has to run before most methods. Only isVideoAttached, isAudioAttached
 * and isReplaceCamera check for a missing room. The no-argument subscribe, unSubscribe and destroy
 * do nothing here.
 */
package com.baijiayun.liveuibase.widgets.setting;

import zxyb.ConnectedBleDevice;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;

import java.util.List;
import java.util.Set;

public abstract class BaseSettingPresenter implements BaseSettingContract.BaseSettingPresenter {

    /**
     * Assigned only by subscribe(LiveRoom) and null until then; apart from the three
     * attached/replaced checks, every method dereferences it without a null check.
     */
    private LiveRoom liveRoom;

    /**
     * The view argument is not stored, so this presenter never calls back into the view.
     */
    public BaseSettingPresenter(BaseSettingContract.BaseSettingView view) {
    }

    @Override
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    @Override
    public void subscribe(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public boolean isTeacherOrAssistant() {
        // True if the user holds either the room-level or the group-level teacher/assistant role.
        return liveRoom.isTeacherOrAssistant() || liveRoom.isGroupTeacherOrAssistant();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isGroup() {
        // A group number of 0 counts as not grouped; any other value counts as grouped.
        return liveRoom.getCurrentUser().getGroup() != 0;
    }

    @Override
    public boolean isClassStart() {
        return liveRoom.isClassStarted();
    }

    @Override
    public LPConstants.LPRoomType getRoomType() {
        return liveRoom.getRoomInfo().roomType;
    }

    @Override
    public int getWebrtcType() {
        return liveRoom.getRoomInfo().webRTCType;
    }

    @Override
    public List<LPBleDevice> getRecentBleDevices() {
        return liveRoom.getZXYBVM().getRecentBleDevices();
    }

    @Override
    public ConnectedBleDevice getConnectedDevice() {
        return liveRoom.getZXYBVM().getConnectedDevice();
    }

    @Override
    public boolean enableBeauty() {
        return liveRoom.getPartnerConfig().enableBeauty;
    }

    @Override
    public float getBeautyLevel() {
        return liveRoom.getRecorder().getBeautyLevel();
    }

    @Override
    public void setBeautyLevel(float level) {
        liveRoom.getRecorder().setBeautyLevel(level);
    }

    @Override
    public float getWhitenessLevel() {
        return liveRoom.getRecorder().getWhitenessLevel();
    }

    @Override
    public void setWhitenessLevel(float level) {
        liveRoom.getRecorder().setWhitenessLevel(level);
    }

    @Override
    public void changeMusicMode(boolean isOn) {
        liveRoom.getRecorder().changeMusicModeOn(isOn);
    }

    @Override
    public boolean isMusicModeOn() {
        return liveRoom.getRecorder().isMusicModeOn();
    }

    @Override
    public boolean isVideoAttached() {
        // Short-circuits to false when no room has been subscribed yet instead of failing.
        return liveRoom != null && liveRoom.getRecorder().isVideoAttached();
    }

    @Override
    public boolean isAudioAttached() {
        return liveRoom != null && liveRoom.getRecorder().isAudioAttached();
    }

    @Override
    public boolean isReplaceCamera() {
        // Same null guard as the attached checks; otherwise asks the speak queue whether the
        // current user is replaced.
        return liveRoom != null && liveRoom.getSpeakQueueVM().isReplacedUser();
    }

    @Override
    public LPConstants.LPResolutionType getVideoDefinition() {
        return liveRoom.getRecorder().getVideoDefinition();
    }

    @Override
    public LPError setCaptureVideoDefinition(LPConstants.LPResolutionType videoDefinition) {
        // Returns the recorder's LPError result unchanged so the caller can react to a rejected
        // definition.
        return liveRoom.getRecorder().setCaptureVideoDefinition(videoDefinition);
    }

    @Override
    public Set<String> getHorizontalMirrorModeSet() {
        return liveRoom.getSpeakQueueVM().getHorizontalMirrorModeSet();
    }

    @Override
    public Set<String> getVerticalMirrorModeSet() {
        return liveRoom.getSpeakQueueVM().getVerticalMirrorModeSet();
    }

    @Override
    public String getRoomId() {
        // The numeric room id is converted to text with String.valueOf.
        return String.valueOf(liveRoom.getRoomInfo().roomId);
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return liveRoom.getPartnerConfig();
    }
}
