/*
 * Drawing-shape picker popup. Every shape, color or width the user picks in BaseGraphMenuWindow is
 * written straight to the matching RouterViewModel field with setValue, so anything watching the
 * router reacts. The only thing this class keeps is a default shape.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context

import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData

/**
 * 形状选择面板
 */
class DrawGraphPopupWindow(context: Context, private val routerViewModel: RouterViewModel) : BaseGraphMenuWindow(context) {

    /**
     * Holds the shape passed in through initDefaultDrawable; init sends this field through
     * onChangeShape.
     */
    private var defaultDrawable: OnShapeChangeModel? = null

    init {
        onChangeShape(defaultDrawable)
        // On pads the menu switches to direction mode 1; on other devices it keeps the base class
        // mode.
        if (DisplayUtils.isPad(context)){
            setDirectionMode(1)
        }
    }

    override fun onChangeShape(drawableRes: OnShapeChangeModel?) {
        routerViewModel.drawGraphChange.setValue(drawableRes)
    }

    override fun onChangeColor(colorSelectData: ColorSelectData?) {
        routerViewModel.drawColorChange.setValue(colorSelectData)
    }

    override fun onChangeWidth(widthSelectData: WidthSelectData) {
        routerViewModel.drawWidthChange.setValue(widthSelectData)
    }

    override fun initDefaultDrawable(defaultDrawable: OnShapeChangeModel?) {
        this.defaultDrawable = defaultDrawable
    }

}
