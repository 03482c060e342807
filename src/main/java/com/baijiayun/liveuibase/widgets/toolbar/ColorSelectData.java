package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * Carries a drawing colour chosen for one tool (marker, brush, graph or text).
 */
public class ColorSelectData {
    private final BaseUIConstant.SelectSrc selectSrc;
    private final int selectColor;

    public ColorSelectData(BaseUIConstant.SelectSrc selectSrc, int selectColor) {
        this.selectSrc = selectSrc;
        this.selectColor = selectColor;
    }

    public BaseUIConstant.SelectSrc getSelectSrc() {
        return selectSrc;
    }

    public int getSelectColor() {
        return selectColor;
    }
}
