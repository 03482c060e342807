package com.baijiayun.groupclassui.model;

/**
 * Router payload asking to close a small blackboard window; shouldSendBroadcast also removes it for
 * everyone in the room.
 */
public class SbbCloseWindowEvent {
    public String windowId;
    public String layer;
    public boolean shouldSendBroadcast;

    public SbbCloseWindowEvent(String windowId, String layer, boolean shouldSendBroadcast) {
        this.windowId = windowId;
        this.layer = layer;
        this.shouldSendBroadcast = shouldSendBroadcast;
    }
}
