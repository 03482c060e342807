package com.baijiayun.groupclassui.window;

/**
 * Told when the room connection is lost or back; returns whether the change was taken.
 */
public interface IRoomStatusListener {
    boolean onRoomStatusChange(boolean isConnected);
}
