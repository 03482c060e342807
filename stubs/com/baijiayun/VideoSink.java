package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's VideoSink: whatever takes frames (a renderer, an encoder).
 */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
