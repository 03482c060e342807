/*
 * Adapts the uniform RTC engine calls onto the TRTC SDK's shared TRTCCloud instance. initEngine
 * must run first: it creates the engine and the encoder config, registers
 * TcEngineEventListenerImpl for engine events, and reads the app id and token. joinRoom then
 * enters the room as audience with the chosen encoder settings, and publish switches to anchor and
 * unmutes local media. Remote calls turn (uid, session type) into a TRTC user id through
 * Enums.convertUid and pick the big or small stream from streamTypeMap or the default. Shared
 * fields such as encParam, renderParams, mFrontCamera and isLandScape carry settings between
 * calls. Many methods do nothing while mTcEngine is null.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.EventHandler.TcEngineEventListenerImpl;
import com.baijiayun.bjyrtcengine.Tools.Utility;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.blive.player.BLiveRtmpEngine;
import com.baijiayun.utils.LogUtil;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaltavia.sdk.BRTCListener;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;

/**
 * BJYRtc engine adapter for Tencent TRTC.
 * Maps the uniform rtc methods onto the Tencent engine.
 */

@SuppressWarnings({"WeakerAccess", "unused", "JavaDoc"})
public class TcAdapter extends BaseAdapter {
    // Log tag used by every LogUtil call in this class.
    private static final String TAG = "bjyrtc-BJYRtcEngineImpl";
    // Subdirectory under the app's external files directory where saveScreenshot writes its PNG
    // files.
    private static final String mScreenShotPath = "/TXSnapshot";

    /**
     * 腾讯的视频编码参数
     */
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    // View handed to startLocalPreview by startPreview, kept so stopScreenCapture can restart the
    // camera preview in the same view.
    private TXCloudVideoView localView;

    // Created in initEngine with messages enabled in its play config.
    private TXLivePlayer mTXLivePlayer;

    /**
     * The member objects
     */
    private TRTCCloud mTcEngine = null;

    // Stays -1 until initEngine reads "appId"; it is passed as the app id in the TRTCParams built
    // by joinRoom.
    private int mAppID = -1;

    // Read from the config's "token" entry in initEngine and passed as the user signature when
    // entering the room.
    private String mUserSig;
    // Receives the delayed onFirstFrameAvailable calls posted by play and unmuteRemoteVideo; set
    // in setRtcEngineObserver.
    private BJYRtcEventObserver rtcEventObserver;
    // Set by startPreview and flipped by switchCamera; setEncVideoMirrorMode uses it for portrait
    // rotation, and stopScreenCapture reuses it to restart the preview.
    private boolean mFrontCamera = true;
    // Set by publish, muteLocalCamera and unpublish, and returned by isVideoAttached.
    private boolean isPublishingVideo; //是否已经在发视频
    // Snapshot of isAudioAttached taken when a call pauses audio, so resuming unmutes the local
    // mic only if it was attached before.
    private boolean isPhoneCallIn = false;
    // Read only when local audio is started: true selects music quality, false default quality, so
    // a change takes effect at the next startLocalAudio.
    private boolean isMusicModeOn = false;
    // the config of network quality
    private int mStreamType = 0;
    // Only setBlockConfig writes this and the arrays below; it stores values just for blocks whose
    // webrtcType is 3.
    private int mWebrtcType = 1;
    // Two slots per array: index 0 holds the values of a block with streamType 1, index 1 those of
    // streamType 2.
    private int[] mVideoLossRate = new int[]{20, 20};
    private int[] mAudioLossRate = new int[]{30, 30};
    private int[] mPubFps = new int[]{5, 5};
    private int[] mSubFps = new int[]{5, 5};
    private int[] mWin = new int[]{6, 6};

    /**
     * 强制设置上行速度
     */
    private int mForcedVideoSendBps = 0;

    /* callbacks */
    private TcEngineEventListenerImpl mTCCloudListener;

    /* 小流的编码参数 */
    private TRTCCloudDef.TRTCVideoEncParam smallVideoParam = new TRTCCloudDef.TRTCVideoEncParam();

    /* 没有对某个用户设置双流类型的时候，默认使用的双流类型 */
    private BJYRtcCommon.DualStreamType defaultDualStreamType = BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH;

    /* 是否横屏，用于计算编码的旋转方向 */
    private boolean isLandScape = true;

    /* 本地视频流渲染参数 */
    private TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();

    /* 保存指定用户的流类型，未设置时使用默认流类型 */
    private Map<String, BJYRtcCommon.DualStreamType> streamTypeMap = new HashMap<>();

    /* 是否已开启本地音频采集 */
    private boolean isStartLocalAudio = false;

    // The event listener is created here with this adapter; initEngine registers it with the
    // engine and passes this adapter to it again.
    public TcAdapter(Context context) {
        super(context);
        adapterName = "TRTCAdapter";
        mTCCloudListener = new TcEngineEventListenerImpl(this);
    }


    /**
     * BJY render mode to tencent mode
     *
     * @param renderMode Video render mode
     * @return int value of tencent mode
     */
    private int bjyRenderModeToTencentMode(BJYRtcCommon.BJYRtcRenderMode renderMode) {
        // Only the Fill mode maps to full fill; every other mode maps to adjusting to the video's
        // resolution.
        return renderMode == BJYRtcCommon.BJYRtcRenderMode.BJYRtcRenderModeFill ?
                TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    }


    /**
     * 获取要播放的流类型
     * @param uid remote user id
     * @return stream type
     */
    private int getTRTCStreamType(String uid) {
        // A per-user entry in streamTypeMap wins over the default. With default HIGH and an entry
        // LOW for "a", "a" gets the small stream and every other id gets the big one. Keys are
        // converted TRTC ids, so callers must pass the converted id.
        BJYRtcCommon.DualStreamType dualStreamType = defaultDualStreamType;
        boolean specificSet = streamTypeMap.containsKey(uid);
        if (specificSet) {
            dualStreamType = streamTypeMap.get(uid);
        }
        return (dualStreamType == BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH) ? TRTCCloudDef.TRTCVideoStreamTypeBig : TRTCCloudDef.TRTCVideoStreamTypeSmall;
    }

