package com.baijiayun.liveuibase.utils;

/**
 * Gives each user number its own avatar background colour, as HSV for Color.HSVToColor: the hue
 * comes from the number, saturation and value are fixed so white initials stay readable.
 */
public class ColorUtil {
    private static final float SATURATION = 0.45f;
    private static final float VALUE = 0.8f;

    public static float[] getColor(String userNumber) {
        int hash = userNumber == null ? 0 : userNumber.hashCode();
        float hue = (hash & 0x7fffffff) % 360;
        return new float[]{hue, SATURATION, VALUE};
    }
}
