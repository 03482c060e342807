/*
 * Entry point for audio and video. Init takes the room user ID and media server info and returns
 * an LPError; the manager then hands out the player and the recorder.
 */
package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;

/**
 * 音视频管理接口
 */
public interface LPAVManager {

    void destroy();

    /**
     * 初始化音视频相关
     *
     * @param userId           加入房间时的userId
     * @param mediaServerInfo  音视频服务器信息
     * @return init结果
     */
    LPError init(int userId, LPMediaServerInfoModel mediaServerInfo);

    /**
     * 获取播放器实例
     */
    LPPlayer getPlayer();

    /**
     * 获取上麦推流器实例
     */
    LPRecorder getRecorder();

    /**
     * 设置默认音视频线路
     */
    void setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType dualStreamType);
}