    /**
     * Video canvas type
     *
     * @param sessionType type of rtcSession
     * @return canvas type
     */
    private int getVideoType(int sessionType) {
        // "token" and any unknown session type give the big stream, "screen_token" the sub stream.
        // In this class the result only feeds the log line in play.
        if (Enums.SessionIntegerTypeToString(sessionType).equals("token")) {
            return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
        } else if (Enums.SessionIntegerTypeToString(sessionType).equals("screen_token")) {
            return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
        } else {
            return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
        }
    }

    /**
     * getting RenderModeThroughType
     *
     * @param sessionType      session type
     * @param mVideoRenderView video render view.
     * @return render mode.
     */
    private int gettingRenderModeThroughType(int sessionType, BJYRtcEngine.BJYVideoCanvas mVideoRenderView) {
        // Session types 2 and 3 always adjust to resolution, type 1 always fills. Any other type
        // uses the canvas's own mode, falling back to fill when it has none. So type 0 with a
        // canvas set to Fit gives adjust-resolution.
        int renderMode;
        if (sessionType == 2 || sessionType == 3) {
            renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        } else {
            if (sessionType == 1) {
                renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
            } else {
                BJYRtcCommon.BJYRtcRenderMode viewRenderMode = mVideoRenderView.getRenderMode();
                if (viewRenderMode != null) {
                    renderMode = bjyRenderModeToTencentMode(viewRenderMode);
                } else {
                    renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
                }
            }
        }
        return renderMode;
    }

    /**
     * Set the tencent native log directory to bjyLogFile under the app's external files directory
     * (or the external storage directory when that is unavailable).
     */
    private void setLogPath() {
        // The app-specific external directory is used when it exists, otherwise the shared
        // external storage root. The log path is then that directory plus "/bjyLogFile".
        File file = mContext.getExternalFilesDir(null);
        String sdcardPath;
        if (file != null && file.exists()) {
            sdcardPath = file.getPath();
        } else {
            sdcardPath = Environment.getExternalStorageDirectory().getPath();
        }
        String path = sdcardPath + "/bjyLogFile";
        File apPath = new File(path);
        // mkdir creates only the last path element. If it fails, no log directory is set and TRTC
        // keeps its own default location, as the log line states.
        if(!apPath.exists()) {
            if(apPath.mkdir()) {
                TRTCCloud.setLogDirPath(path);
            } else {
                LogUtil.i(TAG, "Log File can not create, save local log in  /app私有目录/files/log/tencent/liteav/");
            }
        } else {
            TRTCCloud.setLogDirPath(path);
        }
    }

    /**
     * The core method for change video resolution, now it can change the final resolution by the input width and height
     *
     * @param width  input video width
     * @param height input video height
     */
    private void updateVideoResolution(int width, int height) {
        // Nothing changes when there is no encoder config or it cannot select a profile for the
        // given size. In that case the previous encoder settings stay in force.
        if (mVideoEncConfig == null) {
            return;
        }
        if (!mVideoEncConfig.selectVideoByResolution(width, height)) {
            return;
        }
        TcVideoEncConfig.TcVideoProps props = (TcVideoEncConfig.TcVideoProps) mVideoEncConfig.getSelectedVideoProp();
        if (props != null && mTcEngine != null) {
            LogUtil.i(TAG, "updateVideoResolution to" +
                    " [" + props.encParam.videoResolution + ", " + props.encParam.videoBitrate + "kbps," +
                    " fps:" + props.encParam.videoFps + "]");
            // A non-zero forced bitrate is written into the selected profile's own encParam, so it
            // also applies to any later use of that profile.
            if (mForcedVideoSendBps != 0) {
                LogUtil.i(TAG, "##### use forced video send bps: " + mForcedVideoSendBps);
                props.encParam.videoBitrate = mForcedVideoSendBps;
            }

            // Kept as the camera encoder setting so stopScreenCapture can restore it. The
            // resolution mode comes from the static value set by setVideoResolutionMode.
            encParam = props.encParam;
            encParam.videoResolutionMode = TcVideoEncConfig.mode;
            mTcEngine.setVideoEncoderParam(encParam);
        }
    }

    @Override
    public void callExperimentalApi(String jsonString) {
        // mTcEngine is dereferenced without a check, so this needs initEngine to have run.
        mTcEngine.callExperimentalAPI(jsonString);
    }

    @Override
    public void changeMusicMode(boolean value) {
        // Only records the choice; muteLocalMic and publish read it the next time they start local
        // audio.
        isMusicModeOn = value;
    }

    @Override
    public void changeVideoResolutionByLevel(int level) {
        // The level is turned into a width and height by Utility, then follows the same path as
        // the width/height overload.
        VideoBaseProps.VideoResolution videoResolution = Utility.getVideoResolutionByLevel(level);
        updateVideoResolution(videoResolution.width, videoResolution.height);
    }

    /**
     * Specifies the resolution of the video frame.
     *
     * @param width  Video width.
     * @param height Video height.
     */
    @Override
    public void changeVideoResolutionByLevel(int width, int height) {
        updateVideoResolution(width, height);
    }

    /**
     * create video canvas by the uid.
     *
     * @param uid uid.
     * @return BJYVideoCanvas
     */

    @Override
    public BJYRtcEngine.BJYVideoCanvas createVideoCanvas(final String uid, boolean isLocal) {
        LogUtil.i(TAG, "create Video canvas.");
        // The canvas is tagged with the TRTC engine type. The listener keeps its preview or remote
        // view in step with later render-mode changes.
        final BJYRtcEngine.BJYVideoCanvas bjyVideoCanvas = new BJYRtcEngine.BJYVideoCanvas(mContext, uid, isLocal, BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_TENCENT);
        bjyVideoCanvas.addVideoRenderModeChangedListener((canvas, bjyRtcRenderMode) -> {
            // 渲染模式变化时同步到本地或远端的画面
            if(TextUtils.equals(uid, mLocalUserId)) {
                if(mTcEngine != null) {
                    renderParams.fillMode = bjyRenderModeToTencentMode(bjyRtcRenderMode);
                    mTcEngine.setLocalRenderParams(renderParams);
                }
            } else {
                String ruid = uid;
                // Remote canvases are converted with the session type stored on the canvas, which
                // play sets. The conversion matches the id used when the view was started.
                String tencentUserId = Enums.convertUid(ruid, canvas.getSessionType());
                if (mTcEngine != null)
                    mTcEngine.setRemoteViewFillMode(tencentUserId, bjyRenderModeToTencentMode(bjyRtcRenderMode));
            }
        });
        return bjyVideoCanvas;
    }

