package com.baijiayun.liveuibase.widgets.chat;

/**
 * Size of a chat picture on screen.
 */
public class ChatImageUtil {

    /**
     * Scales size ({width, height}) in place to fit within maxWidth x maxHeight, keeping its
     * aspect ratio; pictures that already fit keep their size.
     */
    public static void calculateImageSize(int[] size, int maxWidth, int maxHeight) {
        int width = size[0];
        int height = size[1];
        if (width <= 0 || height <= 0) {
            size[0] = maxWidth;
            size[1] = maxHeight;
            return;
        }
        if (width <= maxWidth && height <= maxHeight) {
            return;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        size[0] = Math.max(1, Math.round(width * scale));
        size[1] = Math.max(1, Math.round(height * scale));
    }
}
