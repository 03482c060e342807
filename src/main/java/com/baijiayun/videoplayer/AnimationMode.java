package com.baijiayun.videoplayer;

/**
 * 动画标识
 * <p>
 * NOT_INIT : 未初始化
 * STATIC : 静态帧
 * ANIM : 动画
 */
public enum AnimationMode {
    /**
     * Declaration order fixes ordinal values; reordering changes ordinal() results.
     */
    NOT_INIT,
    STATIC,
    ANIM,
}