    @Override
    public void dispose() {
        // Leaves the room before destroying the shared instance. Setting mTcEngine to null turns
        // the null-checked methods into no-ops. removeCallbacksAndMessages(null) drops any
        // first-frame callbacks still waiting on mainHandler.
        LogUtil.i(TAG, "dispose TcAdapter");
        if (mTcEngine != null) {
            mTcEngine.exitRoom();
            TRTCCloud.destroySharedInstance();
            mTcEngine = null;
        }
        mTCCloudListener = null;
        mRtcEventObserver = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * switch dual stream mode.
     *
     * @param enable true if enable or false disable.
     */
    @Override
    public int enableDualStreamMode(boolean enable) {
        // Returns TRTC's result, or -1 without an engine. The small-stream parameters come from
        // smallVideoParam, which joinRoom replaces when the config gives a small-stream ratio and
        // height.
        if (mTcEngine != null) {
            LogUtil.w(TAG, "Dual stream mode only support Windows, macOS or high performance iPad");
            return mTcEngine.enableEncSmallVideoStream(enable, smallVideoParam);
        }
        return -1;
    }

    @Override
    public int enableSpeakerphone(boolean enabled) {
        // Returns 0 without calling the engine.
        return 0;
    }

    @Override
    public String getMediaServers() {
        return null;
    }

    @Override
    public boolean getRemoteStreamStatus(String uid, int sessionType) {
        return false;
    }

    /**
     * Get tencent sdk version.
     *
     * @return sdk version
     */
    @Override
    public String getSdkVersion() {
        return TRTCCloud.getSDKVersion();
    }

    /**
     * Init BJYRtc Engine, including engineAppId & userSign
     *
     * @param config engine config
     * @return true for configured correctly
     */
    @Override
    public boolean initEngine(Map<String, Object> config) {
        // A missing "appId" fails at once, before any engine work.
        LogUtil.i(TAG, "init TcAdapter.");
        Object mAppIDNumber = config.get("appId");

        if (mAppIDNumber == null) {
            LogUtil.e(TAG, "Not set AppId, cannot init RtcEngine");
            return false;
        }

        boolean mDemoUI = false;
        // With "DemoUI" true the app id is read as an Integer, otherwise as a Double, for example
        // 123.0 becomes 123. A value of the other boxed type throws ClassCastException, and the
        // catch below turns that into false.
        if (config.get("DemoUI") != null) {
            mDemoUI = (Boolean) config.get("DemoUI");
        }

        try {
            // The log directory is set before the shared engine instance is obtained. The encoder
            // config is created here as well, which joinRoom, updateVideoResolution and
            // startScreenCapture depend on.
            setLogPath();

            mVideoEncConfig = new TcVideoEncConfig();
            mTcEngine = TRTCCloud.sharedInstance(mContext);

            /**
             * setListener : 视频事件回调的实现
             */
            mTcEngine.setListener(mTCCloudListener);
            mTXLivePlayer = new TXLivePlayer(mContext);
            TXLivePlayConfig _txLivePlayConfig = new TXLivePlayConfig();
            _txLivePlayConfig.setEnableMessage(true);
            mTXLivePlayer.setConfig(_txLivePlayConfig);
            mTCCloudListener.setTcAdapter(this);
            mAppID = mDemoUI ? (Integer) mAppIDNumber : (int) (double) (Double) config.get("appId");
            mUserSig = (String) config.get("token");
            LogUtil.i(TAG, "AppID id [" + mAppID + "].initEngine done.");
            return true;
        } catch (Exception e) {
            // Any failure returns false. Fields set before the failure, such as mTcEngine, keep
            // their values.
            return false;
        }
    }

    /**
     * True is front camera, false is back camera.
     *
     * @return mFrontCamera
     */
    @Override
    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    /**
     * H264 video codec is always reported as supported.
     *
     * @return always true.
     */
    @Override
    public boolean isH264VideoCodecSupported() {
        return true;
    }

    @Override
    public boolean isMusicModeOn() {
        return this.isMusicModeOn;
    }

    @Override
    public boolean isVideoAttached() {
        // Reflects the last publish, muteLocalCamera or unpublish call, not the engine's state.
        return isPublishingVideo;
    }

    /**
     * JoinRoom as audience, applying the webrtc ext, live definition, small stream
     * and forced bitrate settings from the config first.
     *
     * @param config including uid, room id and video settings.
     * @return ret return.
     */
    @Override
    public int joinRoom(final Map<String, Object> config) {
        // The local user id is recorded before entering the room and given to the listener, so
        // events can tell local from remote.
        LogUtil.i(TAG, "Begine to join room");

        // 通过 Json 中的 liveDefinition 判断直播还是连麦
        boolean mIsLive = false;
        String strGroupId;
        int streamType = 1;

        mLocalUserId = (String) config.get("uid");
        strGroupId = String.valueOf(config.get("roomid"));

        // Carries the room id as "strGroupId". It is passed to TRTC as the last TRTCParams
        // argument, while the numeric room id is -1.
        JSONObject m_js = new JSONObject();

        try {
            m_js.put("strGroupId", strGroupId);
            Map wbInfo = (Map) config.get("webrtc_info");
            if (wbInfo != null) {
                Map wbExt = (Map) wbInfo.get("webrtc_ext");
                if (wbExt != null) {
                    // parseWebrtcExt decides whether this is a live room. A JSONException from
                    // building the JSON leaves it false.
                    mIsLive = parseWebrtcExt(wbExt);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mIsLive = false;
        }
        Object liveConfig = config.get("support_live_definition");
        // The live-definition settings are parsed only for non-live rooms, and the value must be a
        // Gson JsonObject.
        if (!mIsLive && liveConfig != null) {
            JsonObject auto_send_mic = (JsonObject) liveConfig;
            parseLiveDefinitionConfig(auto_send_mic);
        }

        Object w = config.get("small_stream_ratio");
        Object h = config.get("small_stream_height");
        // Both small-stream keys must be present. Their values are parsed through String.valueOf,
        // so the Integer 16 and the String "16" behave alike. If the config has no profile for the
        // resulting size, the previous smallVideoParam stays.
        if(w != null && h != null) {
            mSmallStreamRatio = Integer.parseInt(String.valueOf(w));
            mSmallStreamHeight = Integer.parseInt(String.valueOf(h));
            VideoBaseProps.VideoResolution smallVideoResolution = Utility.getSmallVideoResolution(mSmallStreamRatio, mSmallStreamHeight);
            TcVideoEncConfig.TcVideoProps props = (TcVideoEncConfig.TcVideoProps) mVideoEncConfig.getVideoProp(smallVideoResolution.width, smallVideoResolution.height);
            if(props != null) {
                smallVideoParam = props.encParam;
            }
        }
        TRTCCloudDef.TRTCParams param = new TRTCCloudDef.TRTCParams(mAppID, mLocalUserId, mUserSig, -1, "", m_js.toString());
        // Entering as audience means nothing is sent until publish switches the role to anchor.
        param.role = TRTCCloudDef.TRTCRoleAudience;
        // setVideoProp
        mTCCloudListener.setLocalUserId(mLocalUserId);
        if (mVideoEncConfig != null) {
            if (config.get("video_send_bps") != null) {
                // For example, "video_send_bps" of 800 sets every later encoder param's bitrate to
                // 800, here and in updateVideoResolution, until the adapter is rebuilt.
                mForcedVideoSendBps = Integer.parseInt(config.get("video_send_bps").toString());
            }
            TcVideoEncConfig.TcVideoProps props = (TcVideoEncConfig.TcVideoProps) mVideoEncConfig.getSelectedVideoProp();
            if (props != null) {
                if (mForcedVideoSendBps != 0) {
                    LogUtil.i(TAG, "##### use forced video send bps: " + mForcedVideoSendBps);
                    props.encParam.videoBitrate = mForcedVideoSendBps;
                }

                // Encoder settings are applied before enterRoom and saved in encParam for
                // restoring after screen capture.
                encParam = props.encParam;
                encParam.videoResolutionMode = TcVideoEncConfig.mode;
                mTcEngine.setVideoEncoderParam(encParam);
            }
        }
        // join Room
        if (mTcEngine != null) {
            // streamType, fixed at 1, is the second enterRoom argument. The method returns 0
            // whether or not the room was entered.
            mTcEngine.enterRoom(param, streamType);
            LogUtil.i(TAG, "Enter room done, mLocalUser id is " + mLocalUserId + ", roomId is " + strGroupId);
        }
        return 0;
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        LogUtil.i(TAG, "muteAllRemoteAudio :" + mute);
        if (mTcEngine != null)
            mTcEngine.muteAllRemoteAudio(mute);
    }

    @Override
    public void muteAllRemoteVideo(boolean muted) {
        LogUtil.i(TAG, "muteAllRemoteVideo :" + muted);
        if (mTcEngine != null)
            mTcEngine.muteAllRemoteVideoStreams(muted);
    }

    /**
     * To mute local camera with a simple method.
     *
     * @param closeVideo camera mute status.
     * @return ret code, if mTcEngine is null, return -1.
     */

    @Override
    public int muteLocalCamera(boolean closeVideo) {
        // Returns -1 and leaves the flag untouched without an engine. Otherwise the flag is
        // updated first so isVideoAttached reflects the request.
        LogUtil.i(TAG, "muteLocalCamera: " + (closeVideo ? "true" : "false"));
        if (mTcEngine == null) {
            return -1;
        }
        isPublishingVideo = !closeVideo;
        mTcEngine.muteLocalVideo(closeVideo);
        return 0;
    }

    @Override
    public int muteLocalMic(boolean closeAudio) {
        // Unmuting starts local audio capture only the first time, with music or default quality
        // from isMusicModeOn at that moment. Muting only mutes and keeps capture running.
        LogUtil.i(TAG, "muteLocalMic: " + (closeAudio ? "true" : "false"));
        if (mTcEngine == null) {
            return -1;
        }
        isAudioAttached = !closeAudio;
        if(!closeAudio) {
            if(!isStartLocalAudio) {
                mTcEngine.startLocalAudio(isMusicModeOn ? TRTCCloudDef.TRTCAudioQualityMusic : TRTCCloudDef.TRTCAudioQualityDefault);
                isStartLocalAudio = true;
            }
        }
        mTcEngine.muteLocalAudio(closeAudio);
        return 0;
    }

    /**
     * Mutes or unmutes the audio of a remote stream.
     *
     * @param uid      uid.
     * @param mute     mute
     * @param stype Remote type.
     */
    @Override
    public void muteRemoteAudio(String uid, boolean mute, int stype) {
        // The engine call uses the converted id for this session type, not the raw uid.
        LogUtil.i(TAG, "muteRemoteAudio :" + mute);
        String ruid = uid;
        String tencentUserId = Enums.convertUid(ruid, stype);
        if (mTcEngine != null)
            mTcEngine.muteRemoteAudio(tencentUserId, mute);
    }

    @Override
    public void muteRemoteVideo(String uid, boolean mute, int stype) {
        // As with audio, the converted id decides which remote stream is muted.
        LogUtil.i(TAG, "muteRemoteVideo :" + mute);
        String ruid = uid;
        String tencentUserId = Enums.convertUid(ruid, stype);
        if (mTcEngine != null)
            mTcEngine.muteRemoteVideoStream(tencentUserId, mute);
    }


    /**
     * Pause the screen capture.
     */
    @Override
    public void pauseScreenCapture() {
        if (mTcEngine != null) {
            mTcEngine.pauseScreenCapture();
        }
    }

    /**
     * if has phone call, pause follow states.
     * 1. Pause/resume the audio of local stream.
     * 2. Pause/resume the live stream.
     * 3. Pause/resume the audio of remote streams.
     */
    @Override
    public void phoneStateChanged(boolean isPause) {
        // On pause both directions are muted and the mic state is remembered. On resume the mic is
        // unmuted only if it was attached at pause time; for example, attached true gives
        // muteLocalAudio(false). Remote audio is always unmuted.
        if (isPause) {
            isPhoneCallIn = isAudioAttached;
            if (mTcEngine != null) {
                mTcEngine.muteLocalAudio(true);
                mTcEngine.muteAllRemoteAudio(true);
            }
        } else {
            if (mTcEngine != null) {
                mTcEngine.muteLocalAudio(!isPhoneCallIn);
                mTcEngine.muteAllRemoteAudio(false);
            }
        }
        // The RTMP engine is stopped or restarted with the same flag, whether or not the TRTC
        // engine exists.
        BLiveRtmpEngine.getInstance(mContext).stopOrRestartAvStream(isPause, null);
    }


    @Override
    public void play(String uid, BJYRtcEngine.BJYVideoCanvas mVideoRenderView, int stype) {
        // The canvas gets the session type before rendering starts, so its render-mode listener
        // later converts the uid the same way.
        LogUtil.i(TAG, "playRemoteVideo, uid is [" + uid + "] and the sType is " + (getVideoType(stype) == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
        String ruid = uid;
        String remoteUid = Enums.convertUid(ruid, stype);
        // 在直播中指定 uid 持有 sessionType
        mVideoRenderView.setSessionType(stype);
        if (mTcEngine != null) {
            LogUtil.i(TAG, "startRemoteView");
            int renderMode = gettingRenderModeThroughType(stype, mVideoRenderView);
            mTcEngine.setRemoteViewFillMode(remoteUid, renderMode);
            // Fill mode is set before the view starts. The big or small stream comes from
            // streamTypeMap or the default for the converted id.
            mTcEngine.startRemoteView(remoteUid, getTRTCStreamType(remoteUid), mVideoRenderView.getTXCloudVideoView());
            // onFirstFrameAvailable is posted on mainHandler after a fixed 5 × 1000 = 5000 ms.
            // rtcEventObserver must be set by then, and dispose removes the post if it is still
            // pending.
            mainHandler.postDelayed(() -> rtcEventObserver.onFirstFrameAvailable(uid, stype), 5 * 1000);
        }
    }

    @Override
    public void publish(boolean attachAudio, boolean attachVideo) {
        // Switching to anchor lets the room receive local media. Audio is started and unmuted only
        // when requested. Video is only unmuted, since camera capture comes from startPreview.
        LogUtil.i(TAG, "Begine to publish");
        mSelfPublished = true;

        if (mTcEngine != null) {
            mTcEngine.switchRole(TRTCCloudDef.TRTCRoleAnchor);
            if (attachAudio) {
                mTcEngine.startLocalAudio(isMusicModeOn ? TRTCCloudDef.TRTCAudioQualityMusic : TRTCCloudDef.TRTCAudioQualityDefault);
                mTcEngine.muteLocalAudio(false);
            }
            if (attachVideo)
                mTcEngine.muteLocalVideo(false);
        }
        // The flags and the publish-result notification happen even when no engine exists. The
        // notification uses the camera-master session type and the local user id.
        isAudioAttached = attachAudio;
        isPublishingVideo = attachVideo;
        if (mTCCloudListener != null) {
            mTCCloudListener.onPublishResult(Enums.SessionTypeToInteger(Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER), mLocalUserId);
        }
    }

    // This overload has an empty body.
    @Override
    public void publish(boolean attachAudio, boolean attachVideo, boolean callback) {
        // do nothing
    }


    /**
     * Resume the screen capture
     */
    @Override
    public void resumeScreenCapture() {
        if (mTcEngine != null) {
            mTcEngine.resumeScreenCapture();
        }
    }

    /**
     * To save the snapshot to file.
     *
     * @param uid           Uid.
     * @param sessionType session type.
     */
    @Override
    public void saveScreenshot(final String uid, int sessionType) {
        String ruid = uid;
        // The converted id selects the user, and sessionType is passed on as the snapshot's stream
        // type.
        String tencentUserId = Enums.convertUid(ruid, sessionType);
        mTcEngine.snapshotVideo(tencentUserId, sessionType, new TRTCCloudListener.TRTCSnapshotListener() {
            @Override
            public void onSnapshotComplete(Bitmap bitmap) {
                // File name is the local user id followed by the current millisecond time, for
                // example ".../TXSnapshot/<localUserId><millis>.png". It does not include the
                // snapshotted uid.
                String path = mContext.getExternalFilesDir(null).getAbsolutePath() + mScreenShotPath + "/" + mLocalUserId + System.currentTimeMillis() + ".png";
                File file = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + mScreenShotPath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File screenshotFile = new File(path);
                try {
                    FileOutputStream outputStream = new FileOutputStream(screenshotFile);
                    // A null bitmap leaves an empty file, since the stream is still opened,
                    // flushed and closed.
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    }
                    outputStream.flush();
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The observer gets the path after every attempt, including when writing threw or
                // the bitmap was null.
                mRtcEventObserver.onScreenshotReady(uid, path);
            }
        });
    }

    /**
     * Not implemented for Tencent.
     *
     * @param listener set audio listener to get the pcm data.
     */
    @Override
    public void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener) {
    }

    /**
     * Set beauty level.
     * Value: [0, 1], capped at 0.9 and scaled by 10 for tencent
     *
     * @param level beauty level.
     */
    @Override
    public void setBeautyLevel(float level) {
        // The level is clamped to [0, 1], capped at 0.9, then multiplied by 10. So 0.5 gives 5,
        // 1.0 gives 9, and -2 gives 0.
        if (mTcEngine != null) {
            level = Math.min(1f, level);
            level = Math.max(0f, level);
            level = Math.min(0.9f, level);
            level = level * 10;
            mTcEngine.getBeautyManager().setBeautyLevel(level);
        }
    }

    /**
     * 通过 json 设置每路流的卡顿率，帧率等
     *
     * @param flag per-stream block configs.
     * @return always true.
     */
    @Override
    public boolean setBlockConfig(List<Map<String, Object>> flag) {
        // Each value is parsed through String.valueOf and Double, so 20.0 and "20" both become 20.
        // A missing key becomes "null" and throws NumberFormatException.
        for (int i = 0; i < flag.size(); i++) {
            Map<String, Object> block = flag.get(i);
            try {
                mStreamType = (int) Double.parseDouble(String.valueOf(block.get("streamType")));
                mWebrtcType = (int) Double.parseDouble(String.valueOf(block.get("webrtcType")));
                // Blocks with another webrtcType, or a streamType other than 1 or 2, change only
                // mStreamType and mWebrtcType.
                if (mWebrtcType == 3) {
                    if (mStreamType == 1) {
                        mVideoLossRate[0] = (int) Double.parseDouble(String.valueOf(block.get("videoLossRate")));
                        mAudioLossRate[0] = (int) Double.parseDouble(String.valueOf(block.get("audioLossRate")));
                        mPubFps[0] = (int) Double.parseDouble(String.valueOf(block.get("pubFps")));
                        mSubFps[0] = (int) Double.parseDouble(String.valueOf(block.get("subFps")));
                        mWin[0] = (int) Double.parseDouble(String.valueOf(block.get("win")));
                    } else if(mStreamType == 2) {
                        mVideoLossRate[1] = (int) Double.parseDouble(String.valueOf(block.get("videoLossRate")));
                        mAudioLossRate[1] = (int) Double.parseDouble(String.valueOf(block.get("audioLossRate")));
                        mPubFps[1] = (int) Double.parseDouble(String.valueOf(block.get("pubFps")));
                        mSubFps[1] = (int) Double.parseDouble(String.valueOf(block.get("subFps")));
                        mWin[1] = (int) Double.parseDouble(String.valueOf(block.get("win")));
                    }
                }
            } catch (NumberFormatException e) {
                // A bad number resets mStreamType to 0 and moves to the next block. Slots already
                // written from that block keep their new values.
                mStreamType = 0x00;
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Configure whether remote audio and video are received automatically.
     *
     * @param autoRecvAudio Whether to receive audio automatically.
     * @param autoRecvVideo Whether to receive video automatically.
     */
    @Override
    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        // Needs initEngine to have run, as mTcEngine is used without a check.
        mTcEngine.setDefaultStreamRecvMode(autoRecvAudio, autoRecvVideo);
    }

    /**
     * Set the mirror and rotation of the encoded video.
     *
     * @param videoMirrorMode Video image mirror type
     */
    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoMirrorMode videoMirrorMode) {
        // Nothing is applied, and mVideoEncMirrorMode is not stored, when no encoder profile is
        // selected or there is no engine.
        if (mVideoEncConfig == null) {
            return;
        }
        TcVideoEncConfig.TcVideoProps props = (TcVideoEncConfig.TcVideoProps) mVideoEncConfig.getSelectedVideoProp();
        if (props != null && mTcEngine != null) {
            LogUtil.v(TAG, "Success set encode video mirror mode to " + videoMirrorMode);
            mVideoEncMirrorMode = videoMirrorMode;

            // Rotation depends on orientation and camera facing.
            mTcEngine.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
            // Landscape uses 0 for no mirror or horizontal, and 180 for vertical or both. In
            // portrait the front camera uses 270, 90, 270 and 90 for none, horizontal, vertical
            // and both; the back camera uses the opposite. For example, portrait, front camera,
            // horizontal gives mirror on with rotation 90.
            int viewRotation = (isLandScape) ? TRTCCloudDef.TRTC_VIDEO_ROTATION_0 :
                    mFrontCamera ? TRTCCloudDef.TRTC_VIDEO_ROTATION_270 : TRTCCloudDef.TRTC_VIDEO_ROTATION_90;
            boolean mirror = false;
            if (videoMirrorMode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR) {
                mirror = true;
                viewRotation = (isLandScape) ? TRTCCloudDef.TRTC_VIDEO_ROTATION_0 :
                    mFrontCamera ? TRTCCloudDef.TRTC_VIDEO_ROTATION_90 : TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
            } else if (videoMirrorMode == BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR) {
                // switch to vertical mirror means the rotation needs adjust 180 degree.
                mirror = true;
                viewRotation = (isLandScape) ? TRTCCloudDef.TRTC_VIDEO_ROTATION_180 :
                    mFrontCamera ? TRTCCloudDef.TRTC_VIDEO_ROTATION_270 : TRTCCloudDef.TRTC_VIDEO_ROTATION_90;
            } else if (videoMirrorMode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR) {
                viewRotation = (isLandScape) ? TRTCCloudDef.TRTC_VIDEO_ROTATION_180 :
                    mFrontCamera ? TRTCCloudDef.TRTC_VIDEO_ROTATION_90 : TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
            }

            // Mirroring is on only for the horizontal and vertical modes. Both-axes mirroring is
            // done by rotation alone.
            mTcEngine.setVideoEncoderMirror(mirror);
            mTcEngine.setVideoEncoderRotation(viewRotation);
        }
    }

    /**
     * 记录是否横屏，setEncVideoMirrorMode 据此计算编码的旋转方向
     * @param isLandScape init is true
     */
    @Override
    public void setEncVideoMirrorModeLandScape(boolean isLandScape) {
        // Only stored; it takes effect at the next setEncVideoMirrorMode call.
        this.isLandScape = isLandScape;
    }

    @Override
    public void setLocalVideoMirror(BJYRtcCommon.VideoMirrorMode videoMirrorMode) {
        if (mTcEngine != null) {
            // Rotation and mirror are reset first so each mode starts from a known state. Vertical
            // becomes mirror plus 180°, both-axes becomes 180° alone. renderParams is shared, so
            // the fill mode set by the canvas listener is kept.
            renderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
            renderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
            if (videoMirrorMode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR) {
                renderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
            } else if (videoMirrorMode == BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR) {
                renderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
                renderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
            } else if (videoMirrorMode == BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR) {
                renderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
            }
            mTcEngine.setLocalRenderParams(renderParams);
        }
    }

    /**
     * 设置本地预览画面的旋转角度
     * @param videoRotation rotation
     */
    @Override
    public void setLocalViewRotation(BJYRtcCommon.VideoRotation videoRotation) {
        if(mTcEngine != null) {
            // The enum's ordinal is passed as the TRTC rotation value, so its declaration order
            // decides the rotation sent.
            mTcEngine.setLocalViewRotation(videoRotation.ordinal());
        }
    }

    @Override
    public void setNetworkQosPreference(int roomType, BJYRtcCommon.NetworkQosPreference networkQosPreference) {
        // roomType is not used. SMOOTH maps to the smooth preference and any other value to the
        // clear one, with client-side control.
        if (mTcEngine != null) {
            TRTCCloudDef.TRTCNetworkQosParam params = new TRTCCloudDef.TRTCNetworkQosParam();
            params.preference = (networkQosPreference == BJYRtcCommon.NetworkQosPreference.SMOOTH) ?
                    TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH : TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
            params.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_CLIENT;
            mTcEngine.setNetworkQosParam(params);
        }
    }

    @Override
    public int setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType dualStreamType) {
        if (mTcEngine != null) {
            // The new default is stored only when an engine exists. getTRTCStreamType then uses it
            // for every uid without its own entry.
            defaultDualStreamType = dualStreamType;
            LogUtil.v(TAG, "setRemoteDefaultVideoStreamType, [" + dualStreamType + "]");
            mTcEngine.setPriorRemoteVideoStreamType((dualStreamType == BJYRtcCommon.DualStreamType.VIDEO_STREAM_HIGH)
                    ? TRTCCloudDef.TRTCVideoStreamTypeBig : TRTCCloudDef.TRTCVideoStreamTypeSmall);
        }
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(String uid, int sessionType, BJYRtcCommon.DualStreamType dualStreamType) {
        if (mTcEngine != null) {
            // The entry is keyed by the converted id and read back through getTRTCStreamType.
            // Later play, unmuteRemoteVideo and unsubscribe calls for this stream use the same
            // type.
            String remoteUid = Enums.convertUid(uid, sessionType);
            streamTypeMap.put(remoteUid, dualStreamType);
            LogUtil.v(TAG, "setRemoteVideoStreamType, [" + uid + ", " + remoteUid + ", " + sessionType + ", " + dualStreamType + "]");
            mTcEngine.setRemoteVideoStreamType(remoteUid, getTRTCStreamType(remoteUid));
        }
        return 0;
    }

    /**
     * Set bjyRtc engine observer
     *
     * @param engineObserver engine observer.
     */
    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver engineObserver) {
        // The observer is stored twice: rtcEventObserver for the delayed first-frame calls,
        // mRtcEventObserver for screenshots and the base class. The listener gets it too, so it
        // must exist, which is true until dispose.
        rtcEventObserver = engineObserver;
        mTCCloudListener.setEngineObserver(engineObserver);
        mRtcEventObserver = engineObserver;
    }

    @Override
    public void setRtcLagConfigs(int avLagCount, int avStartTime, int avReplayInterval, int avDataCount) {
    }

    @Override
    public void setVideoEncoderRotation(BJYRtcCommon.VideoRotation rotate) {
        if (mTcEngine != null) {
            // The gravity sensor is disabled so the fixed rotation holds. The enum's ordinal is
            // sent as the rotation value.
            mTcEngine.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
            mTcEngine.setVideoEncoderRotation(rotate.ordinal());
        }
    }

    @Override
    public void setVideoResolutionMode(BJYRtcCommon.VideoResolutionMode mode) {
        // The mode is static on TcVideoEncConfig. It reaches the encoder only at the next
        // updateVideoResolution or joinRoom, which copy it into encParam.
        TcVideoEncConfig.mode = mode.getMode();
    }

    @Override
    public void setWhitenessLevel(float level) {
        // Same clamping as setBeautyLevel: 0.3 gives 3 and anything at or above 0.9 gives 9.
        if (mTcEngine != null) {
            level = Math.min(1f, level);
            level = Math.max(0f, level);
            level = Math.min(0.9f, level);
            level = level * 10;
            mTcEngine.getBeautyManager().setWhitenessLevel(level);
        }
    }

    @Override
    public void startPreview(BJYRtcEngine.BJYVideoCanvas bjyVideoCanvas) {
        // The one-argument form uses the front camera.
        startPreview(true, bjyVideoCanvas);
    }

    /**
     * Start to preview in canvas.
     *
     * @param isFrontCamera camera type.
     * @param canvas the BJYVideoCanvas class.
     */
    @Override
    public void startPreview(boolean isFrontCamera, BJYRtcEngine.BJYVideoCanvas canvas) {
        LogUtil.i(TAG, "startPreview : canvas is " + canvas + "isFrontCamera:" + isFrontCamera);
        if (mTcEngine != null) {
            // The camera and view are remembered so stopScreenCapture can restart the same
            // preview.
            mFrontCamera = isFrontCamera;

            localView = canvas.getTXCloudVideoView();
            mTcEngine.startLocalPreview(isFrontCamera, localView);
        }
    }

    /**
     * Start sharing screen with the resolution of the given level.
     * Local preview is stopped unless the capture goes to the sub stream.
     *
     * @param captureType  stream type used for the capture.
     * @param resolution   resolution level.
     * @param floatingView floating view shown while sharing.
     */
    @Override
    public void startScreenCapture(int captureType, int resolution, View floatingView) {
        if (mTcEngine != null) {
            // The resolution level gives a size, and the encoder config must have a profile for
            // it. Otherwise nothing starts. mVideoEncConfig is used without a check.
            VideoBaseProps.VideoResolution videoResolution = Utility.getVideoResolutionByLevel(resolution);
            TcVideoEncConfig.TcVideoProps videoProp = (TcVideoEncConfig.TcVideoProps) mVideoEncConfig.getVideoProp(videoResolution.width, videoResolution.height);
            if (videoProp != null) {
                TRTCCloudDef.TRTCVideoEncParam encParams = videoProp.encParam;
                TRTCCloudDef.TRTCScreenShareParams params = new TRTCCloudDef.TRTCScreenShareParams();
                params.floatingView = floatingView;
                // Unless the capture goes to the sub stream, the camera preview is stopped so the
                // screen replaces the camera on the main stream.
                if (captureType != TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                    mTcEngine.stopLocalPreview();
                }
                mTcEngine.startScreenCapture(captureType, encParams, params);
            }
        }
    }

    /**
     * Stop preview.
     */
    @Override
    public void stopPreview() {
        LogUtil.i(TAG, "stopPreview");
        if (mTcEngine != null) {
            mTcEngine.stopLocalPreview();
        }
    }

    /**
     * Stop sharing screen.
     */
    @Override
    public void stopScreenCapture() {
        // The no-argument form restarts the camera preview.
        stopScreenCapture(true);
    }

    /**
     * Stop screen capture.
     *
     * @param isRestart is need to re-start local preview.
     */
    @Override
    public void stopScreenCapture(boolean isRestart) {
        if (mTcEngine != null) {
            mTcEngine.stopScreenCapture();
            // Screen capture used its own encoder profile, so the last camera encParam from
            // joinRoom or updateVideoResolution is reapplied.
            if (encParam != null) {
                mTcEngine.setVideoEncoderParam(encParam);
            }
            // The preview restarts only if startPreview has run and a restart was requested, with
            // the camera facing recorded in mFrontCamera.
            if (localView != null && isRestart) {
                mTcEngine.startLocalPreview(mFrontCamera, localView);
            }
        }
    }

    @Override
    public void subscribe(String uid, boolean audio, boolean video, int sessionType) {
        String ruid = uid;
        String tencentUserId = Enums.convertUid(uid, sessionType);
        LogUtil.i(TAG, "[remote stream] subscribe  subscribe Begine to subscribe, call remote VideoAvailable." +
                "The Uid :[" + uid + "] type： " + sessionType + " tencentId：" + tencentUserId);
        if (mTcEngine != null) {
            // The flags are inverted into mute calls: audio true, video false unmutes audio and
            // mutes video for the converted id.
            mTcEngine.muteRemoteAudio(tencentUserId, !audio);
            mTcEngine.muteRemoteVideoStream(tencentUserId, !video);
        }
        // The subscribe result is reported with the original uid, even when no engine exists.
        if (mTCCloudListener != null) {
            mTCCloudListener.onSubscribedResult(sessionType, uid);    // 用于通知结果
        }
    }

    @Override
    public int switchCamera() {
        LogUtil.i(TAG, "switchCamera");
        if (mTcEngine != null) {
            // The facing flag changes only when an engine exists, and before the switch, so later
            // rotation and preview restarts see the new camera. 0 is returned either way.
            mFrontCamera = !mFrontCamera;
            mTcEngine.switchCamera();
        }
        return 0;
    }

    @Override
    public boolean switchMediaServer(String server) {
        // Always returns false; no media server switch happens.
        return false;
    }

    @Override
    public void switchRole(BLiveDef.BLiveRoleType role) {
        // The role's integer type is passed to TRTC directly, and mTcEngine is used without a
        // check.
        mTcEngine.switchRole(role.getType());
    }

    /**
     * Unmute Remote video.
     *
     * @param uid      uid.
     * @param canvas the BJYVideoCanvas class.
     */
    @Override
    public void unmuteRemoteVideo(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int sessionType) {
        LogUtil.i(TAG, "unMuteRemoteVideo, uid is [" + uid + "] type is [" + sessionType + "]");
        String ruid = uid;
        // Unlike play, the canvas's session type and fill mode are left as they are. Only the view
        // and stream type are applied, with the same 5000 ms first-frame post.
        String remoteId = Enums.convertUid(uid, sessionType);
        if (mTcEngine != null) {
            mTcEngine.startRemoteView(remoteId, getTRTCStreamType(remoteId), canvas.getTXCloudVideoView());
            mainHandler.postDelayed(() -> rtcEventObserver.onFirstFrameAvailable(uid, sessionType), 5 * 1000);
        }
    }

    @Override
    public void unpublish() {
        LogUtil.i(TAG, "unpublish called !");
        if (mTcEngine != null) {
            // Video is muted rather than stopped. Audio capture is stopped and isStartLocalAudio
            // is cleared, so the next muteLocalMic(false) starts it again. The role stays anchor.
            mTcEngine.muteLocalVideo(true);
            mTcEngine.stopLocalAudio();
            isStartLocalAudio = false;
        }
        // The flags are cleared and the listener notified even without an engine.
        mSelfPublished = false;
        isPublishingVideo = false;
        isAudioAttached = false;

        if(mTCCloudListener != null) {
            mTCCloudListener.onUnpublishResult(Enums.SessionTypeToInteger(
                    Enums.BJYSessionType.BJY_SESSION_CAMERA_MASTER), mLocalUserId);
        }
    }

    @Override
    public void unsubscribe(String uid, int stype) {
        // The two-argument form notifies the listener.
        unsubscribe(uid, stype, true);
    }

    @Override
    public void unsubscribe(String uid, int stype, boolean isShouldSetLocalUid) {
        LogUtil.i(TAG, "[remote stream] Unsubscribe remote stream : uid is [" + uid + "] sessionType is [" + stype + "]");
        String ruid = uid;
        String remoteId = Enums.convertUid(ruid, stype);
        if (mTcEngine != null) {
            // Audio is muted and the view stopped for the stream type chosen for this converted
            // id. The listener hears of it only when requested and an engine exists.
            mTcEngine.muteRemoteAudio(remoteId, true);
            mTcEngine.stopRemoteView(remoteId, getTRTCStreamType(remoteId));
            if(isShouldSetLocalUid) {
                mTCCloudListener.unsubscribed(stype, uid);
            }
        }
    }
}
