/*
 * Declares the public RTC engine API as abstract methods and keeps one lazily created
 * BJYRtcEngineImpl behind getInstance. initEngine only picks the engine type from the init map,
 * while the adapter, observer and extra-params fields are left for subclasses to fill and use.
 * BJYVideoCanvas wraps the platform view of one stream, choosing a Tencent view or a BLiveView by
 * engine type, and tells registered listeners when its render mode changes.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.view.View;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.blive.player.BLiveView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jaltavia.sdk.BRTCListener;

/**
 * The RTC engine front: one process-wide engine (BJYRtcEngineImpl) that forwards to the adapter of
 * the engine type given at initEngine.
 */
public abstract class BJYRtcEngine {
    /**
     * Created on the first getInstance call and never cleared in this class, so every caller
     * shares one engine.
     */
    private static BJYRtcEngineImpl sInstance;

    /**
     * Nothing in this class assigns it; subclasses set and use it.
     */
    protected BaseAdapter mEngineAdapter;
    protected BJYRtcEventObserver mObserver;
    /**
     * Extra params that replace the "extra_params" of the init map when set.
     */
    protected String mExternalExtraParams;
    /**
     * The default, used when initEngine finds no usable type in the map.
     */
    private BJYRtcCommon.BJYEngineType mEngineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_VLOUD;

    /**
     * synchronized on the class, so two threads calling first at the same moment can't each create
     * an instance.
     */
    public static synchronized BJYRtcEngineImpl getInstance() {
        if (sInstance == null) {
            sInstance = new BJYRtcEngineImpl();
        }
        return sInstance;
    }

    /**
     * Reads the engine type from "engine_type": a BJYEngineType or its ordinal. Without one the
     * previous type stays.
     */
    public boolean initEngine(Context context, Map<String, Object> params) {
        Object type = params.get(BJYRtcCommon.BJYRTCENGINE_ENGINE_TYPE);
        if (type instanceof BJYRtcCommon.BJYEngineType) {
            mEngineType = (BJYRtcCommon.BJYEngineType) type;
        } else if (type instanceof Number) {
            // A Number is read as an ordinal after intValue truncation. For example, 1.7 selects
            // values()[1], while -1 or a value past the last constant is ignored and the earlier
            // type stays.
            int ordinal = ((Number) type).intValue();
            BJYRtcCommon.BJYEngineType[] types = BJYRtcCommon.BJYEngineType.values();
            if (ordinal >= 0 && ordinal < types.length) {
                mEngineType = types[ordinal];
            }
        }
        // Returns true whatever the map holds, even when it has no engine type.
        return true;
    }

    public BJYRtcCommon.BJYEngineType getEngineType() {
        return mEngineType;
    }

    public abstract void callExperimentalApi(String jsonInfo);

    public abstract void changeMusicMode(boolean musicMode);

    public abstract boolean checkH264VideoCodecSupported();

    public abstract BJYVideoCanvas createVideoCanvas(String peerId, boolean local);

    public abstract void dispose();

    public abstract int enableDualStreamMode(boolean bEnable);

    public abstract void enableLogReport(boolean bEnable);

    public abstract int enableSpeakerphone(boolean speaker);

    public abstract BJYRtcCommon.VideoMirrorMode getEncVideoMirrorMode();

    public abstract String getMediaServers();

    public abstract boolean getRemoteStreamStatus(String uid, int sessionType);

    public abstract String getSdkVersion();

    public abstract BJYVideoResolution getVideoResolution();

    public abstract boolean isAudioAttached();

    public abstract boolean isFrontCamera();

    public abstract boolean isMusicModeOn();

    public abstract boolean isPublished();

    public abstract boolean isVideoAttached();

    public abstract int joinRoom(Map<String, Object> roomInfo);

    public abstract void muteAllRemoteAudio(boolean isAllMute);

    public abstract void muteAllRemoteVideo(boolean isAllMute);

    public abstract int muteLocalCamera(boolean camera);

    public abstract int muteLocalMic(boolean mic);

    public abstract void muteRemoteAudio(String userId, boolean muteParam, int sessionType);

    public abstract void muteRemoteVideo(String userId, boolean muteParam, int sessionType);

    public abstract void pauseScreenCapture();

    public abstract void play(String peerId, BJYVideoCanvas canvas, int sessionType);

    public abstract void publish(boolean bAudio, boolean bVideo);

    public abstract void resumeScreenCapture();

    public abstract void saveScreenshot(String filePath, int type);

