/*
 * An IOException carrying a message, for errors in video playback.
 */
package com.baijiayun.videoplayer;

import java.io.IOException;

/**
 * 视频播放异常
 */
public class VideoPlayerException extends IOException {
    public VideoPlayerException(String message) {
        super(message);
    }
}
