package com.baijiayun.download.constant;

/**
 * Kind of a downloaded file; the type number is what the stored task JSON holds.
 */
public enum FileType {
    VIDEO(0),
    AUDIO(1),
    SIGNAL(2);

    private final int type;

    FileType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
