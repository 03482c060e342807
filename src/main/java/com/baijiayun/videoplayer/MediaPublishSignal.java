package com.baijiayun.videoplayer;

/**
 * Exists so JSON parsing can create instances. MediaPublishSelector then attaches the source
 * object with setData.
 */
public class MediaPublishSignal extends Message2 {

    protected MediaPublishSignal() {
        super(null, 0, null);
    }
}
