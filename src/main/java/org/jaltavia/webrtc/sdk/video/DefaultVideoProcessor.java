/*
 * Sits between a capturer and one downstream sink. It passes each captured frame through an
 * ordered list of registered processors, applies frame adaptation, and forwards the result to the
 * sink. Capturer start and stop events are relayed to every processor in list order.
 */
package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;
import com.baijiayun.VideoProcessor;
import com.baijiayun.VideoSink;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;


public class DefaultVideoProcessor implements VideoProcessor {

    private VideoSink srcSink;

    /**
     * The copy-on-write list lets add, remove and clear run while a capture callback is iterating;
     * each loop sees a snapshot.
     */
    private List<VloudVideoProcessor> processors = new CopyOnWriteArrayList<>();

    @Override
    public void onCapturerStarted(boolean b) {
        for (VloudVideoProcessor p : processors) {
            p.onCapturerStarted(b);
        }
    }

    @Override
    public void onCapturerStopped() {
        for (VloudVideoProcessor p : processors) {
            p.onCapturerStopped();
        }
    }

    @Override
    public void onFrameCaptured(VideoFrame videoFrame, FrameAdaptationParameters frameAdaptationParameters) {
        VideoFrame lastFrame = videoFrame;
        VideoFrame outFrame;
        // Processors are chained. With A then B registered, A receives the captured frame and B
        // receives A's output. B's output then goes to adaptation, and a processor may return its
        // input unchanged.
        for (VloudVideoProcessor p : processors) {
            outFrame = p.processorVideoFrame(lastFrame);
            lastFrame = outFrame;
        }
        // Adaptation can return null, in which case nothing reaches the sink. A non-null result is
        // released right after the sink call, so the sink must retain anything it keeps.
        outFrame = VideoProcessor.applyFrameAdaptationParameters(lastFrame, frameAdaptationParameters);
        if (outFrame != null) {
            onFrameCaptured(outFrame, true);
            outFrame.release();
        }
        // Release the frame produced by the processors if it replaced the original one.
        if (lastFrame != videoFrame && lastFrame != null) {
            lastFrame.release();
        }
    }

    @Override
    public void onFrameCaptured(VideoFrame videoFrame) {
        // Copying the field to a local means a concurrent setSink cannot change the sink between
        // the null check and the call.
        VideoSink sink = srcSink;
        if (sink != null) {
            sink.onFrame(videoFrame);
        }
    }

    @Override
    public void onFrameCaptured(VideoFrame videoFrame, boolean dropped) {
        onFrameCaptured(videoFrame);
    }

    @Override
    public void setSink(@Nullable VideoSink videoSink) {
        this.srcSink = videoSink;
    }

    public void addProcessor(VloudVideoProcessor processor) {
        this.processors.add(processor);
    }

    public void clearProcessor() {
        this.processors.clear();
    }

    public void removeProcessor(VloudVideoProcessor processor) {
        this.processors.remove(processor);
    }
}
