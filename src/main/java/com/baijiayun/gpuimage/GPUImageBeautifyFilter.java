/*
 * Skin-smoothing filter that feeds three shader uniforms: params from the beauty and tone levels,
 * brightness from the whiteness level, and singleStepOffset from the output size. Setters called
 * before the filter is initialized only store a cached value. onInitialized then applies the
 * cached values over the defaults copied in onInit, so levels chosen early still reach the shader.
 */
package com.baijiayun.gpuimage;

import android.opengl.GLES20;

import com.baijiayun.ContextUtils;
import com.baijiayun.R;

public class GPUImageBeautifyFilter extends GPUImageFilter {
    /**
     * Defaults copied into the live levels by onInit; the init* methods below change them and only
     * matter if called before onInit.
     */
    private float intialToneLevel = 0.3f;
    private float initialBeautyLevel = 0.2f;
    private float initialWhitenessLevel = 0.2f;
    private int paramsLocation;
    private int brightnessLocation;
    private int singleStepOffsetLocation;
    private float cachedWhitenessLevel;
    private float cachedBeautyLevel;
    private float cachedToneLevel;
    private float toneLevel;
    private float beautyLevel;
    private float whitenessLevel;

    public GPUImageBeautifyFilter() {
        super(OpenGlUtils.readShaderFromRawResource(ContextUtils.getApplicationContext(),R.raw.default_vetex),
                OpenGlUtils.readShaderFromRawResource(ContextUtils.getApplicationContext(),R.raw.beauty));
        filterName = "BeautifyFilter";
    }

    @Override
    public void onInit() {
        super.onInit();
        paramsLocation = GLES20.glGetUniformLocation(getProgram(), "params");
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        toneLevel = intialToneLevel;
        beautyLevel = initialBeautyLevel;
        whitenessLevel = initialWhitenessLevel;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();

        // A cached value of 0 or less counts as unset, so asking for a level of 0 before init
        // keeps the default. Tone is only stored here; it reaches the shader through setParams
        // inside setBeautyLevel on the next line.
        toneLevel = cachedToneLevel > 0 ? cachedToneLevel : toneLevel;
        setBeautyLevel(((cachedBeautyLevel > 0) ? cachedBeautyLevel : beautyLevel));
        setWhitenessLevel(((cachedWhitenessLevel > 0) ? cachedWhitenessLevel : whitenessLevel));
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        setTexelSize(width, height);
    }

    /**
     * 磨皮程度
     */
    public void setBeautyLevel(float beautyLevel) {
        if (!isInited) {
            cachedBeautyLevel = beautyLevel;
            return;
        }
        this.beautyLevel = beautyLevel;
        setParams(this.beautyLevel, this.toneLevel);
    }

    /**
     * 设置磨皮程度与色度参数
     */
    public void setParams(float beautyLevel, float toneLevel) {
        float[] vec4 = new float[4];
        // With beauty 0.2 and tone 0.3 the vector is (0.88, 0.94, 0.19, 0.19).
        vec4[0] = 1.0f - 0.6f * beautyLevel;
        vec4[1] = 1.0f - 0.3f * beautyLevel;
        vec4[2] = 0.1f + 0.3f * toneLevel;
        vec4[3] = 0.1f + 0.3f * toneLevel;
        setFloatVec4(paramsLocation, vec4);
    }

    /**
     * 色度
     */
    public void setToneLevel(float toneLevel) {
        if (!isInited) {
            cachedToneLevel = toneLevel;
            return;
        }
        this.toneLevel = toneLevel;
        setParams(this.beautyLevel, this.toneLevel);
    }

    /**
     * 亮度
     */
    public void setWhitenessLevel(float whitenessLevel) {
        if (!isInited) {
            cachedWhitenessLevel = whitenessLevel;
            return;
        }
        this.whitenessLevel = whitenessLevel;
        // Centres the level on 0.5: whiteness 0.2 gives brightness -0.18, and 1.0 gives 0.3.
        setFloat(brightnessLocation, (this.whitenessLevel - 0.5f) * 0.6f);
    }

    private void setTexelSize(final float w, final float h) {
        // Offset of two texels in each direction; a 720x1280 output gives about (0.00278,
        // 0.00156).
        setFloatVec2(singleStepOffsetLocation, new float[]{2.0f / w, 2.0f / h});
    }

    public void initBeautyLevel(float originBeauty) {
        initialBeautyLevel = originBeauty;
    }
    public void initToneLevel(float originBeauty) {
        intialToneLevel = originBeauty;
    }
    public void initWhitenessLevel(float originBeauty) {
        initialWhitenessLevel = originBeauty;
    }

}
