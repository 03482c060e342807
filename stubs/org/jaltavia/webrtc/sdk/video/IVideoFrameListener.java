package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;

/**
 * Stand-in for the BRTC SDK's capture listener: told of capturer start and stop, it may replace
 * each frame before processing.
 */
public interface IVideoFrameListener {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    VideoFrame onProcessVideoFrame(VideoFrame videoFrame);
}
