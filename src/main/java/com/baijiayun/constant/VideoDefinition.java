package com.baijiayun.constant;

/**
 * Video definitions. The type is the number sent in reports and stored in download records;
 * the key is the name the play info uses.
 */
public enum VideoDefinition {
    SD(0, "low"),
    HD(1, "high"),
    SHD(2, "superHD"),
    _720P(3, "720p"),
    _1080P(4, "1080p"),
    Audio(5, "audio");

    private final int type;
    private final String key;

    VideoDefinition(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    /**
     * The definition of a play-info key such as "low" or "720p"; null for an unknown key.
     */
    public static VideoDefinition from(String key) {
        for (VideoDefinition definition : values()) {
            if (definition.key.equals(key)) return definition;
        }
        return null;
    }
}
