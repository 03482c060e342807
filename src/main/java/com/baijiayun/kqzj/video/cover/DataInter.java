package com.baijiayun.kqzj.video.cover;

/**
 * The requests the covers send to the network video screen (its event handler reads these codes).
 */
public interface DataInter {
    int EVENT_CODE_REQUEST_BACK = -100;
    int EVENT_CODE_REQUEST_TOGGLE_SCREEN = -104;
    int EVENT_CODE_REQUEST_CLOSE = -111;

    String KEY_CONTROLLER_TOP_ENABLE = "controller_top_enable";
    String KEY_IS_LANDSCAPE = "isLandscape";
}
