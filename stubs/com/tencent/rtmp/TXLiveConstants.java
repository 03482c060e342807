package com.tencent.rtmp;

/**
 * Stand-in for Tencent LiteAV's TXLiveConstants (not served here): the render modes.
 */
public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
}
