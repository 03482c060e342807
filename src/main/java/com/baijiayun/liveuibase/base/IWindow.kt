package com.baijiayun.liveuibase.base

import android.view.View

interface IWindow {
    /**
     * Can be null, so callers must check before attaching the view.
     */
    fun getView(): View?


    /**
     * 获取当前Window的位置抽象定义
     *
     * @return window 所在的层级位置，在相同的层级中，可以设置一个额外的 int 值表示层级逆序
     * 例如：
     * 1.20s
     * 2.21s ，出现移动互动
     * 3.22s ,出现静音互动
     * 4.22s ，小班请求续约
     *
     *
     * 相同层级 1 中，根据层级逆序 orderInLayer 来判断层级显示
     * 2 ，3   属于layer X
     * 4 属于layer Y ，其中 Y > X，Y比X大，其优先级越高
     * Y 显示在 X上面， X 显示在 1上面
     */
    fun getOrderInLayer(): Int


    fun moveTo(newLayer: ILayer?)


    /**
     * Combines a layer change with a move to x, y. The new layer may be null.
     */
    fun moveTo(newLayer: ILayer?, x: Int, y: Int)

    /**
     * 移动到某个坐标
     *
     * @param x
     * @param y
     */
    fun moveTo(x: Int, y: Int)

    /**
     * Window在同一层级中重新设置逆序的 order
     *
     * @param x
     * @param y
     * @param orderInLayer
     */
    fun moveTo(x: Int, y: Int, orderInLayer: Int)

    /**
     * 最大化至指定大小，如果Window本身不支持最大化，则什么都不做
     */
    fun maximize()

    /**
     * 缩放到某个大小
     */
    fun scaleTo(width: Int, height: Int)

    /**
     * 是否可以操作 IWindow
     */
    fun controllable(): Boolean {
        // Windows are controllable unless an implementation overrides this.
        return true
    }
}
