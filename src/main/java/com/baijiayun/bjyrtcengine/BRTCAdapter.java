/*
 * Adapts the engine-neutral calls of BaseAdapter onto the shared BLive engine. initEngine gets the
 * engine singleton, sets the SDK event handler as its listener and sends merged experimental JSON
 * config. joinRoom then builds the room params from the stored app id and token and enters as
 * audience. Publish, mute, subscribe, render and screen-capture calls are forwarded to the engine,
 * and most do nothing when it is null, so initEngine must run first; dispose ends the cycle by
 * destroying the shared instance. Flags, the per-user stream type map and the shared renderParams
 * object keep state between calls, and encoder settings come from the entry selected in
 * mVideoEncConfig.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.EventHandler.BRTCSdkEventHandler;
import com.baijiayun.bjyrtcengine.Tools.Utility;
import com.baijiayun.blive.context.BLive;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.blive.player.BLiveRtmpEngine;
import com.baijiayun.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.adapter.txcore.TRTCCore;

public class BRTCAdapter extends BaseAdapter {

    private static final String TAG = "bjyrtc-BRTCAdapter";

    /**
     * Replaced in initEngine from the "engine_type" param; updateVideoResolution compares it to
     * decide whether to swap encoder width and height.
     */
    private BJYRtcCommon.BJYEngineType mEngineType = BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_TRTC;

    /**
     * Null until initEngine and again after dispose; most methods check it before forwarding.
     */
    private BLive mBRTCEngine;
    private BRTCSdkEventHandler mBRTCSdkEventHandler;

    /**
     * Kept locally because the device manager is told which side to use, not asked to toggle;
     * startPreview and switchCamera both update it.
     */
    private boolean mFrontCamera = true;
    //上一次音频状态
    private boolean mOldStatus = false;

    private String mRoomId;
    private String mUid;
    private String mAppId;
    private BLiveDef.BLiveParams mBLiveParams;

    /**
     * mWebrtcType through mWin are written only by setBlockConfig; in each array index 0 holds
     * values for streamType 1 and index 1 for streamType 2.
     */
    private int mWebrtcType = 1;
    private int mStreamType = 1;
    private int[] mVideoLossRate = {20, 20};
    private int[] mAudioLossRate = {30, 30};
    private int[] mPubFps = {5, 5};
    private int[] mSubFps = {5, 5};
    private int[] mWin = {6, 6};

    /**
     * Set by firstPublishVideo once the encoder has been configured; after that publish only
     * unmutes video. unpublish does not clear it, so a later publish does not reapply encoder
     * params.
     */
    private boolean isStartLocalPreview = false;
    /**
     * Read only when local audio is started, so changing it does not affect audio that is already
     * running.
     */
    private boolean isMusicModeOn = false;

    /**
     * Default-constructed until joinRoom finds a config entry matching the small stream size;
     * enableDualStreamMode sends whatever it holds at that moment.
     */
    private BRTCDef.BRTCVideoEncParam smallVideoParam = new BRTCDef.BRTCVideoEncParam();
    /**
     * Fallback used by getBRTCStreamType for any uid with no entry in streamTypeMap.
     */
    private BJYRtcCommon.DualStreamType defaultVideoStreamType = BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH;
    /**
     * Last local rotation, kept so the local render-mode listener can reapply it when only the
     * fill mode changes.
     */
    private BRTCDef.BRTCVideoRotation localRotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0;
    /**
     * Copied onto the encoder param in firstPublishVideo and updateVideoResolution;
     * setVideoResolutionMode only stores it.
     */
    private BRTCDef.BRTCVideoResolutionMode resolutionMode = BRTCDef.BRTCVideoResolutionMode.BRTCVideoResolutionModeLandscape;
    private Gson gson = new Gson();
    private JsonParser jsonParser = new JsonParser();
    /**
     * Keyed by the plain uid given to setRemoteVideoStreamType, and looked up by plain uid, not by
     * the uid converted with the session type.
     */
    private Map<String, BJYRtcCommon.DualStreamType> streamTypeMap = new HashMap<>();
    /**
     * One object shared by the local render-mode listener, setLocalViewRotation and
     * setLocalVideoMirror; each sets some fields and leaves the rest as last written, so the calls
     * affect each other.
     */
    BRTCDef.BRTCRenderParams renderParams = new BRTCDef.BRTCRenderParams();
    /**
     * Set when muteLocalMic first starts audio and cleared by unpublish; publish and
     * startLocalAudio do not set it.
     */
    private boolean isStartLocalAudio = false;
    /**
     * Written only by setEncVideoMirrorModeLandScape as the inverse of its argument.
     */
    private boolean isLiveEE = false;

    public BRTCAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Returns true in every path; parse errors from the extra params JSON are not caught here.
     */
    @Override
    public boolean initEngine(Map<String, Object> params) {
        // The handler is created before the engine is fetched so it can be installed as the
        // listener below.
        mBRTCSdkEventHandler = new BRTCSdkEventHandler(this);
        mBRTCEngine = BLive.sharedInstance(mContext);
        // Only a Boolean value is applied; true turns pure WebRTC mode off, and a missing or
        // non-Boolean value leaves the engine default.
        Object supportBLive = params.get("support_blive");
        if (supportBLive instanceof Boolean) {
            mBRTCEngine.setPureWebrtc(!(Boolean) supportBLive);
        }
        LogUtil.i(TAG, "BRTC instance: " + mBRTCEngine);
        mBRTCEngine.setListener(mBRTCSdkEventHandler);
        mBRTCEngine.setConsoleEnabled(true);
        mBRTCEngine.setLogLevel(BRTCDef.BRTCLogLevel.BRTCLogLevelDebug);
        // getExternalFilesDir(null) is concatenated as a string, so the log path is the app's
        // external files directory plus the fixed subfolders.
        mBRTCEngine.setLogDirPath(mContext.getExternalFilesDir(null) + "/bjyLogFile" + "/log" + "/brtc");
        mBRTCEngine.setSystemVolumeType(BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeVOIP);
        // default params
        String defaultExtraParamsJson = getJson(R.raw.brtc_extra_params, mContext);
        // merge params
        if (params.get("extra_params") != null) {
            // String.valueOf is used because the value may arrive as any object, not only a
            // String.
            String extraParamsJson = String.valueOf(params.get("extra_params"));
            // Input that is not valid JSON is ignored and only the defaults from the raw resource
            // are sent.
            if (isGoodJsonString(extraParamsJson)) {
                JsonObject defaultJsonObject = new JsonObject();
                // hit params to default
                if (!TextUtils.isEmpty(defaultExtraParamsJson)) {
                    // Defaults go in first so input keys overwrite them; with defaults
                    // {"a":1,"b":2} and input {"b":3} the result is {"a":1,"b":3}. The merge is
                    // top-level only, so a nested object in the input replaces the default object
                    // whole.
                    JsonObject defaultHitObject = jsonParser.parse(defaultExtraParamsJson).getAsJsonObject();
                    for (String k : defaultHitObject.keySet()) {
                        defaultJsonObject.add(k, defaultHitObject.get(k));
                    }
                }
                // merge params
                JsonObject inputJsonObject = jsonParser.parse(extraParamsJson).getAsJsonObject();
                for (String k : inputJsonObject.keySet()) {
                    defaultJsonObject.add(k, inputJsonObject.get(k));
                }
                defaultExtraParamsJson = gson.toJson(defaultJsonObject);
            }
        }
        // Nothing is sent when the resource is empty and no valid input was merged into it.
        if (!TextUtils.isEmpty(defaultExtraParamsJson)) {
            mBRTCEngine.callExperimentalAPI(defaultExtraParamsJson);
        }

        // A missing key yields the string "null", since String.valueOf is applied to a null value.
        mToken = String.valueOf(params.get("token"));
        mAppId = String.valueOf(params.get("appId"));
        // A missing key leaves mEngineType null, replacing the field default.
        mEngineType = (BJYRtcCommon.BJYEngineType) params.get("engine_type");
        // A fresh config each init, so a resolution selected earlier does not carry over.
        mVideoEncConfig = new BRTCVideoEncConfig();
        LogUtil.cleanLogFile();
        // Must stay after the engine is fetched, because initDomain sends its config through
        // mBRTCEngine.
        initDomain(mContext);
        return true;
    }

    @Override
    public int joinRoom(Map<String, Object> params) {
        int result = 0;
        if (mBRTCEngine != null) {
            mRoomId = String.valueOf(params.get("roomid"));
            mUid = String.valueOf(params.get("uid"));
            // mLocalUserId is also what the publish callbacks report and what the render-mode
            // listener compares canvas uids against.
            mLocalUserId = String.valueOf(params.get("uid"));

            // Always joins as audience; switchRole changes the role afterwards.
            mBLiveParams = new BLiveDef.BLiveParams(mAppId, mRoomId, mUid, mToken, BLiveDef.BLiveRoleType.BLiveRoleAudience);

            boolean enableLiveMode = false;
            // Unchecked casts: "webrtc_info" and its "webrtc_ext" must be maps if present.
            Map<String, Object> mapWebInfo = (Map<String, Object>) params.get("webrtc_info");
            if (null != mapWebInfo) {
                Map<String, Object> mapWebrtcExt = (Map<String, Object>) mapWebInfo.get("webrtc_ext");
                if (null != mapWebrtcExt) {
                    // When parseWebrtcExt returns true the live definition config below is
                    // skipped.
                    enableLiveMode = parseWebrtcExt(mapWebrtcExt);
                }
            }

            Object definObj = params.get("support_live_definition");

            if (!enableLiveMode && definObj != null) {
                // The value must be a JsonObject, or the cast throws.
                parseLiveDefinitionConfig((JsonObject) definObj);
            }
            // parse small stream param
            Object smallStreamRatioObj = params.get("small_stream_ratio");
            Object smallStreamHeightObj = params.get("small_stream_height");
            // Both keys are required; a value that is not an integer string makes parseInt throw
            // NumberFormatException out of joinRoom.
            if (smallStreamRatioObj != null && smallStreamHeightObj != null) {
                mSmallStreamRatio = Integer.parseInt(String.valueOf(smallStreamRatioObj));
                mSmallStreamHeight = Integer.parseInt(String.valueOf(smallStreamHeightObj));
                // The size is derived from ratio and height and looked up in the encoder config;
                // with no matching entry smallVideoParam keeps its previous value.
                VideoBaseProps.VideoResolution smallResolution = Utility.getSmallVideoResolution(mSmallStreamRatio, mSmallStreamHeight);
                BRTCVideoEncConfig.BRTCVideoProps videoProps = (BRTCVideoEncConfig.BRTCVideoProps) mVideoEncConfig.getVideoProp(smallResolution.width, smallResolution.height);
                if (videoProps != null) {
                    smallVideoParam = videoProps.brtcVideoParam;
                }
            }

            // Given to the handler before entering so it already has the id when the first room
            // events arrive.
            if (mBRTCSdkEventHandler != null) {
                mBRTCSdkEventHandler.setLocalUserId(mLocalUserId);
            }
            if (params.containsKey("usernumber")) {
                String userNumber = String.valueOf(params.get("usernumber"));
                LogUtil.d(TAG, "joinRoom. usernumber: " + userNumber);
                if (!TextUtils.isEmpty(userNumber)) {
                    // The number gets a literal "0" appended; usernumber "123" yields
                    // "user_number=1230".
                    String comments = "user_number=" + userNumber + "0";
                    LogUtil.d(TAG, "joinRoom. comments: " + comments);
                    JsonObject commentJson = new JsonObject();
                    commentJson.addProperty("comments", comments);
                    JsonObject paramsJson = new JsonObject();
                    paramsJson.add("brtc.app.config", commentJson);
                    // Sent as an experimental call before enterRoom, while the raw user number
                    // also travels in the room params' extra.
                    mBRTCEngine.callExperimentalAPI(paramsJson.toString());

                    BLiveDef.BLiveExtraParams extraParams = new BLiveDef.BLiveExtraParams();
                    extraParams.setUserNumber(userNumber);
                    mBLiveParams.setExtra(extraParams);
                }
            }
            mBRTCEngine.enterRoom(mBLiveParams);
        }
        return result;
    }

    @Override
    public void dispose() {
        if (mBRTCEngine != null) {
            if (mBRTCSdkEventHandler != null && mBRTCSdkEventHandler.getJoinRoomState()) {
                mBRTCEngine.muteLocalVideo(true);
                mBRTCEngine.stopLocalAudio();
                mBRTCEngine.muteAllRemoteVideoStreams(true);
                mBRTCEngine.muteAllRemoteAudio(true);
                mBRTCEngine.exitRoom();
            } else {
                if (!mBRTCEngine.isPureWebrtc()) {
                    mBRTCEngine.exitRoom();
                }
            }
        }
        mRtcEventObserver = null;
        BLive.destroySharedInstance();
        mBRTCEngine = null;
        if (mBRTCSdkEventHandler != null) {
            mBRTCSdkEventHandler.setRtcEngineObserver(null);
        }
        mBRTCSdkEventHandler = null;
    }

    // 开启本地预览
    @Override
    public void startPreview(BJYRtcEngine.BJYVideoCanvas canvas) {
        // Defaults to the front camera and overwrites mFrontCamera accordingly.
        startPreview(true, canvas);
    }

    @Override
    public void stopPreview() {
        if (mBRTCEngine != null) {
            mBRTCEngine.stopLocalPreview();
        }
    }

    @Override
    public void publish(boolean enableAudio, boolean enableVideo) {
        if (mBRTCEngine != null) {
            if (enableVideo) {
                if (!isStartLocalPreview) {
                    firstPublishVideo();
                } else {
                    mBRTCEngine.muteLocalVideo(false);
                }
            }
            if (enableAudio) {
                mBRTCEngine.startLocalAudio(isMusicModeOn
                        ? BRTCDef.BRTCAudioQuality.BRTCAudioQualityMusic
                        : BRTCDef.BRTCAudioQuality.BRTCAudioQualityDefault);
                mBRTCEngine.muteLocalAudio(false);
            }
            mSelfPublished = true;
            isVideoAttached = enableVideo;
            isAudioAttached = enableAudio;
            if (mRtcEventObserver != null) {
                LogUtil.i(TAG, "[callback] onPublishResult, self publish, uid=" + mLocalUserId);
                mRtcEventObserver.onPublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER), mLocalUserId);
            }
        }
    }

    @Override
    public void publish(boolean enableAudio, boolean enableVideo, boolean enableExtra) {
    }

    @Override
    public void unpublish() {
        if (mBRTCEngine != null) {

            mBRTCEngine.muteLocalVideo(true);
            mBRTCEngine.stopLocalPreview();
            mBRTCEngine.muteLocalAudio(true);
            mBRTCEngine.stopLocalAudio();
            isStartLocalAudio = false;
        }
        mSelfPublished = false;
        isVideoAttached = false;
        isAudioAttached = false;
        if (mRtcEventObserver != null) {
            LogUtil.i(TAG, "[callback] onUnpublishResult, uid=" + mLocalUserId);
            mRtcEventObserver.onUnpublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER), mLocalUserId);
        }
    }

    @Override
    public void setNetworkQosPreference(int streamType, BJYRtcCommon.NetworkQosPreference networkQosPreference) {
        if (mBRTCEngine != null) {
            BRTCDef.BRTCVideoStreamType videoStreamType = streamType == 0 ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub;
            BRTCDef.BRTCNetworkQosParam qosParam = new BRTCDef.BRTCNetworkQosParam(networkQosPreference == BJYRtcCommon.NetworkQosPreference.CLEAR ?
                    BRTCDef.BRTCVideoQosPreference.BRTCVideoQosPreferenceClear :
                    BRTCDef.BRTCVideoQosPreference.BRTCVideoQosPreferenceSmooth, videoStreamType);
            mBRTCEngine.setNetworkQosParam(qosParam);
        }
    }

    @Override
    public void subscribe(String userId, boolean subscribeAudio, boolean subscribeVideo, int sessionType) {
        if (mBRTCEngine != null) {
            String brtcUid = Enums.convertUid(userId, sessionType);
            LogUtil.d(TAG, "subscribe uid: " + userId + " type: " + sessionType + " brtcId: " + brtcUid);
            mBRTCEngine.muteRemoteVideoStream(brtcUid, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig, !subscribeVideo);
            mBRTCEngine.setRemoteVideoStreamType(brtcUid, getBRTCStreamType(userId));
            mBRTCEngine.muteRemoteAudio(brtcUid, !subscribeAudio);
            if (mRtcEventObserver != null) {
                mRtcEventObserver.onSubscribeResult(sessionType, userId, null);
            }
        }
    }

    @Override
    public void unsubscribe(String userId, int type) {
        unsubscribe(userId, type, true);
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        if (mBRTCEngine == null) {
            return -1;
        }
        isVideoAttached = !mute;
        mBRTCEngine.muteLocalVideo(mute);
        return 0;
    }


    @Override
    public int muteLocalMic(boolean mute) {
        if (mBRTCEngine == null) {
            return -1;
        }
        isAudioAttached = !mute;
        // 如果音频流没开过需要先开启音频推流
        if (!mute && !isStartLocalAudio) {
            mBRTCEngine.startLocalAudio(isMusicModeOn
                    ? BRTCDef.BRTCAudioQuality.BRTCAudioQualityMusic
                    : BRTCDef.BRTCAudioQuality.BRTCAudioQualityDefault);
            isStartLocalAudio = true;
        }
        mBRTCEngine.muteLocalAudio(mute);
        return 0;
    }

    @Override
    public int switchCamera() {
        if (mBRTCEngine != null) {
            mFrontCamera = !mFrontCamera;
            mBRTCEngine.getDeviceManager().switchCamera(mFrontCamera);
        }
        return 0;
    }

    @Override
    public int enableSpeakerphone(boolean speaker) {
        return 0;
    }

    @Override
    public int enableDualStreamMode(boolean enable) {
        // Uses the small stream params chosen in joinRoom, so calling it before joinRoom sends the
        // default-constructed params.
        if (mBRTCEngine != null) {
            return mBRTCEngine.enableEncSmallVideoStream(enable, smallVideoParam);
        }
        return -1;
    }

    @Override
    public int setRemoteVideoStreamType(String uid, int sessionType, BJYRtcCommon.DualStreamType type) {
        // Stored even without an engine so later subscribe, play and unsubscribe calls pick the
        // type up; the engine call itself gets the uid exactly as passed.
        streamTypeMap.put(uid, type);
        if (mBRTCEngine != null) {
            mBRTCEngine.setRemoteVideoStreamType(uid, type == BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSmall);
        }
        return -1;
    }

    @Override
    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType streamType) {
        // Kept locally for getBRTCStreamType as well as passed to the base class.
        defaultVideoStreamType = streamType;
        return super.setRemoteDefaultVideoStreamType(streamType);
    }

    @Override
    public void startScreenCapture(int sessionType, int resolution, View floatingView) {
        if (mBRTCEngine != null) {
            VideoBaseProps.VideoResolution videoResolution = Utility.getVideoResolutionByLevel(resolution);
            BRTCVideoEncConfig.BRTCVideoProps videoProps = (BRTCVideoEncConfig.BRTCVideoProps) mVideoEncConfig.getVideoProp(videoResolution.width, videoResolution.height);
            if (videoProps != null) {
                BRTCDef.BRTCVideoEncParam brtcVideoEncParam = videoProps.brtcVideoParam;
                BRTCDef.BRTCScreenShareParams params = new BRTCDef.BRTCScreenShareParams();
                params.floatingView = floatingView;
                mBRTCEngine.startScreenCapture(sessionType, null, brtcVideoEncParam, params);
            }
        }
    }

    @Override
    public void stopScreenCapture() {
        // Defaults needRecover to true.
        stopScreenCapture(true);
    }

    @Override
    public void stopScreenCapture(boolean needRecover) {
        if (mBRTCEngine != null) {
            mBRTCEngine.stopScreenCapture(needRecover);
        }
    }

    @Override
    public void pauseScreenCapture() {
        if (mBRTCEngine != null) {
            mBRTCEngine.pauseScreenCapture();
        }
    }

    @Override
    public void resumeScreenCapture() {
        if (mBRTCEngine != null) {
            mBRTCEngine.resumeScreenCapture();
        }
    }

    /**
     * Turns off the engine's automatic audio focus request.
     */
    public void updateRoomConfigAfterJoined() {
        if (mBRTCEngine != null) {
            mBRTCEngine.getDeviceManager().enableAutoRequestAudioFocus(false);
        }
    }

    // 设置编码参数并开始上行视频
    private void firstPublishVideo() {
        // The selected entry's param object is handed to the engine directly, so setting
        // resolutionMode also changes that entry in mVideoEncConfig.
        BRTCDef.BRTCVideoEncParam param = ((BRTCVideoEncConfig.BRTCVideoProps) mVideoEncConfig.getSelectedVideoProp()).brtcVideoParam;
        param.resolutionMode = resolutionMode;
        mBRTCEngine.setVideoEncoderParam(param);
        mBRTCEngine.muteLocalVideo(false);
        isStartLocalPreview = true;
    }

    private BRTCDef.BRTCVideoStreamType getBRTCStreamType(String remoteTinyId) {
        // Example: with the map holding "u1" as low and the default high, "u1" gives the small
        // stream and "u2" the big one.
        BJYRtcCommon.DualStreamType streamType = defaultVideoStreamType;
        if (streamTypeMap.containsKey(remoteTinyId)) {
            streamType = streamTypeMap.get(remoteTinyId);
        }
        return streamType == BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH
                ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig
                : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSmall;
    }

    @Override
    public void play(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int sessionType) {
        String brtcUid = Enums.convertUid(uid, sessionType);
        // Set before the engine check so the canvas keeps its session type for the render-mode
        // listener even without an engine.
        canvas.setSessionType(sessionType);
        if (mBRTCEngine != null) {
            LogUtil.i(TAG, "startRemoteView, id=" + brtcUid);
            mBRTCEngine.startRemoteView(brtcUid, getBRTCStreamType(uid), canvas.getBRTCCanvas());
        }
    }

    @Override
    public void unsubscribe(String userId, int type, boolean removeView) {
        if (mBRTCEngine != null) {
            String brtcUid = Enums.convertUid(userId, type);
            mBRTCEngine.muteRemoteAudio(brtcUid, true);
            mBRTCEngine.stopRemoteView(brtcUid, getBRTCStreamType(userId));
            if (mRtcEventObserver != null && removeView){
                LogUtil.d(TAG, "[callback] onUnsubscribeResult, uid=" + userId + ", type=" + type);
                mRtcEventObserver.onUnsubscribeResult(type, userId);
            }
        }
    }

    @Override
    public BJYRtcEngine.BJYVideoCanvas createVideoCanvas(String uid, boolean isLocal) {
        BJYRtcEngine.BJYVideoCanvas canvas = new BJYRtcEngine.BJYVideoCanvas(mContext, uid, isLocal, mEngineType);
        // Local canvases write into the shared renderParams with the last local rotation; remote
        // canvases get fresh params applied to the big stream of the converted uid. A mode other
        // than Fill or Fit leaves fillMode as it was.
        canvas.addVideoRenderModeChangedListener((bjyVideoCanvas, renderMode) -> {
            if (TextUtils.equals(mLocalUserId, bjyVideoCanvas.getUid())) {
                if (mBRTCEngine != null) {
                    renderParams.rotation = localRotation;
                    if (renderMode == BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFill) {
                        renderParams.fillMode = BRTCDef.BRTCVideoFillMode.BRTCVideoFillMode_Fill;
                    } else if (renderMode == BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFit) {
                        renderParams.fillMode = BRTCDef.BRTCVideoFillMode.BRTCVideoFillMode_Fit;
                    }
                    mBRTCEngine.setLocalRenderParams(renderParams);
                }
            } else {
                int sessionType = bjyVideoCanvas.getSessionType();
                String streamUid = Enums.convertUid(bjyVideoCanvas.getUid(), sessionType);
                if (mBRTCEngine != null) {
                    BRTCDef.BRTCRenderParams rp = new BRTCDef.BRTCRenderParams();
                    if (renderMode == BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFill) {
                        rp.fillMode = BRTCDef.BRTCVideoFillMode.BRTCVideoFillMode_Fill;
                    } else if (renderMode == BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFit) {
                        rp.fillMode = BRTCDef.BRTCVideoFillMode.BRTCVideoFillMode_Fit;
                    }
                    mBRTCEngine.setRemoteRenderParams(streamUid, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig, rp);
                }
            }
        });
        return canvas;
    }

    @Override
    public void setBeautyLevel(float level) {
        // Skipped when the engine has no beauty manager.
        if (mBRTCEngine != null && mBRTCEngine.getBeautyManager() != null) {
            mBRTCEngine.getBeautyManager().setBeautyLevel(level);
        }
    }

    @Override
    public void setWhitenessLevel(float level) {
        // Skipped when the engine has no beauty manager.
        if (mBRTCEngine != null && mBRTCEngine.getBeautyManager() != null) {
            mBRTCEngine.getBeautyManager().setWhitenessLevel(level);
        }
    }

    @Override
    public void startPreview(boolean frontCam, BJYRtcEngine.BJYVideoCanvas canvas) {
        if (mBRTCEngine != null) {
            // Recorded so a later switchCamera toggles from the side actually used.
            mFrontCamera = frontCam;
            mBRTCEngine.startLocalPreview(frontCam, canvas.getBRTCCanvas());
        }
    }

    @Override
    public boolean isMusicModeOn() {
        return isMusicModeOn;
    }

    @Override
    public void changeMusicMode(boolean musicMode) {
        // Only read the next time local audio is started.
        isMusicModeOn = musicMode;
    }

    @Override
    public void saveScreenshot(String filePath, int quality) {
    }

    @Override
    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        if (mBRTCEngine != null) {
            mBRTCEngine.setDefaultStreamRecvMode(autoRecvAudio, autoRecvVideo);
        }
    }

    @Override
    public void setPublished(boolean hasPublished) {
        super.setPublished(hasPublished);
    }

    @Override
    public boolean isPublished() {
        return super.isPublished();
    }

    @Override
    public void switchRole(BLiveDef.BLiveRoleType roleType) {
        if (mBRTCEngine != null) {
            mBRTCEngine.switchRole(roleType);
        }
    }

    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver observer) {
        mRtcEventObserver = observer;
        if (mBRTCSdkEventHandler != null) {
            mBRTCSdkEventHandler.setRtcEngineObserver(observer);
        }
    }


    @Override
    public void setRtcLagConfigs(int subStream, int recvBufSize, int sendBufSize, int recvStallTime) {

    }

    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mirrorMode) {
        if (mVideoEncConfig == null) {
            return;
        }
        BRTCVideoEncConfig.BRTCVideoProps props = (BRTCVideoEncConfig.BRTCVideoProps) mVideoEncConfig.getSelectedVideoProp();
        if (props != null) {
            if (mBRTCEngine != null) {
                mVideoEncMirrorMode = mirrorMode;
                int mirror_type = 0; // disable
                if (mirrorMode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR) {
                    mirror_type = 1;
                } else if (mirrorMode == BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR) {
                    mirror_type = 2;
                } else if (mirrorMode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR) {
                    mirror_type = 3;
                }
                String json = "{\"brtc.video.params\":{\"enc_mirror\":" + mirror_type + "}}";
                mBRTCEngine.callExperimentalAPI(json);
            }
        }
    }

    @Override
    public String getSdkVersion() {
        if (mBRTCEngine == null) {
            mBRTCEngine = BLive.sharedInstance(mContext);
        }
        return BLive.getSDKVersion();
    }

    @Override
    public void setVideoEncoderRotation(BJYRtcCommon.VideoRotation rotation) {
        if (mBRTCEngine != null) {
            BRTCDef.BRTCVideoRotation rr = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0;
            if (rotation == BJYRtcCommon.VideoRotation.Rotation_90) {
                rr = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_90;
            } else if (rotation == BJYRtcCommon.VideoRotation.Rotation_180) {
                rr = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_180;
            } else if (rotation == BJYRtcCommon.VideoRotation.Rotation_270) {
                rr = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_270;
            }
            mBRTCEngine.setVideoEncoderRotation(rr);
        }
    }

    @Override
    public void setLocalViewRotation(BJYRtcCommon.VideoRotation rotation) {
        if (mBRTCEngine != null) {
            renderParams.rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0;
            if (rotation == BJYRtcCommon.VideoRotation.Rotation_90) {
                renderParams.rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_90;
            } else if (rotation == BJYRtcCommon.VideoRotation.Rotation_180) {
                renderParams.rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_180;
            } else if (rotation == BJYRtcCommon.VideoRotation.Rotation_270) {
                renderParams.rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_270;
            }
            localRotation = renderParams.rotation;
            mBRTCEngine.setLocalRenderParams(renderParams);
        }
    }

    @Override
    public void setLocalVideoMirror(BJYRtcCommon.VideoMirrorMode videoMirrorMode) {
        if (mBRTCEngine != null) {
            renderParams.rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0;
            renderParams.mirrorType = BRTCDef.BRTCVideoMirrorType.BRTCVideoMirrorTypeDisable;

            if (videoMirrorMode != null) {
                if (videoMirrorMode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR) {
                    renderParams.mirrorType = BRTCDef.BRTCVideoMirrorType.BRTCVideoMirrorTypeEnable;
                } else if (videoMirrorMode == BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR) {
                    renderParams.rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_180;
                    renderParams.mirrorType = BRTCDef.BRTCVideoMirrorType.BRTCVideoMirrorTypeEnable;
                } else if (videoMirrorMode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR) {
                    renderParams.rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_180;
                }
            }
            mBRTCEngine.setLocalRenderParams(renderParams);
        }
    }

    @Override
    public void muteRemoteAudio(String uid, boolean mute, int thread) {
        if (mBRTCEngine != null) {
            mBRTCEngine.muteRemoteAudio(uid, mute);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        if (mBRTCEngine != null) {
            mBRTCEngine.muteAllRemoteAudio(mute);
        }
    }

    @Override
    public void muteRemoteVideo(String uid, boolean mute, int thread) {
        // Only the big stream is muted, with the uid as given.
        if (mBRTCEngine != null) {
            mBRTCEngine.muteRemoteVideoStream(uid, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig, mute);
        }
    }

    @Override
    public void unmuteRemoteVideo(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int sessionType) {
        // Unmutes only the big stream of the uid as given.
        if (mBRTCEngine != null) {
            mBRTCEngine.muteRemoteVideoStream(uid, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig, false);
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean mute) {
        if (mBRTCEngine != null) {
            mBRTCEngine.muteAllRemoteVideoStreams(mute);
        }
    }

    @Override
    public void changeVideoResolutionByLevel(int resolution) {
        // Maps the level to a width and height; the change only applies if updateVideoResolution
        // finds a matching entry.
        VideoBaseProps.VideoResolution videoResolution = Utility.getVideoResolutionByLevel(resolution);
        updateVideoResolution(videoResolution.width, videoResolution.height);
    }

    @Override
    public void changeVideoResolutionByLevel(int width, int height) {
        updateVideoResolution(width, height);
    }

    @Override
    public void setEncVideoMirrorModeLandScape(boolean mirror) {
        // Also sets a static flag on TRTCCore, which is shared by every user of that class in the
        // process.
        isLiveEE = !mirror;
        TRTCCore.isLandScape = mirror;
    }

    @Override
    public void setVideoResolutionMode(BJYRtcCommon.VideoResolutionMode videoResolutionMode) {
        resolutionMode = (BJYRtcCommon.VideoResolutionMode.VIDEO_MODE_LANDSCAPE == videoResolutionMode)
                ? BRTCDef.BRTCVideoResolutionMode.BRTCVideoResolutionModeLandscape
                : BRTCDef.BRTCVideoResolutionMode.BRTCVideoResolutionModePortrait;
    }

    @Override
    public BJYRtcCommon.VideoMirrorMode getEncVideoMirrorMode() {
        return super.getEncVideoMirrorMode();
    }

    @Override
    public void callExperimentalApi(String jsonInfo) {
        if (mBRTCEngine != null) {
            mBRTCEngine.callExperimentalAPI(jsonInfo);
        }
    }

    @Override
    public boolean isH264VideoCodecSupported() {
        return false;
    }

    @Override
    public void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener) {
        mBRTCEngine.setAudioFrameListener(listener);
    }

    @Override
    public boolean isAudioAttached() {
        return isAudioAttached;
    }

    @Override
    public boolean isVideoAttached() {
        return isVideoAttached;
    }

    @Override
    public boolean getRemoteStreamStatus(String uid, int streamType) {
        return false;
    }

    @Override
    public boolean setBlockConfig(List<Map<String, Object>> list) {
        int index = 0;
        while (index < list.size()) {
            Map<String, Object> map = list.get(index);
            try {
                mWebrtcType = (int) Double.parseDouble(String.valueOf(map.get("webrtcType")));
                mStreamType = (int) Double.parseDouble(String.valueOf(map.get("streamType")));
                if (mWebrtcType == 2) {
                    if (mStreamType == 1) {
                        mVideoLossRate[0] = (int) Double.parseDouble(String.valueOf(map.get("videoLossRate")));
                        mAudioLossRate[0] = (int) Double.parseDouble(String.valueOf(map.get("audioLossRate")));
                        mPubFps[0] = (int) Double.parseDouble(String.valueOf(map.get("pubFps")));
                        mSubFps[0] = (int) Double.parseDouble(String.valueOf(map.get("subFps")));
                        mWin[0] = (int) Double.parseDouble(String.valueOf(map.get("win")));
                    } else if (mStreamType == 2) {
                        mVideoLossRate[1] = (int) Double.parseDouble(String.valueOf(map.get("videoLossRate")));
                        mAudioLossRate[1] = (int) Double.parseDouble(String.valueOf(map.get("audioLossRate")));
                        mPubFps[1] = (int) Double.parseDouble(String.valueOf(map.get("pubFps")));
                        mSubFps[1] = (int) Double.parseDouble(String.valueOf(map.get("subFps")));
                        mWin[1] = (int) Double.parseDouble(String.valueOf(map.get("win")));
                    }
                }
            } catch (NumberFormatException e) {
                mStreamType = 0;
                e.printStackTrace();
            }
            index++;
        }
        return true;
    }

    @Override
    public String getMediaServers() {
        return null;
    }

    @Override
    public boolean switchMediaServer(String cname) {
        return false;
    }

    @Override
    public void enableLogReport(boolean enable) {
        super.enableLogReport(enable);
    }

    private void updateVideoResolution(int width, int height) {
        // Nothing changes when no entry matches the size; otherwise the selection itself has moved
        // before any engine check.
        if (mVideoEncConfig == null) return;
        if (!mVideoEncConfig.selectVideoByResolution(width, height)) {
            return;
        }
        BRTCVideoEncConfig.BRTCVideoProps vProps = (BRTCVideoEncConfig.BRTCVideoProps) mVideoEncConfig.getSelectedVideoProp();
        if (vProps == null || mBRTCEngine == null) {
            return;
        }
        BRTCDef.BRTCVideoEncParam param = vProps.brtcVideoParam;
        if (param != null) {
            LogUtil.i(TAG, "change video resolution: " + param.width + "x" + param.height + "@" + param.fps + ", bitrate_mode:" + param.bandWidth);
            param.resolutionMode = resolutionMode;
            boolean swapped = false;
            // Example: a 1280x720 entry with isLiveEE set and the VLOUD engine type is sent to the
            // encoder as 720x1280, then swapped back to 1280x720 below.
            if (isLiveEE) {
                if (mEngineType == BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BRTC_VLOUD) {
                    handleBV(param);
                    swapped = true;
                }
            }
            mBRTCEngine.setVideoEncoderParam(param);
            // Restore the shared entry so the next selection starts from its original size.
            if (swapped) {
                handleBV(param);
            }
            // Reapplies the stored mirror mode after every encoder change.
            setEncVideoMirrorMode(mVideoEncMirrorMode);
        }
    }

    /**
     * Swaps the dimensions in place on the shared parameter object, so the selected config entry
     * changes too until it is swapped back.
     */
    private void handleBV(BRTCDef.BRTCVideoEncParam param) {
        int tmpWidth = param.width;
        param.width = param.height;
        param.height = tmpWidth;
    }

    @Override
    public void phoneStateChanged(boolean status) {
        if (mBRTCSdkEventHandler != null && !mBRTCSdkEventHandler.getJoinRoomState()) {
            return;
        }
        LogUtil.d(TAG, "Phone state:" + status);
        //电话打入状态时，对rtc进行静音
        if (status) {
            //获取当前音频状态
            mOldStatus = isAudioAttached;
            //关闭音频推流
            if (mBRTCEngine != null) {
                stopLocalAudio();
                mBRTCEngine.muteAllRemoteAudio(true);
            }
        } else {
            if (mBRTCEngine != null) {
                //根据之前的音频状态恢复音频推流
                if (mOldStatus || isAudioAttached) {
                    startLocalAudio();
                } else {
                    stopLocalAudio();
                }
                mBRTCEngine.muteAllRemoteAudio(false);
            }
        }
        BLiveRtmpEngine.getInstance(mContext).stopOrRestartAvStream(status, null);
    }

    private void startLocalAudio() {
        // Unlike muteLocalMic, does not set isStartLocalAudio.
        mBRTCEngine.startLocalAudio(isMusicModeOn ? BRTCDef.BRTCAudioQuality.BRTCAudioQualityMusic : BRTCDef.BRTCAudioQuality.BRTCAudioQualityDefault);
    }

    private void stopLocalAudio() {
        mBRTCEngine.stopLocalAudio();
    }

    /**
     * Reads the raw resource line by line and appends a newline after each, so non-empty output
     * always ends with one; an IOException returns null, and the reader is closed in every case.
     */
    public static String getJson(int fileId, Context context) {
        InputStream inputStream = context.getResources().openRawResource(fileId);
        if (inputStream == null) {
            return "";
        }
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException ignored) {
            }
        }
        return builder.toString();
    }

    /**
     * Checks syntax only; any valid JSON value passes, not just objects.
     */
    private boolean isGoodJsonString(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonParser parser = new JsonParser();
            parser.parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    private void initDomain(Context context) {
        // Deploy type 1 or 2 selects one of two alternate API URLs; 0, a missing key or any other
        // value keeps the default URL.
        SharedPreferences sharedPreferences = context.getSharedPreferences("brtc", Context.MODE_PRIVATE);
        int deployType = sharedPreferences.getInt("kDeployType", 0);
        String domain = "https://api.rtc-service.example";
        switch (deployType) {
            case 1:
                domain = "https://api-beta.rtc-service.example";
                break;
            case 2:
                domain = "https://api-test.rtc-service.example";
                break;
        }

        // The chosen URL is sent to the engine as global config, which is why initEngine calls
        // this after the engine exists.
        String json = "{\"brtc.global.config\":{\"api_url\":\"" + domain + "\"}}";
        mBRTCEngine.callExperimentalAPI(json);
    }
}
