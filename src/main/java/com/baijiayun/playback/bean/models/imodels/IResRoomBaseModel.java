package com.baijiayun.playback.bean.models.imodels;

/**
 * Common fields of a recorded room-server signal.
 */
public interface IResRoomBaseModel {
    String getClassId();

    String getMessageType();

    String getSenderUserId();
}
