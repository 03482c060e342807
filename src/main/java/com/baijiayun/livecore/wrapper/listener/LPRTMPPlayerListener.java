package com.baijiayun.livecore.wrapper.listener;

/**
 * Adds RTMP-only callbacks that subclasses must implement: buffering, seek and completion. Close
 * and audio or video success default to doing nothing.
 */
public abstract class LPRTMPPlayerListener implements LPPlayerListener{

    /**
     * 视频播放缓存数据变化
     * @param streamId 视频的唯一id
     * @param percent 缓冲进度
     */
    public abstract void onBufferingUpdate(String streamId, int percent);

    /**
     * seek 结束
     * @param streamId 视频的唯一id
     */
    public abstract void onSeekComplete(String streamId);

    /**
     * 播放完成的回调
     * @param streamId 视频的唯一id
     */
    public abstract void onPlayComplete(String streamId);

    @Override
    public void onPlayClose(String streamId) {

    }

    @Override
    public void onPlayAudioSuccess(String streamId) {

    }

    @Override
    public void onPlayVideoSuccess(String streamId) {

    }
}
