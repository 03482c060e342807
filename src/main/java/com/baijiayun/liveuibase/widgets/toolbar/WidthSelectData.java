package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * Carries a stroke width chosen for one tool (marker, brush or graph).
 */
public class WidthSelectData {
    private final BaseUIConstant.SelectSrc selectSrc;
    private final float width;

    public WidthSelectData(BaseUIConstant.SelectSrc selectSrc, float width) {
        this.selectSrc = selectSrc;
        this.width = width;
    }

    public BaseUIConstant.SelectSrc getSelectSrc() {
        return selectSrc;
    }

    public float getWidth() {
        return width;
    }
}
