/*
 * Popup with settings for text input. Color and text-size choices from BaseDrawTextSettingWindow
 * go to RouterViewModel through setValue, and no other state is kept here.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context

import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawTextSettingWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData

/**
 * 输入文字显示的PopupWindow
 */
class DrawWordPopupWindow(context: Context, private val routerViewModel: RouterViewModel) : BaseDrawTextSettingWindow(context) {

    init {
        if (DisplayUtils.isPad(context)){
            setDirectionMode(1)
        }
    }

    override fun onChangeColor(colorSelectData: ColorSelectData?) {
        routerViewModel.drawColorChange.setValue(colorSelectData)
    }

    /**
     * The size is passed on exactly as the base window gives it, with no check on its range.
     */
    override fun onChangeTextSize(textSize: Int) {
        routerViewModel.drawTextSizeChange.setValue(textSize)
    }

}
