package com.baijiayun.gpuimage;

/**
 * Texture coordinates for the quad of OpenGlUtils.CUBE, as GPUImage has them.
 */
public class TextureRotationUtil {
    public static final float[] TEXTURE_NO_ROTATION = jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil.TEXTURE_NO_ROTATION;

    private TextureRotationUtil() {
    }
}
