package com.baijiayun.constant;

/**
 * Video definitions with their server name (the play_info key) and a numeric type used in
 * statistics and stored downloads.
 */
public enum VideoDefinition {
    Audio(0, "audio"),
    SD(1, "low"),
    HD(2, "high"),
    SHD(3, "superHD"),
    _720P(4, "720p"),
    _1080P(5, "1080p");

    private final int type;
    private final String name;

    VideoDefinition(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The definition for a server name; HD when the name is unknown or null.
     */
    public static VideoDefinition from(String name) {
        for (VideoDefinition definition : values()) {
            if (definition.name.equals(name)) {
                return definition;
            }
        }
        return HD;
    }
}
