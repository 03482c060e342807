/*
 * Input filter for external OES textures that uses its own vertex and fragment shaders. It reports
 * GL_TEXTURE_EXTERNAL_OES as its texture target, looks up the textureTransform uniform in onInit,
 * and uploads the inherited textureMatrix to it before each draw.
 */
package com.baijiayun.gpuimage;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.baijiayun.ContextUtils;
import com.baijiayun.R;

public class GPUImageOesInputFilter extends GPUImageFilter {
    protected int mTextureTransform;

    public GPUImageOesInputFilter() {
        super(OpenGlUtils.readShaderFromRawResource(ContextUtils.getApplicationContext(),R.raw.oes_vertex),
                OpenGlUtils.readShaderFromRawResource(ContextUtils.getApplicationContext(),R.raw.oes_fragment));
        filterName = "OesInputFilter";
    }
    @Override
    public void onDrawArraysPre(int mTextureId) {
        super.onDrawArraysPre(mTextureId);
        // Sent as one 4x4 matrix, not transposed, read from offset 0 of textureMatrix.
        GLES20.glUniformMatrix4fv(mTextureTransform, 1, false, textureMatrix, 0);
    }

    @Override
    public void onInit() {
        super.onInit();
        mTextureTransform = GLES20.glGetUniformLocation(glProgId, "textureTransform");
    }

    @Override
    public int getTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }
}
