package com.baijiayun.livecore.models.imodels;

/**
 * Common fields of a room-server reply.
 */
public interface IResRoomBaseModel {
    String getClassId();

    String getMessageType();

    String getSenderUserId();
}
