/*
 * Combines a lifecycle owner with the base router listener, and adds registration of room status
 * listeners and access to the shared IRouter.
 */
package com.baijiayun.groupclassui.global;

import com.baijiayun.groupclassui.window.IRoomStatusListener;

import androidx.lifecycle.LifecycleOwner;

public interface RouterListener extends LifecycleOwner, com.baijiayun.liveuibase.base.RouterListener {
    void addRoomStatusListener(IRoomStatusListener liveRoomStatusListener);

    void removeRoomStatusListener(IRoomStatusListener listener);

    IRouter getRouter();
}
