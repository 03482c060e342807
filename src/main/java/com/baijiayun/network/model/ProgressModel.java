package com.baijiayun.network.model;

/**
 * Bytes transferred so far out of the total; a total of -1 means the length is unknown.
 */
public class ProgressModel {
    public long current;
    public long total;

    public ProgressModel(long current, long total) {
        this.current = current;
        this.total = total;
    }

    /** True once a known total has been reached. */
    public boolean isComplete() {
        return total > 0 && current >= total;
    }

    /** Fraction done, 0 to 1; 0 while the total is unknown. */
    public float getUploadRatio() {
        return total > 0 ? (float) current / total : 0f;
    }
}
