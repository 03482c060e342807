/*
 * Pairs an RGBA texture of fixed size with an OpenGL framebuffer object that renders into it. init
 * creates both and attaches the texture as color attachment 0, and destroy deletes both and resets
 * the ids to -1. Both calls need a current GL context, and the ids read 0 until init has run.
 */
package com.baijiayun.gpuimage;

import android.opengl.GLES20;

import com.baijiayun.utils.LogUtil;

public class FrameBuffer {
    private static final String TAG = "FrameBuffer";
    private final int width;
    private final int height;

    private int textureId;
    private int frameBufferId;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void destroy() {
        LogUtil.i(TAG, String.format("Destroy framebuffer(texture id:%d, frame buffer id:%d",
                textureId, frameBufferId));
        OpenGlUtils.deleteTexture(textureId);
        textureId = -1;
        OpenGlUtils.deleteFrameBuffer(frameBufferId);
        frameBufferId = -1;
    }

    public void init() {
        textureId = OpenGlUtils.loadTexture(GLES20.GL_RGBA, null, width, height, -1);
        frameBufferId = OpenGlUtils.generateFrameBufferId();
        LogUtil.i(TAG, String.format("Initialize a framebuffer(texture id:%d, frame buffer id:%d",
                textureId, frameBufferId));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        // After attaching, both bindings are reset to 0 so later GL calls don't write into this
        // framebuffer or texture by accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getFrameBufferId() {
        return frameBufferId;
    }

    public int getTextureId() {
        return textureId;
    }

}
