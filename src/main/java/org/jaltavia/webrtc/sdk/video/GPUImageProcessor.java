/*
 * Runs texture-backed camera frames through a GPU beautify filter and returns the result as a new
 * RGB texture frame. A filter group, an OES input filter followed by the beautify filter, is built
 * lazily along with an offscreen frame buffer. Both are torn down on capturer stop or stop(), and
 * the frame buffer is rebuilt whenever the frame size changes. Filtering happens only while
 * enableVpp is true, which onEnabled toggles, and startLock serializes frame processing against
 * stop(). An optional listener sees every frame first and may substitute it.
 */
package org.jaltavia.webrtc.sdk.video;

import android.opengl.GLES20;
import android.os.Handler;

import com.baijiayun.RendererCommon;
import com.baijiayun.TextureBufferImpl;
import com.baijiayun.VideoFrame;
import com.baijiayun.YuvConverter;
import com.baijiayun.gpuimage.FrameBuffer;
import com.baijiayun.gpuimage.GPUImageBeautifyFilter;
import com.baijiayun.gpuimage.GPUImageFilterGroup;
import com.baijiayun.gpuimage.GPUImageOesInputFilter;
import com.baijiayun.gpuimage.OpenGlUtils;
import com.baijiayun.gpuimage.TextureRotationUtil;
import com.baijiayun.utils.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUImageProcessor implements VloudVideoProcessor, IBeautyObserver {

    private static final String LOG_TAG = "GPUImageProcessor";
    private Handler toI420Handler;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private GPUImageFilterGroup gpuImageGroup;
    private GPUImageBeautifyFilter beautifyFilter;
    private FrameBuffer frameBuffer;
    private boolean isInit;
    private int frameWidth;
    private int frameHeight;
    private IVideoFrameListener videoFrameListener;

    private final Object startLock = new Object();
    private boolean enableVpp;

    private YuvConverter yuvConverter;

    public GPUImageProcessor(Handler glHandler) {
        toI420Handler = glHandler;
        // The CUBE floats are copied into a direct, native-order buffer, at 4 bytes per float,
        // because GL reads vertex data from native memory. The position is reset to 0 so reads
        // start at the first vertex.
        cubeBuffer = ByteBuffer.allocateDirect(OpenGlUtils.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) cubeBuffer.put(OpenGlUtils.CUBE)).position(0);
        // Unrotated texture coordinates are used because orientation is applied through the
        // frame's transform matrix when drawing.
        float[] textureCords = TextureRotationUtil.TEXTURE_NO_ROTATION;
        textureBuffer = ByteBuffer.allocateDirect(textureCords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) textureBuffer.put(textureCords)).position(0);

        yuvConverter = new YuvConverter();
        // The filters are built here, so the init call in onCapturerStarted does nothing unless a
        // release has reset isInit.
        init();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // stop() takes the same lock as processorVideoFrame, so a frame being filtered finishes
        // before the GL resources are destroyed. enableVpp is cleared first so later frames skip
        // the filter.
        synchronized (startLock) {
            enableVpp = false;
            release();
            toI420Handler = null;
            yuvConverter = null;
        }
    }

    @Override
    public void onCapturerStarted(boolean success) {
        init();

        if (gpuImageGroup != null) {
            gpuImageGroup.ifNeedInit();
        }

        if (videoFrameListener != null) {
            videoFrameListener.onCapturerStarted(success);
        }
    }

    @Override
    public void onCapturerStopped() {
        if (videoFrameListener != null) {
            videoFrameListener.onCapturerStopped();
        }
        // The listener is told before release. Release resets isInit, so the next
        // onCapturerStarted rebuilds the filters.
        release();
    }

    @Override
    public VideoFrame processorVideoFrame(VideoFrame videoFrame) {
        if (videoFrameListener != null) {
            videoFrame = videoFrameListener.onProcessVideoFrame(videoFrame);
        }

        // The unlocked check is a fast path when disabled. It is repeated inside the lock because
        // stop() may have cleared the flag in between.
        if (!enableVpp) {
            return videoFrame;
        }
        synchronized (startLock) {
            if (!enableVpp) {
                return videoFrame;
            }
            // Frames that are not texture-backed, such as those with I420 buffers, pass through
            // unfiltered.
            if (videoFrame.getBuffer() instanceof VideoFrame.TextureBuffer) {
                return processTextureFrame(videoFrame);
            }
            return videoFrame;
        }
    }

    public YuvConverter getYuvConverter() {
        return yuvConverter;
    }

    @Override
    public void onBeautyLevelUpdated(float level) {
        LogUtil.d(LOG_TAG, "set beauty level: " + level);
        if (beautifyFilter != null) {
            beautifyFilter.setBeautyLevel(level);
        }
    }

    @Override
    public void onWhitenessLevelupdated(float level) {
        LogUtil.d(LOG_TAG, "set whiteness level: " + level);
        if (beautifyFilter != null) {
            beautifyFilter.setWhitenessLevel(level);
        }
    }

    @Override
    public void onEnabled(boolean enabled) {
        LogUtil.d(LOG_TAG, "set enabled: " + enabled);
        enableVpp = enabled;
    }

    private void init() {
        if (isInit) {
            return;
        }
        LogUtil.d(LOG_TAG, "init");
        gpuImageGroup = new GPUImageFilterGroup();
        gpuImageGroup.addFilter(new GPUImageOesInputFilter());
        beautifyFilter = new GPUImageBeautifyFilter();
        gpuImageGroup.addFilter(beautifyFilter);
        isInit = true;
    }

    private VideoFrame processTextureFrame(VideoFrame videoFrame) {
        if (gpuImageGroup == null) {
            // Returns null when no filter group exists, which is the case after release until init
            // runs again.
            return null;
        }
        final TextureBufferImpl buffer = (TextureBufferImpl) videoFrame.getBuffer();

        // For example, a 640x480 frame arriving after 1280x720 ones resizes the filters and
        // replaces the frame buffer, while same-size frames reuse both. Because release zeroes the
        // size, the first frame afterwards always rebuilds.
        if (frameWidth != buffer.getWidth() || frameHeight != buffer.getHeight()) {
            frameWidth = buffer.getWidth();
            frameHeight = buffer.getHeight();
            gpuImageGroup.onOutputSizeChanged(frameWidth, frameHeight);

            if (frameBuffer != null) {
                frameBuffer.destroy();
            }
            frameBuffer = new FrameBuffer(frameWidth, frameHeight);
            frameBuffer.init();
        }
        // The source frame's transform is handed to the filter so the OES texture is sampled with
        // the correct orientation. The same matrix is attached to the output buffer.
        gpuImageGroup.setTextureTransform(RendererCommon.convertMatrixFromAndroidGraphicsMatrix(buffer.getTransformMatrix()));
        gpuImageGroup.draw(buffer.getTextureId(), frameBuffer.getFrameBufferId(), cubeBuffer, textureBuffer);
        // glFinish blocks until drawing completes, so the output texture is fully written before
        // any consumer reads it.
        GLES20.glFinish();
        // The new buffer wraps the frame buffer's own texture with no release callback, so
        // releasing the frame does not free that texture. The handler and YuvConverter are passed
        // along so consumers can convert the buffer to I420.
        TextureBufferImpl newBuffer = new TextureBufferImpl(frameWidth, frameHeight, VideoFrame.TextureBuffer.Type.RGB,
                frameBuffer.getTextureId(), buffer.getTransformMatrix(), toI420Handler, yuvConverter, (Runnable) null);
        // Rotation and timestamp are carried over from the input frame unchanged.
        return new VideoFrame(newBuffer, videoFrame.getRotation(), videoFrame.getTimestampNs());
    }

    private void release() {
        LogUtil.d(LOG_TAG, "release");
        if (gpuImageGroup != null) {
            gpuImageGroup.destroy();
            gpuImageGroup = null;
        }
        if (frameBuffer != null) {
            frameBuffer.destroy();
            frameBuffer = null;
        }
        frameWidth = 0;
        frameHeight = 0;
        isInit = false;
    }

    public void setVideoFrameListener(IVideoFrameListener listener) {
        this.videoFrameListener = listener;
    }
}
