/*
 * Plays remote users' audio and video, keyed by viewerId. It also controls RTMP streams, keyed by
 * URL, and the CDN lines of the mixed stream. The RTC engine is supplied through a setter, and the
 * player exposes per-user media models and reports video size changes and downlink loss through
 * reactive streams.
 */
package com.baijiayun.livecore.wrapper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPVideoSizeModel;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;


import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放流管理类接口
 */
public interface LPPlayer {

    /**
     * Methods that take a viewerId act on one remote user; the muteAll variants act on every
     * remote user at once.
     */
    void playAVClose(String viewerId);

    void playAudio(String viewerId);

    void muteRemoteAudio(String viewerId, boolean mute);

    /**
     * 设置render并开始获取远端视频帧
     *
     * @param viewerId  用户userId
     * @param videoView 负责显示视频帧的view
     */
    void playVideo(String viewerId, LPVideoView videoView);

    void playVideo(String viewerId, LPVideoView videoView, boolean isScreenShare);

    /**
     * 停止获取远端视频帧，停止渲染，断开视频view
     *
     * @param viewerId  用户userId
     */
    void muteRemoteVideo(String viewerId, boolean mute);

    void muteAllRemoteAudio(boolean mute);

    void muteAllRemoteVideo(boolean mute);

    @Deprecated
    void playAudioOfRtmpStream(String rtmpUrl);

    @Deprecated
    void playVideoOfRtmpStream(String rtmpUrl, LPVideoView videoView);

    /**
     * Mixed-stream CDN selection: the count, current index and list describe the available lines,
     * and switchCDNOfMixStream picks one by index and returns a boolean.
     */
    void setCDNResolution(LPConstants.LPCDNResolution mixCDNStreamResolution);

    int getCDNCountOfMixStream();

    int getCDNIndexOfMixStream();

    List<LPLoginModel.LPNetworkCDN> getCDNListOfMixStream();

    boolean switchCDNOfMixStream(int index);

    /**
     * RTMP playback controls identify each stream by its URL. Duration, position and seek progress
     * are ints, and the rate is a float.
     */
    void resumeRtmpStream(String rtmpUrl);

    void pauseRtmpStream(String rtmpUrl);

    int getDurationOfRtmpStream(String rtmpUrl);

    int getCurrentPositionOfRtmpStream(String rtmpUrl);

    void setRateOfRtmpStream(String rtmpUrl, float rate);

    void seekRtmpStream(String rtmpUrl, int progress);

    /**
     * 设置远端视频线路类型
     *
     * @param dualStreamType
     */
    void setRemoteVideoStreamType(String viewerId, BJYRtcCommon.DualStreamType dualStreamType);

    boolean isRemoteAudioAvailable(String viewerId);

    boolean isRemoteVideoAvailable(String viewerId);

    boolean isVideoPlaying(String viewerId);

    boolean isAudioPlaying(String viewerId);

    Observable<Integer> getObservableOfCDNCountOfMixStream();

    void stopRtmpStream(String rtmpUrl);

    ConcurrentHashMap<String, LPMediaModel> getChmUserMediaModel();

    void leaveRoom();

    /**
     * The RTC engine is handed in from outside through this setter.
     */
    void setWebrtcEngine(BJYRtcEngine bjyRtcEngine);

    Observable<LPVideoSizeModel> getObservableOfVideoSizeChange();

    void addPlayerListener(LPPlayerListener lpRecorderListener);

    void removePlayerListener(LPPlayerListener lpRecorderListener);

    void release();

    Flowable<BJYRtcEventObserver.RemoteStreamStats> getObservableOfDownLinkLossRate();

}
