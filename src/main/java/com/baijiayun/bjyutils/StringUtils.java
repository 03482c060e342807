package com.baijiayun.bjyutils;

public class StringUtils {
    /**
     * Text longer than maxLength characters is cut to maxLength and ends with "...".
     */
    public static String getLimitedLengthString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + "...";
    }
}
