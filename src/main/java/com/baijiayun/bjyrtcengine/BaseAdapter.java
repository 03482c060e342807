/*
 * Defines the contract each RTC engine adapter implements, plus shared state and the configuration
 * parsing those adapters reuse. Server settings arrive either as a map through parseWebrtcExt or
 * as a Gson JsonObject through parseLiveDefinitionConfig. Both push per-resolution bitrate and
 * frame rate into mVideoEncConfig, which nothing here assigns, so a subclass must set it.
 * parseWebrtcExt also fills mWebRTCExtParams with log servers, keyframe interval and auto-switch
 * settings. getVideoResolution reads back the preset that mVideoEncConfig has selected. A few
 * optional features have default bodies that do nothing or return 0, and engine-specific work is
 * left abstract.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.LiveDefinitionModel;
import com.baijiayun.bjyrtcengine.Defines.WebRTCExtParams;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jaltavia.sdk.BRTCListener;
import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

abstract public class BaseAdapter {
    private static final String TAG = "bjyrtc-BaseAdapter";
    protected Context mContext;
    protected String mUserNumber;
    protected String mToken;
    protected String mLocalUserId;
    protected WebRTCExtParams mWebRTCExtParams;
    /**
     * Written only through setPublished and read only through isPublished in this class.
     */
    protected boolean mSelfPublished;

    /**
     * isAudioAttached is returned by isAudioAttached(), and neither flag is written in this class.
     */
    protected boolean isAudioAttached, isVideoAttached;

    protected BJYRtcEventObserver mRtcEventObserver = null;
    /**
     * Returned by getEncVideoMirrorMode. The base setEncVideoMirrorMode does not change it, so it
     * stays AUTO_MIRROR unless a subclass writes it.
     */
    protected BJYRtcCommon.VideoMirrorMode mVideoEncMirrorMode = BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;
    protected int mSmallStreamRatio = 0;
    protected int mSmallStreamHeight = 180;
    protected String adapterName = "BaseAdapter";
    protected VideoEncConfig mVideoEncConfig;//视频编码配置
    public String getName(){
        return adapterName;
    }

    /**
     * context must not be null, since its main looper backs mainHandler and anything posted there
     * runs on the UI thread.
     */
    public BaseAdapter(Context context) {
        mContext = context;
        mWebRTCExtParams = new WebRTCExtParams();
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Returns true only when a "resolution" object with at least one preset was fully parsed. The
     * log, keyframe and auto-switch keys are applied but never change the result.
     */
    public boolean parseWebrtcExt(Map<String, Object> config) {
        if (mWebRTCExtParams == null) return false;
        boolean ret = false;
        // A single try covers every section. An exception in the resolution part, such as a preset
        // missing max_bitrate, therefore skips the log, keyframe and auto-switch sections and the
        // method returns false.
        try {
            Map<String, Object> streamExtParams = new HashMap<>();
            JSONObject extjsobject = new JSONObject(config);

            if (extjsobject.has("resolution")) {
                // The value is turned into text and parsed again, so it works whether it arrives
                // as a nested Map or as a JSON string.
                JSONObject jsonResolution = new JSONObject(extjsobject.get("resolution").toString());
                Iterator iterator = jsonResolution.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // getString turns each nested preset object into its JSON text, which the next
                    // loop parses again. The keys are only used to iterate.
                    streamExtParams.put(key, jsonResolution.getString(key));
                }

                if (!streamExtParams.isEmpty()) {
                    // Iteration follows HashMap order, not input order. If two presets share a
                    // width and height, which one is applied last is not fixed.
                    for (Map.Entry entryVal : streamExtParams.entrySet()) {
                        JSONObject jsonResolutionValue = new JSONObject((String) entryVal.getValue());
                        WebRTCExtParams.AVParams mAVParams = new WebRTCExtParams.AVParams();
                        // All six fields are required. For example,
                        // {"width":640,"height":480,"max_framerate":15,"min_bitrate":300,"max_bitrate":600,"audio_max_bitrate":64}
                        // leads to updateVideoPropByName(640, 480, 600, 15, 300).
                        mAVParams.width = jsonResolutionValue.getInt("width");
                        mAVParams.height = jsonResolutionValue.getInt("height");
                        mAVParams.frameRate = jsonResolutionValue.getInt("max_framerate");
                        mAVParams.minBitrate = jsonResolutionValue.getInt("min_bitrate");
                        mAVParams.maxBitrate = jsonResolutionValue.getInt("max_bitrate");
                        mAVParams.audioBitrate = jsonResolutionValue.getInt("audio_max_bitrate");
                        if(mVideoEncConfig!=null){
                            // Argument order is width, height, max bitrate, frame rate, min
                            // bitrate, which matches updateVideoPropByName's parameter list.
                            mVideoEncConfig.updateVideoPropByName(mAVParams.width,mAVParams.height,
                                    mAVParams.maxBitrate,mAVParams.frameRate,mAVParams.minBitrate);
                        }
                    }

                    if(mVideoEncConfig!=null) {
                        mVideoEncConfig.printSupportedVideoProps();
                    }
                    // Set only after every preset parsed. It is still true when mVideoEncConfig is
                    // null and nothing was updated.
                    ret = true;
                }
            }

            if (extjsobject.has("webrtc_log_url")) {
                JSONArray logServer = extjsobject.getJSONArray("webrtc_log_url");
                for (int i = 0; i < logServer.length(); i++) {
                    String logUrl = logServer.getString(i);
                    LogUtil.i(TAG, "Log server[" + i + "]:" + logUrl);
                    if (!logUrl.isEmpty()) {
                        // Appends to the existing list, so a second call keeps the earlier URLs
                        // and can add duplicates. Empty entries are logged but not added.
                        mWebRTCExtParams.mLogServersUrl.add(logUrl);
                    }
                }
            }

            if (extjsobject.has("video_keyframe_interval")) {
                mWebRTCExtParams.videoKeyframeInterval = extjsobject.getInt("video_keyframe_interval");
            }

            if (extjsobject.has("auto_switch")) {
                JSONObject autoSwitch = extjsobject.getJSONObject("auto_switch");
                if (autoSwitch.has("enable")) {
                    // Any non-zero value enables switching, so 2 counts as true just as 1 does.
                    mWebRTCExtParams.enableAutoSwitch = autoSwitch.getInt("enable") != 0;
                }
                if (autoSwitch.has("thresholds")) {
                    String threshold = autoSwitch.getString("thresholds");
                    // An empty thresholds string leaves the previous autoSwitchThreshold in place.
                    if (!threshold.isEmpty()) {
                        mWebRTCExtParams.autoSwitchThreshold = threshold;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private Gson gson = new Gson();
    public void parseLiveDefinitionConfig(JsonObject o) {
        // mVideoEncConfig must be set before this call. Unlike parseWebrtcExt, nothing here checks
        // for null or catches a Gson parsing exception, so failures reach the caller.
        LiveDefinitionModel model = gson.fromJson(o, LiveDefinitionModel.class);
        List<WebRTCExtParams.AVParams> extParams = model.getAllDefinitions();
        for(WebRTCExtParams.AVParams p: extParams){
            // Null definitions are skipped, so a model with some levels absent still applies the
            // rest.
            if(p==null) continue;
            // Each definition is pinned to a constant rate: max is overwritten with min and min is
            // passed for both bounds. A 640x480 entry with min 300 and max 600 is applied as 300
            // to 300, and the AVParams object itself is left holding 300 as its max.
            p.maxBitrate = p.minBitrate;
            mVideoEncConfig.updateVideoPropByName(p.width,p.height,
                    p.minBitrate, p.frameRate, p.minBitrate);
        }
        mVideoEncConfig.printSupportedVideoProps();
    }

    public abstract String getSdkVersion();

    public abstract String getMediaServers();

    public abstract boolean initEngine(Map<String, Object> config);

    public abstract int joinRoom(Map<String, Object> config);
    public abstract boolean switchMediaServer(String mediaServer);
    protected Handler mainHandler;


    public abstract void switchRole(BLiveDef.BLiveRoleType fromRole);

    //phone state changed, the adpater should handle it specially
    public abstract void phoneStateChanged(boolean normal);

    public abstract void setNetworkQosPreference(int scenario, BJYRtcCommon.NetworkQosPreference precedence);

    public abstract void setBeautyLevel(float beautyLevel);

    public abstract void setWhitenessLevel(float whitenessLevel);

    public abstract int switchCamera();

    public abstract boolean isH264VideoCodecSupported();

    public abstract boolean getRemoteStreamStatus(String uid, int streamId);

    public abstract void publish(boolean useExternalAudio, boolean publishCameraByDefault);
    public abstract void publish(boolean useExternalAudio, boolean publishCameraByDefault, boolean extraOption);
    //play video
    public abstract void play(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int videoStream);

    public abstract BJYRtcEngine.BJYVideoCanvas createVideoCanvas(String view, boolean isZOrderOnTop);
    public abstract void unpublish();
    public abstract void unsubscribe(String uid, int streamIndex);
    public abstract void unsubscribe(String uid, int streamIndex, boolean trueJustStop_FalseClearRenderView);

    public abstract void subscribe(String userID, boolean subscribeVideo ,
                          boolean subscribeAudio,int streamIndex);
    public abstract void startPreview(boolean localMirror, BJYRtcEngine.BJYVideoCanvas localVideoCanvas);
    public abstract void startPreview(BJYRtcEngine.BJYVideoCanvas localVideoCanvas);
    public abstract void stopPreview();
    public abstract void setDefaultStreamRecvMode(boolean autoRecvAudioStream,
                                                  boolean autoRecvVideoStream);

    public abstract boolean isFrontCamera();
    public abstract int enableSpeakerphone(boolean enable);
    public abstract void setVideoResolutionMode(BJYRtcCommon.VideoResolutionMode mode);

    public abstract boolean setBlockConfig(List<Map<String, Object>> blockConfigInfo);

    public abstract void startScreenCapture(int targetFPS, int encoderOut, View drawBehindView);
    public abstract void stopScreenCapture();
    public abstract void stopScreenCapture(boolean stopWhileCallStart);
    public abstract void pauseScreenCapture();
    public abstract void resumeScreenCapture();




    public abstract boolean isVideoAttached();
    public boolean isAudioAttached() {
        return isAudioAttached;
    }

    public boolean isPublished() {
        return mSelfPublished;
    }

    /**
     * Returns null when there is no encoder config. Otherwise it returns a new resolution object
     * built from the selected preset's width and height, so changing the result does not touch the
     * preset.
     */
    public BJYRtcEngine.BJYVideoResolution getVideoResolution() {
        if(mVideoEncConfig!=null){
            VideoBaseProps props = mVideoEncConfig.getSelectedVideoProp();
            return new BJYRtcEngine.BJYVideoResolution(props.resolution.width,props.resolution.height);
        }
        return null;
    }

    public void setPublished(boolean val) {
        mSelfPublished = val;
    }
    @Deprecated
    public abstract void unmuteRemoteVideo(String uid, BJYRtcEngine.BJYVideoCanvas localVideoCanvas, int videoStream);

    /**
     * The base version ignores its arguments and returns 0. An adapter has to override it for the
     * call to have any effect.
     */
    public int setRemoteVideoStreamType(String uid, int connectorId,
                                         BJYRtcCommon.DualStreamType streamType) {
        return 0;
    }

    public int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType streamType) {
        return 0;
    }

    public abstract void muteAllRemoteVideo(boolean muted);

    public abstract void muteAllRemoteAudio(boolean muted);

    public abstract void muteRemoteVideo(String uid, boolean muted, int connectorId);

    public abstract void muteRemoteAudio(String uid, boolean muted, int connectorId);

    public abstract int muteLocalMic(boolean mute);

    public abstract int muteLocalCamera(boolean mute);

    public abstract void setRtcEngineObserver(BJYRtcEventObserver observer);

    /**
     * No-op in the base class. Log reporting happens only where an adapter overrides this.
     */
    public void enableLogReport(boolean enable) {
    }

    public abstract void setLocalViewRotation(BJYRtcCommon.VideoRotation rotation);
    public abstract void setVideoEncoderRotation(BJYRtcCommon.VideoRotation rotation);

    public abstract void setLocalVideoMirror(BJYRtcCommon.VideoMirrorMode mirrorMode);

    /**
     * Same default as setRemoteVideoStreamType: nothing changes and 0 is returned.
     */
    public int enableDualStreamMode(boolean enable) {
        return 0;
    }

    /**
     * Does nothing here, so the value from getEncVideoMirrorMode is unaffected by this call in the
     * base class.
     */
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mirrorMode) {
    }

    public BJYRtcCommon.VideoMirrorMode getEncVideoMirrorMode() {
        return mVideoEncMirrorMode;
    }

    public abstract void setRtcLagConfigs(int firstLagTimeMS, int firstBreakTime, int lagResgistBefore, int lagRegistAfter);

    public abstract void setEncVideoMirrorModeLandScape(boolean landScape);

    public abstract void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener audioFrameListener);

    public abstract void changeVideoResolutionByLevel(int targetLevel);
    public abstract void changeVideoResolutionByLevel(int targetLevel,int deviceLevel);

    public abstract void dispose();

    public abstract void saveScreenshot(String filepath, int screenshotScene) throws IOException;

    public abstract void callExperimentalApi(String jsonStr);

    public abstract void changeMusicMode(boolean isMiscMode);
    public abstract boolean isMusicModeOn();

}
