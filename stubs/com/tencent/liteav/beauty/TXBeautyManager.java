package com.tencent.liteav.beauty;

/**
 * Stand-in for Tencent LiteAV's TXBeautyManager (camera beauty filter, not served here): it keeps
 * the levels it is given.
 */
public class TXBeautyManager {
    private float beautyLevel;
    private float whitenessLevel;

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }
}
