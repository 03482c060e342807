package com.baijiayun.liveuibase.base

import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 抽象出来一个浮层抽象类，主要涉及浮层的展示和移除
 */
interface ILayer {
    /**
     * The overloads differ only in layout params, and every one accepts a null window.
     */
    fun addWindow(window: IWindow?)
    fun addWindow(window: IWindow?, layoutParams: FrameLayout.LayoutParams)

    fun addWindow(window: IWindow?, layoutParams: ViewGroup.LayoutParams)

    fun removeWindow(window: IWindow?)

    /*** 当前Layer承载的容器  */
    fun getViewGroup(): ViewGroup?
}
