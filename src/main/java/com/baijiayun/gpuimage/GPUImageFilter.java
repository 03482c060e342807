package com.baijiayun.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * The filter base of this package: GPUImage's filter with what the filters here add to it. A name,
 * the program id and the init flag as fields, a transform for the input texture coordinates, the
 * texture target to bind the input to (GL_TEXTURE_2D, or the OES target of a camera texture) and
 * a pre-draw step that is told the input texture.
 */
public class GPUImageFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter {
    protected String filterName = "GPUImageFilter";
    protected int glProgId;
    protected boolean isInited;
    protected float[] textureMatrix = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};

    public GPUImageFilter() {
        super();
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        glProgId = getProgram();
        isInited = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isInited = false;
    }

    public int getTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    public void setTextureTransform(float[] matrix) {
        textureMatrix = matrix;
    }

    public void onDrawArraysPre(int textureId) {
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(glProgId);
        runPendingOnDrawTasks();
        if (!isInited) {
            return;
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(getTarget(), textureId);
            GLES20.glUniform1i(getUniformTexture(), 0);
        }
        onDrawArraysPre(textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());
        GLES20.glBindTexture(getTarget(), 0);
    }
}
