package com.baijiayun.videoplayer.bean;

/**
 * A saved play position (seconds) of one video; entries are equal when their video ids are.
 */
public class BreakPointMemoryModel {
    public long videoId;
    public int pos;
    public int duration;

    public BreakPointMemoryModel(long videoId, int pos, int duration) {
        this.videoId = videoId;
        this.pos = pos;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BreakPointMemoryModel && ((BreakPointMemoryModel) o).videoId == videoId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(videoId);
    }
}
