package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's VideoProcessor: it sits between a capturer and its sink. The
 * capturer hands it each frame with the adaptation it asks for (drop, or a new time stamp).
 */
public interface VideoProcessor {

    class FrameAdaptationParameters {
        public final boolean drop;
        public final long timestampNs;

        public FrameAdaptationParameters(boolean drop, long timestampNs) {
            this.drop = drop;
            this.timestampNs = timestampNs;
        }
    }

    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);

    void onFrameCaptured(VideoFrame frame, FrameAdaptationParameters parameters);

    void onFrameCaptured(VideoFrame frame, boolean dropped);

    void setSink(VideoSink sink);

    /**
     * The frame as the parameters ask for it: null when it is to be dropped, else a new frame on
     * the same (retained) buffer with the parameters' time stamp. The caller releases it.
     */
    static VideoFrame applyFrameAdaptationParameters(VideoFrame frame, FrameAdaptationParameters parameters) {
        if (frame == null || parameters.drop) {
            return null;
        }
        frame.getBuffer().retain();
        return new VideoFrame(frame.getBuffer(), frame.getRotation(), parameters.timestampNs);
    }
}
