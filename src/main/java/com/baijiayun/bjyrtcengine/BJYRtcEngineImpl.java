/*
 * Exposes the RTC engine API by choosing one concrete adapter in initEngine from the engine type
 * and forwarding almost every call to it. Each forward first checks mEngineAdapter, so calls
 * before an adapter exists or after dispose do nothing and return a fallback such as -1, false,
 * null or a default enum. joinRoom, publish, subscribe, unpublish and startPreview also check
 * mInit, which only a fully successful initEngine sets, and report ENGINE_NOT_INITIALIZED through
 * the observer. initEngine also registers a telephony call-state listener that feeds call start
 * and end to the adapter and the observer. dispose unregisters that listener, drops the observer
 * and adapter, and clears mInit so initEngine can run again.
 */
package com.baijiayun.bjyrtcengine;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.Tools.AppRTCPhoneListener;
import com.baijiayun.bjyrtcengine.Tools.DeviceInfoHelper;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.utils.LogUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.jaltavia.sdk.BRTCListener;

public class BJYRtcEngineImpl extends BJYRtcEngine {
    /**
     * Last known call state. CONNECT sets it to true and HANGUP sets it to false; any other state
     * leaves it as it was.
     */
    private boolean mPhoneCallIned = false;
    private static final String TAG = "bjyrtc-BJYRtcEngineImpl";
    private Context mContext = null;
    /**
     * Non-null only while the call listener is registered with the system. It prevents a second
     * registration in initPhoneListener and tells dispose whether there is anything to unregister.
     */
    TelephonyManager telephonyManager = null;
    /**
     * Set to true only as the last step of a successful initEngine, and reset to false in dispose.
     * The lifecycle guards in joinRoom, publish, subscribe, unpublish and startPreview read it.
     */
    private boolean mInit = false;

    /**
     * SDK level of Android 12. From this level on, initPhoneListener needs READ_PHONE_STATE before
     * it registers for call state.
     */
    private static final int API_31 = 31;
    /**
     * Checks a permission for this process's own pid and uid. startPreview uses it to refuse to
     * start without CAMERA permission.
     */
    private static boolean hasPermission(Context context, String permission) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        return context.checkPermission(permission, myPid, myUid) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Kept in a field so that dispose can pass this same instance to listen with LISTEN_NONE to
     * unregister it.
     */
    private AppRTCPhoneListener callPhoneListener = null;

    private AppRTCPhoneListener.PhoneStateListener callPhoneStateListener = null;

