/*
 * Tests DefaultVideoProcessor with a GPUImageProcessor added as its single stage; the pipeline's
 * sink appends every emitted frame to sunk. Test frames are 640x480 OES texture buffers with
 * rotation 90. Each buffer's release callback counts into cameraReleases, so the tests can tell
 * whether the pipeline released the camera's buffer. With beauty off, a frame passes through with
 * its own buffer and the adaptation parameters' timestamp, and a frame flagged to drop never
 * reaches the sink. With beauty on, the listener sees the frame and the sink gets an RGB texture
 * of the same size and rotation.
 */
package org.jaltavia.webrtc.sdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.ContextUtils;
import com.baijiayun.TextureBufferImpl;
import com.baijiayun.VideoFrame;
import com.baijiayun.VideoProcessor;
import com.baijiayun.YuvConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera frames through DefaultVideoProcessor and the GPUImage beauty processor.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoProcessorTest {

    private final List<VideoFrame> sunk = new ArrayList<>();
    /**
     * Counts how many times a camera buffer's release callback ran, across every frame one test
     * makes.
     */
    private final int[] cameraReleases = new int[1];
    private DefaultVideoProcessor pipeline;
    private GPUImageProcessor beauty;

    @Before
    public void setUp() {
        ContextUtils.initialize(RuntimeEnvironment.getApplication());
        // The beauty processor is given a Handler on the main looper, the thread Robolectric runs
        // the test on.
        beauty = new GPUImageProcessor(new Handler(Looper.getMainLooper()));
        pipeline = new DefaultVideoProcessor();
        pipeline.addProcessor(beauty);
        pipeline.setSink(sunk::add);
    }

    /**
     * Each call makes a fresh buffer whose release callback increments cameraReleases[0]; the
     * frame carries rotation 90 and the given timestamp.
     */
    private VideoFrame cameraFrame(long timestampNs) {
        return new VideoFrame(new TextureBufferImpl(640, 480, VideoFrame.TextureBuffer.Type.OES, 7, new Matrix(),
                null, new YuvConverter(), () -> cameraReleases[0]++), 90, timestampNs);
    }

    @Test
    public void withBeautyOffFramesReachTheSinkAsCapturedAndDroppedOnesDoNot() {
        VideoFrame frame = cameraFrame(1_000);
        // The same frame goes in twice. First it is kept with timestamp 2000 in place of its
        // captured 1000, then it is flagged to drop.
        pipeline.onFrameCaptured(frame, new VideoProcessor.FrameAdaptationParameters(false, 2_000));
        pipeline.onFrameCaptured(frame, new VideoProcessor.FrameAdaptationParameters(true, 3_000));

        assertEquals(1, sunk.size());
        // The very same buffer object comes out, so pass-through wraps no new buffer. The
        // timestamp is the parameters' 2000, not the captured 1000.
        assertSame(frame.getBuffer(), sunk.get(0).getBuffer());
        assertEquals(2_000, sunk.get(0).getTimestampNs());
        // the pipeline let go of what it made; the camera's own frame is still the camera's
        assertEquals(0, cameraReleases[0]);
        // Releasing the test's own frame releases the camera buffer exactly once, taking the count
        // from 0 to 1.
        frame.release();
        assertEquals(1, cameraReleases[0]);
    }

    @Test
    public void withBeautyOnCameraTexturesComeOutAsRgbFramesOfTheSameSize() {
        List<Boolean> started = new ArrayList<>();
        List<VideoFrame> seen = new ArrayList<>();
        // Records true or false for capturer start and false for stop, and returns each processed
        // frame unchanged, so the sink's buffer is whatever the beauty stage produces.
        beauty.setVideoFrameListener(new IVideoFrameListener() {
            @Override
            public void onCapturerStarted(boolean success) {
                started.add(success);
            }

            @Override
            public void onCapturerStopped() {
                started.add(false);
            }

            @Override
            public VideoFrame onProcessVideoFrame(VideoFrame videoFrame) {
                seen.add(videoFrame);
                return videoFrame;
            }
        });
        // Level and enabled state are set before the capturer start is reported through the
        // pipeline.
        beauty.onBeautyLevelUpdated(0.8f);
        beauty.onEnabled(true);
        pipeline.onCapturerStarted(true);

        VideoFrame frame = cameraFrame(1_000);
        pipeline.onFrameCaptured(frame, new VideoProcessor.FrameAdaptationParameters(false, 1_000));

        assertEquals(1, seen.size());
        assertEquals(1, sunk.size());
        // The emitted buffer is a new RGB texture of the captured 640x480, the rotation of 90 is
        // kept, and the camera buffer is still unreleased.
        VideoFrame.TextureBuffer out = (VideoFrame.TextureBuffer) sunk.get(0).getBuffer();
        assertEquals(VideoFrame.TextureBuffer.Type.RGB, out.getType());
        assertEquals(640, out.getWidth());
        assertEquals(480, out.getHeight());
        assertEquals(90, sunk.get(0).getRotation());
        assertEquals(0, cameraReleases[0]);

        // With beauty off again, the same camera frame passes straight through as its own buffer
        // at sink index 1.
        beauty.onEnabled(false);
        pipeline.onFrameCaptured(frame, new VideoProcessor.FrameAdaptationParameters(false, 2_000));
        assertSame(frame.getBuffer(), sunk.get(1).getBuffer());
        pipeline.onCapturerStopped();
        // Index 0 holds true from the start and index 1 holds false from the stop.
        assertTrue(started.get(0) && !started.get(1));
    }
}