    public abstract void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener);

    public abstract void setBeautyLevel(float beauty);

    public abstract boolean setBlockConfig(List<Map<String, Object>> blockList);

    public abstract void setDefaultStreamRecvMode(boolean autoSubScribe, boolean videoCallMode);

    public abstract void setEncVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode);

    public abstract void setEncVideoMirrorModeLandScape(boolean landscape);

    public abstract void setLocalVideoMirror(BJYRtcCommon.VideoMirrorMode mode);

    public abstract void setLocalViewRotation(BJYRtcCommon.VideoRotation rotation);

    public abstract void setNetworkQosPreference(int pref, BJYRtcCommon.NetworkQosPreference chmp);

    public abstract int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType sType);

    public abstract int setRemoteVideoStreamType(String peerId, int sessionType, BJYRtcCommon.DualStreamType sType);

    public abstract void setRtcEngineObserver(BJYRtcEventObserver ob);

    public abstract void setRtcLagConfigs(int joinBufferTime, int joinCacheTime, int recvBufferTime, int recvCacheTime);

    public abstract void setVideoEncoderRotation(BJYRtcCommon.VideoRotation rotation);

    public abstract void setVideoResolution(int res);

    public abstract void setVideoResolution(int width, int height);

    public abstract void setVideoResolutionMode(BJYRtcCommon.VideoResolutionMode mode);

    public abstract void setWhitenessLevel(float level);

    public abstract void startPreview(BJYVideoCanvas canvas);

    public abstract void startPreview(boolean front, BJYVideoCanvas canvas);

    public abstract void startScreenCapture(int streamBitRate, int streamFps, View ctime);

    public abstract void stopPreview();

    public abstract void stopScreenCapture();

    public abstract void stopScreenCapture(boolean bStopPublished);

    public abstract void subscribe(String peerId, boolean bAudio, boolean bVideo, int sessionType);

    public abstract int switchCamera();

    public abstract void switchMediaServer(String cdn);

    public abstract void switchRole(BLiveDef.BLiveRoleType role);

    public abstract void unmuteRemoteVideo(String userId, BJYVideoCanvas canvas, int sessionType);

    public abstract void unpublish();

    public abstract void unsubscribe(String uid, int sessionType);

    /**
     * A mutable width and height pair, the type getVideoResolution returns.
     */
    public static class BJYVideoResolution {
        public int width;
        public int height;

        public BJYVideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The view one stream is drawn into: a TXCloudVideoView for the Tencent engine, a BLiveView for
     * the BRTC engines. A render-mode change is told to the listeners so the adapter applies it.
     */
    public static class BJYVideoCanvas {
        public interface OnVideoRenderModeChangedListener {
            void onVideoRenderModeChanged(BJYVideoCanvas canvas, BJYRtcCommon.BJYRtcRenderMode renderMode);
        }

        private final String uid;
        private final boolean isLocal;
        /**
         * Defaults to 0 until setSessionType is called.
         */
        private int sessionType;
        /**
         * Starts null, so the first setRenderMode with a non-null mode always notifies.
         */
        private BJYRtcCommon.BJYRtcRenderMode renderMode;
        private TXCloudVideoView txCloudVideoView;
        private BLiveView bLiveView;
        private final List<OnVideoRenderModeChangedListener> listeners = new ArrayList<>();

        public BJYVideoCanvas(Context context, String uid, boolean isLocal, BJYRtcCommon.BJYEngineType engineType) {
            this.uid = uid;
            this.isLocal = isLocal;
            // Only one view is made per canvas: the Tencent type gets a TXCloudVideoView, and
            // every other type gets a BLiveView. The getter for the other view returns null.
            if (engineType == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT) {
                txCloudVideoView = new TXCloudVideoView(context);
            } else {
                bLiveView = new BLiveView(context);
            }
        }

        public String getUid() {
            return uid;
        }

        public boolean isLocal() {
            return isLocal;
        }

        public int getSessionType() {
            return sessionType;
        }

        public void setSessionType(int sessionType) {
            this.sessionType = sessionType;
        }

        public View getCanvas() {
            // Returns whichever view exists, or null after dispose.
            return txCloudVideoView != null ? txCloudVideoView : bLiveView;
        }

        public TXCloudVideoView getTXCloudVideoView() {
            return txCloudVideoView;
        }

        public BLiveView getBRTCCanvas() {
            return bLiveView;
        }

        public BJYRtcCommon.BJYRtcRenderMode getRenderMode() {
            return renderMode;
        }

        public void setRenderMode(BJYRtcCommon.BJYRtcRenderMode renderMode) {
            // Setting the same mode again is ignored, so listeners hear only real changes.
            if (this.renderMode == renderMode) {
                return;
            }
            this.renderMode = renderMode;
            // Iterates a copy, so a listener can add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnVideoRenderModeChangedListener listener : new ArrayList<>(listeners)) {
                listener.onVideoRenderModeChanged(this, renderMode);
            }
        }

        public void addVideoRenderModeChangedListener(OnVideoRenderModeChangedListener listener) {
            // There is no duplicate check: a listener added twice is called twice per change.
            listeners.add(listener);
        }

        public void dispose() {
            // After this, getCanvas and both view getters return null, and later setRenderMode
            // calls notify no one.
            listeners.clear();
            txCloudVideoView = null;
            bLiveView = null;
        }
    }
}