    /**
     * Called once from initEngine, after the adapter has initialized. It builds the callback,
     * wraps it in an AppRTCPhoneListener and registers that with TelephonyManager. On API 31 and
     * above without READ_PHONE_STATE, the listener object is created but never registered, so no
     * call events arrive.
     */
    private void initPhoneListener(){
        LogUtil.d(TAG, "Init phone call listener.");
        callPhoneListener = null;
        LogUtil.d(TAG, "Phone call listener is null.");
        callPhoneStateListener = new AppRTCPhoneListener.PhoneStateListener() {
            @Override
            public void onPhoneStateChanged(final AppRTCPhoneListener.PHONESTATE state) {
                LogUtil.d(TAG, "Receive phone call state changed: " + state);
                // The adapter is told only about HANGUP and CONNECT, and only while it exists.
                if (mEngineAdapter != null) {
                    if (state == AppRTCPhoneListener.PHONESTATE.PHONE_STATE_HANGUP) {
                        mPhoneCallIned = false;
                        mEngineAdapter.phoneStateChanged(mPhoneCallIned);
                    } else if (state == AppRTCPhoneListener.PHONESTATE.PHONE_STATE_CONNECT) {
                        mPhoneCallIned = true;
                        mEngineAdapter.phoneStateChanged(mPhoneCallIned);
                    }
                }
                // The observer is notified for every state, not just HANGUP and CONNECT. For
                // example, after CONNECT, a third state re-reports true.
                if(mObserver != null){
                    mObserver.onPhoneStatus(mPhoneCallIned);
                }
            }
        };
        LogUtil.d(TAG, "Create phone call listener.");
        // Passing this object to TelephonyManager.listen means it must be a PhoneStateListener. It
        // receives the call-state callbacks and relays them to callPhoneStateListener.
        callPhoneListener = new AppRTCPhoneListener(mContext, callPhoneStateListener);
        // From Android 12 on, listening to call state requires READ_PHONE_STATE
        if (telephonyManager == null && (Build.VERSION.SDK_INT < API_31 || mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(callPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public void callExperimentalApi(String jsonInfo) {
        if (mEngineAdapter != null) {
            mEngineAdapter.callExperimentalApi(jsonInfo);
        }
    }

    @Override
    public void changeMusicMode(boolean musicMode) {
        if (this.mEngineAdapter != null) {
            this.mEngineAdapter.changeMusicMode(musicMode);
        }
    }

    @Override
    public boolean checkH264VideoCodecSupported() {
        if (mEngineAdapter != null) {
            return mEngineAdapter.isH264VideoCodecSupported();
        }
        return false;
    }

    @Override
    public BJYVideoCanvas createVideoCanvas(String peerId, boolean local) {
        LogUtil.d(TAG, "create video canvas.");
        if (mEngineAdapter != null) {
            return mEngineAdapter.createVideoCanvas(peerId, local);
        }
        return null;
    }

    /**
     * Unregisters the call listener before clearing the references, because listen needs the same
     * instance that was registered. mInit is cleared last, so a later initEngine builds a new
     * adapter instead of returning early.
     */
    @Override
    public void dispose() {
        LogUtil.i(TAG, "dispose BJYRtcEngine");
        if (telephonyManager != null) {
            telephonyManager.listen(callPhoneListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
        callPhoneStateListener = null;
        callPhoneListener = null;
        mObserver = null;
        if (mEngineAdapter != null) {
            LogUtil.i(TAG, "engine adapter dispose.");
            mEngineAdapter.dispose();
            mEngineAdapter = null;
        }
        mInit = false;
        // This only requests a collection; the runtime may ignore it.
        System.gc();
    }

    @Override
    public int enableDualStreamMode(boolean bEnable) {
        if(this.mEngineAdapter != null){
            return mEngineAdapter.enableDualStreamMode(bEnable);
        }
        // -1 signals that there was no adapter to forward to, as in the other int-returning
        // methods.
        return -1;
    }

    @Override
    public void enableLogReport(boolean bEnable) {
        if (this.mEngineAdapter != null) {
            this.mEngineAdapter.enableLogReport(bEnable);
        }
    }

    @Override
    public int enableSpeakerphone(boolean speaker) {
        LogUtil.i(TAG, "enable speaker phone:" + speaker);
        if (mEngineAdapter != null) {
            return mEngineAdapter.enableSpeakerphone(speaker);
        }
        return -1;
    }

    @Override
    public BJYRtcCommon.VideoMirrorMode getEncVideoMirrorMode() {
        if(mEngineAdapter != null){
            return mEngineAdapter.getEncVideoMirrorMode();
        }
        // Fallback mode reported when no adapter exists.
        return BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;
    }

    @Override
    public String getMediaServers() {
        if (mEngineAdapter != null) {
            LogUtil.d(TAG, "get media servers address.");
            return mEngineAdapter.getMediaServers();
        }
        return null;
    }

    @Override
    public boolean getRemoteStreamStatus(String uid, int sessionType) {
        if (mEngineAdapter != null) {
            // The adapter is queried twice, once for the log and once for the return value, so the
            // two can differ if the stream state changes in between.
            LogUtil.d(TAG, "remote stream uid:" + uid + " status:" + mEngineAdapter.getRemoteStreamStatus(uid, sessionType));
            return mEngineAdapter.getRemoteStreamStatus(uid, sessionType);
        }
        return false;
    }

    @Override
    public String getSdkVersion() {
        if (mEngineAdapter != null) {
            LogUtil.i(TAG, "SDK version:" + mEngineAdapter.getSdkVersion());
            return mEngineAdapter.getSdkVersion();
        }else{
            LogUtil.e(TAG, "engine Adapter is null.");
        }
        // Returns this fixed text rather than null when there is no adapter, so callers always get
        // a non-null string.
        return "null EngineAdapter";
    }

    @Override
    public BJYVideoResolution getVideoResolution() {
        // The result is null both when there is no adapter and when the adapter has no resolution.
        if (mEngineAdapter != null) {
            BJYVideoResolution res = mEngineAdapter.getVideoResolution();
            if(res != null) {
                return res;
            }
        }
        return null;
    }

    /**
     * A second call while initialized returns true at once, ignoring the new context and params.
     * getEngineType is read only after super.initEngine has run. Only the application context is
     * kept, so a short-lived Context such as an Activity is not retained.
     */
    @Override
    public boolean initEngine(Context context, Map<String, Object> params) {
        if (this.mInit) {
            LogUtil.w(TAG, "Engine had been initialized");
            return true;
        }
        super.initEngine(context, params);
        this.mContext = context.getApplicationContext();
        DeviceInfoHelper.printDeviceInfo();
        DeviceInfoHelper.printMediaCodecInfo();
        LogUtil.i(TAG, "begin init Engine..." + (mEngineAdapter == null ? "null" : "not null") + " engine type: " + getEngineType());

        // TENCENT maps to TcAdapter, and BRTC_TRTC or BRTC_VLOUD map to BRTCAdapter. Any other
        // type returns false, leaving mInit false and mEngineAdapter unchanged.
        if (getEngineType() == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT) {
            LogUtil.i(TAG, "Create Tencent Adapter.");
            mEngineAdapter = new TcAdapter(this.mContext);
        } else if (getEngineType() == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_TRTC
                || getEngineType() == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_VLOUD) {
            LogUtil.i(TAG, "Create BRTC Adapter.");
            mEngineAdapter = new BRTCAdapter(this.mContext);
        } else {
            return false;
        }
        // The observer is attached before the adapter's own initEngine runs. An observer set later
        // still reaches the adapter through setRtcEngineObserver.
        if (mObserver != null) {
            mEngineAdapter.setRtcEngineObserver(mObserver);
        }
        if (!TextUtils.isEmpty(mExternalExtraParams)) {
            // Writes into the caller's map, so params must be mutable whenever external extra
            // params are set.
            params.put("extra_params", mExternalExtraParams);
        }
        // On failure, mEngineAdapter stays assigned but mInit stays false and no call listener is
        // registered. Forwarding methods without an mInit check will still reach this adapter.
        if (!mEngineAdapter.initEngine(params)) {
            return false;
        }
        // getSdkVersion queries the new adapter here, so the log shows the adapter's version.
        LogUtil.i(TAG, "init Engine finished, version:" + getSdkVersion());
        initPhoneListener();
        mInit = true;
        return true;
    }

    @Override
    public boolean isAudioAttached() {
        if (this.mEngineAdapter != null) {
            return this.mEngineAdapter.isAudioAttached();
        }
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        if (mEngineAdapter != null) {
            LogUtil.d(TAG, "current camera is front:" + mEngineAdapter.isFrontCamera());
            return mEngineAdapter.isFrontCamera();
        }
        // With no adapter, the front camera is assumed.
        return true;
    }

    @Override
    public boolean isMusicModeOn() {
        if (this.mEngineAdapter != null) {
            return this.mEngineAdapter.isMusicModeOn();
        }
        return false;
    }

    @Override
    public boolean isPublished() {
        if (this.mEngineAdapter != null) {
            LogUtil.d(TAG, "isPublished:"+ mEngineAdapter.isPublished());
            return this.mEngineAdapter.isPublished();
        }
        return false;
    }

    @Override
    public boolean isVideoAttached() {
        if (this.mEngineAdapter != null) {
            return this.mEngineAdapter.isVideoAttached();
        }
        return false;
    }

    /**
     * roomInfo must be non-null, since isEmpty is called on it directly. The empty check and the
     * init check return early only when an observer exists. With no observer, an empty map or an
     * uninitialized engine falls through to the adapter check. For example, after a failed
     * initEngine with no observer, the call is forwarded to the adapter.
     */
    @Override
    public int joinRoom(Map<String, Object> roomInfo) {
        LogUtil.i(TAG, "start to join room.");
        if(roomInfo.isEmpty() && mObserver != null){
            LogUtil.e(TAG, "roomInfo is empty.");
            mObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
            return -1;
        }
        if (!mInit && mObserver != null) {
            LogUtil.e(TAG, "engine is not initialized when join room.");
            mObserver.onOccurError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
            return -1;
        }
        if (this.mEngineAdapter != null) {
            return mEngineAdapter.joinRoom(roomInfo);
        }
        return -1;
    }

    @Override
    public void muteAllRemoteAudio(boolean isAllMute) {
        LogUtil.i(TAG, "all remote audio is mute:" + isAllMute);
        if (this.mEngineAdapter != null) {
            this.mEngineAdapter.muteAllRemoteAudio(isAllMute);
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean isAllMute) {
        LogUtil.i(TAG, "all remote video is mute:" + isAllMute);
        if (this.mEngineAdapter != null) {
            this.mEngineAdapter.muteAllRemoteVideo(isAllMute);
        }
    }

    @Override
    public int muteLocalCamera(boolean camera) {
        LogUtil.i(TAG, "mute local camera:" + camera);
        if (this.mEngineAdapter != null) {
            return this.mEngineAdapter.muteLocalCamera(camera);
        }
        return -1;
    }

    @Override
    public int muteLocalMic(boolean mic) {
        LogUtil.i(TAG, "mute local mic:" + mic);
        if (this.mEngineAdapter != null) {
            return this.mEngineAdapter.muteLocalMic(mic);
        }
        return -1;
    }

    @Override
    public void muteRemoteAudio(String userId, boolean muteParam, int sessionType) {
        LogUtil.i(TAG, "remote audio:" + userId + " is mute:" + muteParam + ", session type:" + sessionType);
        if (mEngineAdapter != null) {
            mEngineAdapter.muteRemoteAudio(userId, muteParam, sessionType);
        }
    }

    @Override
    public void muteRemoteVideo(String userId, boolean muteParam, int sessionType) {
        LogUtil.i(TAG, "mute remote video:" + userId + ", session type:" + sessionType + ", mute:" + muteParam);
        if (mEngineAdapter != null) {
            mEngineAdapter.muteRemoteVideo(userId, muteParam, sessionType);
        }
    }

    @Override
    public void pauseScreenCapture() {
        if (mEngineAdapter != null) {
            mEngineAdapter.pauseScreenCapture();
        }
    }

    @Override
    public void play(String peerId, BJYVideoCanvas canvas, int sessionType) {
        // The adapter's name is read only when the adapter is non-null; otherwise "null" is
        // logged.
        LogUtil.i(TAG, "play stream:" + peerId + ", session type:" + sessionType + ", adapter is " + (mEngineAdapter == null ? "null" : mEngineAdapter.getName()));
        if (mEngineAdapter != null) {
            // Any exception from the adapter is caught and printed here and does not reach the
            // caller.
            try {
                this.mEngineAdapter.play(peerId, canvas, sessionType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards only when the adapter reports that it is not yet published. For example,
     * publish(true, false) followed by publish(true, true) ignores the second call, so the flags
     * of an active publish cannot be changed this way. The init error is reported only when an
     * observer exists.
     */
    @Override
    public void publish(boolean bAudio, boolean bVideo) {
        if (null != mEngineAdapter) {
            LogUtil.i(TAG, "publish, audio:" + bAudio + " video:" + bVideo + ", The adapter is " + this.mEngineAdapter.hashCode());
        }
        if (!mInit && mObserver != null) {
            LogUtil.e(TAG, "engine is not initialized when publish.");
            mObserver.onOccurError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
        } else if (this.mEngineAdapter != null) {
            if (!this.mEngineAdapter.isPublished()) {
                this.mEngineAdapter.publish(bAudio, bVideo);
            }
        }
    }

    @Override
    public void resumeScreenCapture() {
        if (mEngineAdapter != null) {
            mEngineAdapter.resumeScreenCapture();
        }
    }

    @Override
    public void saveScreenshot(String filePath, int type) {
        if (mEngineAdapter != null) {
            // Only IOException is caught; any other exception from the adapter propagates to the
            // caller.
            try {
                mEngineAdapter.saveScreenshot(filePath, type);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener) {
        if (mEngineAdapter != null) {
            mEngineAdapter.setAudioFrameListener(listener);
        }
    }

    @Override
    public void setBeautyLevel(float beauty) {
        if (this.mEngineAdapter != null) {
            this.mEngineAdapter.setBeautyLevel(beauty);
        }
    }

    /**
     * Returns true as soon as the list has been handed to the adapter. The result reflects only
     * that an adapter existed, not whether the config took effect.
     */
    @Override
    public boolean setBlockConfig(List<Map<String, Object>> blockList) {
        if (mEngineAdapter == null) {
            return false;
        }
        mEngineAdapter.setBlockConfig(blockList);
        return true;
    }

    @Override
    public void setDefaultStreamRecvMode(boolean autoSubScribe, boolean videoCallMode) {
        if (mEngineAdapter != null) {
            mEngineAdapter.setDefaultStreamRecvMode(autoSubScribe, videoCallMode);
        }
    }

    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode) {
        if (mEngineAdapter != null) {
            mEngineAdapter.setEncVideoMirrorMode(mode);
        }
    }

    @Override
    public void setEncVideoMirrorModeLandScape(boolean landscape) {
        if(mEngineAdapter != null){
            mEngineAdapter.setEncVideoMirrorModeLandScape(landscape);
        }
    }

    @Override
    public void setLocalVideoMirror(BJYRtcCommon.VideoMirrorMode mode) {
        if (mEngineAdapter != null) {
            this.mEngineAdapter.setLocalVideoMirror(mode);
        }
    }

    @Override
    public void setLocalViewRotation(BJYRtcCommon.VideoRotation rotation) {
        if (mEngineAdapter != null) {
            this.mEngineAdapter.setLocalViewRotation(rotation);
        }
    }

    @Override
    public void setNetworkQosPreference(int pref, BJYRtcCommon.NetworkQosPreference chmp) {
        if (mEngineAdapter != null) {
            mEngineAdapter.setNetworkQosPreference(pref, chmp);
        }
    }

    @Override
    public int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType sType) {
        if (mEngineAdapter != null) {
            return mEngineAdapter.setRemoteDefaultVideoStreamType(sType);
        }
        return -1;
    }

    @Override
    public int setRemoteVideoStreamType(String peerId, int sessionType, BJYRtcCommon.DualStreamType sType) {
        if (mEngineAdapter != null) {
            return mEngineAdapter.setRemoteVideoStreamType(peerId, sessionType, sType);
        }
        return -1;
    }

    /**
     * Stored even before initialization so that initEngine can hand it to the adapter it creates.
     * If an adapter already exists, it is updated immediately.
     */
    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver ob) {
        LogUtil.d(TAG, "set rtcEngine observer:" + ob);
        this.mObserver = ob;
        if (mEngineAdapter != null) {
            mEngineAdapter.setRtcEngineObserver(ob);
        }
    }

    @Override
    public void setRtcLagConfigs(int joinBufferTime, int joinCacheTime, int recvBufferTime, int recvCacheTime) {
        // Lag settings reach only the Tencent adapter; with BRTCAdapter or no adapter, the call
        // does nothing.
        if (mEngineAdapter instanceof TcAdapter) {
            mEngineAdapter.setRtcLagConfigs(joinBufferTime, joinCacheTime, recvBufferTime, recvCacheTime);
        }
    }

    @Override
    public void setVideoEncoderRotation(BJYRtcCommon.VideoRotation rotation) {
        if (null != mEngineAdapter)
            mEngineAdapter.setVideoEncoderRotation(rotation);
    }

    /**
     * Picks a resolution by preset level. The width-and-height overload below also goes through
     * changeVideoResolutionByLevel, passing two arguments.
     */
    @Override
    public void setVideoResolution(int res) {
        if (mEngineAdapter != null) {
            LogUtil.i(TAG, "wanted video resolution by level: " + res);
            mEngineAdapter.changeVideoResolutionByLevel(res);
        }
    }

    @Override
    public void setVideoResolution(int width, int height) {
        if (mEngineAdapter != null) {
            LogUtil.i(TAG, "wanted video resolution [" + width + "x" + height + "]");
            mEngineAdapter.changeVideoResolutionByLevel(width, height);
        }
    }

    @Override
    public void setVideoResolutionMode(BJYRtcCommon.VideoResolutionMode mode) {
        if (mEngineAdapter != null){
            mEngineAdapter.setVideoResolutionMode(mode);
        }
    }

    @Override
    public void setWhitenessLevel(float level) {
        if (this.mEngineAdapter != null) {
            this.mEngineAdapter.setWhitenessLevel(level);
        }
    }

    /**
     * Defaults to the front camera.
     */
    @Override
    public void startPreview(BJYVideoCanvas canvas) {
        startPreview(true, canvas);
    }

    @Override
    public void startPreview(boolean front, BJYVideoCanvas canvas) {
        LogUtil.i(TAG, "start preview.");
        // The checks run in this order: initialized, then canvas, then camera permission. The
        // canvas check returns early only when an observer exists to receive the error. The init
        // and permission checks always return early.
        if (!mInit) {
            LogUtil.e(TAG, "engine is not initialized when start preview.");
            if (mObserver != null) {
                mObserver.onOccurError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
            }
            return;
        }
        // A null canvas with no observer is not rejected here. It continues to the permission
        // check and may be passed on to the adapter as null.
        if (canvas == null && mObserver != null) {
            LogUtil.e(TAG, "canvas is null when start preview.");
            mObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
            return;
        }
        // Uses mContext, which is assigned only in initEngine. The mInit check above ensures it
        // has been set.
        if (!hasPermission(mContext, Manifest.permission.CAMERA)) {
            LogUtil.e(TAG, "camera no permission.");
            if (mObserver != null) {
                mObserver.onOccurError(BJYRtcErrors.NOT_CAMERA_PERMISSION);
            }
            return;
        }
        if (this.mEngineAdapter != null) {
            this.mEngineAdapter.startPreview(front, canvas);
        }
    }

    @Override
    public void startScreenCapture(int streamBitRate, int streamFps, View ctime) {
        if (mEngineAdapter != null) {
            mEngineAdapter.startScreenCapture(streamBitRate, streamFps, ctime);
        }
    }

    @Override
    public void stopPreview() {
        LogUtil.i(TAG, "stop preview.");
        if (this.mEngineAdapter != null) {
            // Any exception from the adapter is caught and printed, so stopping the preview never
            // throws to the caller.
            try {
                this.mEngineAdapter.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopScreenCapture() {
        if (mEngineAdapter != null) {
           mEngineAdapter.stopScreenCapture();
        }
    }

    @Override
    public void stopScreenCapture(boolean bStopPublished) {
        if (mEngineAdapter != null) {
            mEngineAdapter.stopScreenCapture(bStopPublished);
        }
    }

    /**
     * Unlike publish, there is no check for duplicates; each call is forwarded to the adapter. The
     * init error is reported only when an observer exists.
     */
    @Override
    public void subscribe(String peerId, boolean bAudio, boolean bVideo, int sessionType) {
        if (null != mEngineAdapter) {
            LogUtil.i(TAG, "subscribe stream:" + peerId + "(a:" + bAudio + ",v:" + bVideo + "), session type:" + sessionType
            + "The adapter is "+ mEngineAdapter.hashCode());
        }
        if (!mInit && mObserver != null) {
            LogUtil.e(TAG, "engine is not initialized when subscribe.");
            mObserver.onOccurError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
        } else if (mEngineAdapter != null) {
            mEngineAdapter.subscribe(peerId, bAudio, bVideo, sessionType);
        }
    }

    @Override
    public int switchCamera() {
        LogUtil.i(TAG, "switch camera.");
        if (mEngineAdapter != null) {
            return mEngineAdapter.switchCamera();
        }
        return -1;
    }

    @Override
    public void switchMediaServer(String cdn) {
        if (mEngineAdapter != null) {
            LogUtil.i(TAG, "switch media server to " + cdn);
            mEngineAdapter.switchMediaServer(cdn);
        }
    }

    @Override
    public void switchRole(BLiveDef.BLiveRoleType role) {
        if (mEngineAdapter != null) {
            mEngineAdapter.switchRole(role);
        }
    }

    @Override
    public void unmuteRemoteVideo(String userId, BJYVideoCanvas canvas, int sessionType) {
        LogUtil.i(TAG, "unmute remote video:" + userId + ", session type:" + sessionType);
        if (mEngineAdapter != null) {
            mEngineAdapter.unmuteRemoteVideo(userId, canvas, sessionType);
        }
    }

    /**
     * Forwards only when the adapter reports that it is published, mirroring publish. Calling it
     * twice forwards to the adapter once.
     */
    @Override
    public void unpublish() {
        if (null != mEngineAdapter) {
            LogUtil.d(TAG, "unpublish local stream."+"+The adapter is " + this.mEngineAdapter.hashCode());
        }
        if (!mInit && mObserver != null) {
            LogUtil.e(TAG, "engine is not initialized when unpublish.");
            mObserver.onOccurError(BJYRtcErrors.ENGINE_NOT_INITIALIZED);
        } else if (this.mEngineAdapter != null) {
            if (this.mEngineAdapter.isPublished()) {
                this.mEngineAdapter.unpublish();
            }
        }
    }

    /**
     * Checks only that the adapter exists, not mInit, so it can run after a failed initEngine that
     * left an adapter in place.
     */
    @Override
    public void unsubscribe(String uid, int sessionType) {
        LogUtil.i(TAG, "unsubscribe stream:" + uid + ", session type:" + sessionType);
        if (mEngineAdapter != null) {
            this.mEngineAdapter.unsubscribe(uid, sessionType);
        }
    }
}
