package com.baijiayun.groupclassui.global;

import com.baijiayun.groupclassui.window.IRoomStatusListener;

import i2.c0_2;

/**
 * Adds room-status listener registration and shared IRouter access to the base listener.
 */
public interface RouterListener extends c0_2, com.baijiayun.liveuibase.base.RouterListener {
    void addRoomStatusListener(IRoomStatusListener liveRoomStatusListener);

    void removeRoomStatusListener(IRoomStatusListener listener);

    IRouter getRouter();
}
