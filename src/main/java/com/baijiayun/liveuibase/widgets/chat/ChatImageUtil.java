package com.baijiayun.liveuibase.widgets.chat;

/**
 * Sizes a chat picture for the list.
 */
public final class ChatImageUtil {

    private ChatImageUtil() {
    }

    /**
     * Scales size ({width, height}) in place, keeping its ratio: the longer side down to maxSize,
     * or, for a small picture, the shorter side up to minSize (the longer never past maxSize). An
     * unknown size becomes minSize square.
     */
    public static void calculateImageSize(int[] size, int maxSize, int minSize) {
        int width = size[0];
        int height = size[1];
        if (width <= 0 || height <= 0) {
            size[0] = minSize;
            size[1] = minSize;
            return;
        }
        float scale = 1f;
        int longer = Math.max(width, height);
        int shorter = Math.min(width, height);
        if (longer > maxSize) {
            scale = (float) maxSize / longer;
        } else if (shorter < minSize) {
            scale = Math.min((float) minSize / shorter, (float) maxSize / longer);
        }
        size[0] = Math.round(width * scale);
        size[1] = Math.round(height * scale);
    }
}
