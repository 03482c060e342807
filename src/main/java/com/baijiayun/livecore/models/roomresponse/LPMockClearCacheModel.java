package com.baijiayun.livecore.models.roomresponse;

/**
 * Clear-cache signal of a mock (recorded) room: the whiteboard drops its shapes.
 */
public class LPMockClearCacheModel extends LPResRoomModel {
}
