package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;

/**
 * Stand-in for the BRTC SDK's (not served) frame-processor contract: one step of the capture
 * pipeline that DefaultVideoProcessor runs in turn.
 */
public interface VloudVideoProcessor {
    void start();

    void stop();

    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    VideoFrame processorVideoFrame(VideoFrame videoFrame);
}
