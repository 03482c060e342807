/*
 * Holds a PPT edit mode and, when built with the three-argument constructor, the selection source
 * and shape type. It also carries a needInvalidate flag that defaults to true and is the only
 * field that can change after construction.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.liveuibase.base.BaseUIConstant;

public class ShapeChangeData {
    private LPConstants.PPTEditMode pptEditMode;
    private BaseUIConstant.SelectSrc selectSrc;
    private LPConstants.ShapeType shapeType;

    public boolean isNeedInvalidate() {
        return needInvalidate;
    }

    public void setNeedInvalidate(boolean needInvalidate) {
        this.needInvalidate = needInvalidate;
    }

    private boolean needInvalidate = true;

    public ShapeChangeData(BaseUIConstant.SelectSrc selectSrc, LPConstants.PPTEditMode pptEditMode, LPConstants.ShapeType shapeType) {
        this.selectSrc = selectSrc;
        this.pptEditMode = pptEditMode;
        this.shapeType = shapeType;
    }

    /**
     * Leaves selectSrc and shapeType null, so their getters return null for instances built this
     * way.
     */
    public ShapeChangeData(LPConstants.PPTEditMode pptEditMode) {
        this.pptEditMode = pptEditMode;
    }

    public LPConstants.PPTEditMode getPptEditMode() {
        return pptEditMode;
    }

    public BaseUIConstant.SelectSrc getSelectSrc() {
        return selectSrc;
    }

    public LPConstants.ShapeType getShapeType() {
        return shapeType;
    }
}
