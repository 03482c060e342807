package com.baijiayun.groupclassui.util;

/**
 * Grid of the study room's gallery: n tiles are laid out in a near-square grid, ceil(sqrt(n))
 * tiles per line (1 for 1, 2 for 2..4, 3 for 5..9 ...) and as many lines as that needs.
 */
public class LayoutUtils {

    public static int getMaxNumPerLine(int count) {
        if (count <= 1) {
            return 1;
        }
        return (int) Math.ceil(Math.sqrt(count));
    }

    public static int getLineCount(int count) {
        if (count <= 1) {
            return 1;
        }
        int perLine = getMaxNumPerLine(count);
        return (count + perLine - 1) / perLine;
    }
}
