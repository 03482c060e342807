package com.baijiayun.videoplayer.render;

/**
 * How the video fits its view: inside it keeping the ratio, or filling it and cropping.
 */
public enum AspectRatio {
    AspectRatio_FIT_PARENT,
    AspectRatio_FILL_PARENT
}
