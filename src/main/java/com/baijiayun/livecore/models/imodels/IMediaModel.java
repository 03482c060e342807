package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;

import java.util.List;

/**
 * One media stream of a user. getMediaId() and getRealMediaId() are separate values, and the
 * latter is the id actually pushed.
 */
public interface IMediaModel {

    /**
     * 相应的user
     *
     * @return {@link IUserModel}
     */
    IUserModel getUser();

    /**
     * @return 媒体流的id
     */
    String getMediaId();

    /**
     * 真实推流流id
     */
    String getRealMediaId();

    /**
     * 获取视频宽度
     */
    int getOriginalVideoWidth();

    /**
     * 获取视频高度
     */
    int getOriginalVideoHeight();

    /**
     * 该路媒体是否正在支持音频输出
     *
     * @return true：是
     */
    boolean isAudioOn();

    /**
     * 该路媒体是否正在支持视频输出
     *
     * @return true：是
     */
    boolean isVideoOn();

    /**
     * 设置音频开启状态
     *
     * @param audioOn 是否开启
     */
    void setAudioOn(boolean audioOn);

    /**
     * 设置视频开启状态
     *
     * @param videoOn 是否开启
     */
    void setVideoOn(boolean videoOn);

    /**
     * 流是否正在保活中
     *
     * @return true：保活中
     */
    boolean isKeepAlive();

    /**
     * 该路流的媒体来源类型
     *
     * @return {@link LPConstants.MediaSourceType}
     */
    LPConstants.MediaSourceType getMediaSourceType();

    /**
     * 该路媒体流是否为共享桌面
     *
     * @return true：是
     */
    boolean isScreenShare();

    /**
     * 该路媒体流是否为预热摄像头的流
     *
     * @return true：是
     */
    boolean isWarmingUpVideo();

    /**
     * 获取该路流支持的分辨率
     *
     * @return {@link LPConstants.VideoDefinition}
     */
    List<LPConstants.VideoDefinition> getVideoDefinitions();


    /**
     * Check this before calling getExtraStreams(). Each extra stream is itself an IMediaModel.
     */
    boolean hasExtraStreams();

    /**
     * The wildcard lets implementations return lists of their own subtype. Callers cannot add
     * elements to it, except null.
     */
    List<? extends IMediaModel> getExtraStreams();

    boolean isHandUp();

    boolean isMixedStream();

    /**
     * 跳过发流判定
     */
    int skipRelease();

    /**
     * 设置流是否是共享屏幕流
     *
     * @param isScreenShare 是否为共享屏幕流
     */
    void setScreenShareFlag(boolean isScreenShare);
}
