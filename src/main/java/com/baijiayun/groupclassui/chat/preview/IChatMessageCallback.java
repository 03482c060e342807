package com.baijiayun.groupclassui.chat.preview;

import java.util.List;

/**
 * Implemented by the room activity: shows the chat's images full size, starting at the tapped one.
 */
public interface IChatMessageCallback {
    void displayImage(List<String> imageUrls, int index);
}
