package com.baijiayun.download.constant;

/**
 * State of a download task; the type number is what the stored task JSON holds.
 */
public enum TaskStatus {
    New(0),
    Downloading(1),
    Pause(2),
    Error(3),
    Finish(4),
    Cancel(5);

    private final int type;

    TaskStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
