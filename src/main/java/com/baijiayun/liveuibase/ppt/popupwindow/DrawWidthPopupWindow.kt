/*
 * Popup for choosing brush width. It keeps no state of its own. Each color or width change from
 * BaseDrawWidthSettingWindow is sent on to RouterViewModel with setValue. showMarker is handed to
 * the base window unchanged.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context

import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawWidthSettingWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData

/**
 * 选择画笔粗细的PopupWindow
 */
class DrawWidthPopupWindow(showMarker: Boolean, context: Context, private val routerViewModel: RouterViewModel) : BaseDrawWidthSettingWindow(showMarker, context) {

    init {
        // Only pads get direction mode 1, the same rule as the other draw popups.
        if (DisplayUtils.isPad(context)){
            setDirectionMode(1)
        }
    }

    override fun onChangeColor(colorSelectData: ColorSelectData) {
        routerViewModel.drawColorChange.setValue(colorSelectData)
    }

    override fun onChangeWidth(widthSelectData: WidthSelectData) {
        routerViewModel.drawWidthChange.setValue(widthSelectData)
    }

}
