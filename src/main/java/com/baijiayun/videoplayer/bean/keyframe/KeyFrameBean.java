package com.baijiayun.videoplayer.bean.keyframe;

/**
 * An item of the key-frame list.
 */
public interface KeyFrameBean {
}
