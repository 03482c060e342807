package com.baijiayun.groupclassui.chat;

/**
 * Lets the host take a chat text before it is sent: returning true keeps it from the room.
 */
public interface OnChatFilterListener {
    boolean onChatFilterListener(String message);
}
