/*
 * Keeps two lists in step: n filters and n-1 intermediate framebuffers. The framebuffers are
 * rebuilt on each output-size change. draw refuses to run until those framebuffers exist, and
 * onDestroy frees the framebuffers before the filters and then the group's own program.
 */
package com.baijiayun.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its filters one after the other: each into a framebuffer of the output size whose texture
 * is the next one's input, the last into the framebuffer the caller names. The texture transform
 * belongs to the first filter, which reads the caller's texture.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();
    /**
     * One framebuffer for each filter except the last; frameBuffers.get(i) is the target of filter
     * i.
     */
    private final List<FrameBuffer> frameBuffers = new ArrayList<>();

    public GPUImageFilterGroup() {
        filterName = "FilterGroup";
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilter filter : filters) {
            // ifNeedInit initialises each child only if it is not initialised yet, so the group's
            // init does not rebuild a child that is already set up.
            filter.ifNeedInit();
        }
    }

    @Override
    public void onDestroy() {
        // The shared buffers go first, then each child, then the group's own program through
        // super.
        destroyFrameBuffers();
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Old buffers are freed before new ones are made. A resize from 1280x720 to 640x360
        // therefore leaves no 1280x720 buffers behind.
        destroyFrameBuffers();
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).onOutputSizeChanged(width, height);
            // With three filters, i = 0 and i = 1 get buffers and i = 2 draws to the caller's
            // target, giving two buffers.
            if (i < filters.size() - 1) {
                FrameBuffer frameBuffer = new FrameBuffer(width, height);
                frameBuffer.init();
                frameBuffers.add(frameBuffer);
            }
        }
    }

    @Override
    public void setTextureTransform(float[] matrix) {
        if (!filters.isEmpty()) {
            filters.get(0).setTextureTransform(matrix);
        }
    }

    public void draw(int textureId, int frameBufferId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        // Before the first size change the buffer list is empty, so a group of two or more filters
        // draws nothing. A single filter passes, since 0 < 0 is false, and draws straight into the
        // caller's framebuffer.
        if (!isInited || frameBuffers.size() < filters.size() - 1) {
            return;
        }
        int input = textureId;
        for (int i = 0; i < filters.size(); i++) {
            boolean last = i == filters.size() - 1;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last ? frameBufferId : frameBuffers.get(i).getFrameBufferId());
            // Every pass uses the group's output size, which matches the buffers built in
            // onOutputSizeChanged.
            GLES20.glViewport(0, 0, getOutputWidth(), getOutputHeight());
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filters.get(i).onDraw(input, cubeBuffer, textureBuffer);
            if (!last) {
                // The texture this pass rendered into becomes the next filter's input.
                input = frameBuffers.get(i).getTextureId();
            }
        }
        // Leaves the default framebuffer bound for the caller.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void destroyFrameBuffers() {
        for (FrameBuffer frameBuffer : frameBuffers) {
            frameBuffer.destroy();
        }
        frameBuffers.clear();
    }
}
