package com.baijiayun.livecore.models;

/**
 * One item of an upload stream: either a progress step (response null) or the final reply
 * (progress null).
 */
public class LPResponseWithProgressMergedModel<P, R> {
    public P progress;
    public R response;

    public LPResponseWithProgressMergedModel(P progress, R response) {
        this.progress = progress;
        this.response = response;
    }

    public boolean isProgress() {
        return progress != null;
    }
}
