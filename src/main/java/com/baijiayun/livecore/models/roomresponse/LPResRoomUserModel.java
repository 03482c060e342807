/*
 * Extends LPUserModel, so it is a user model itself rather than a room message. getUser returns
 * the same object, and setUser overwrites its fields from another user.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;

public class LPResRoomUserModel extends LPUserModel {

    public LPResRoomUserModel() {
    }

    /**
     * The reply carries the user's fields flat, so the user is this model itself.
     */
    public LPUserModel getUser() {
        return this;
    }

    /**
     * Takes over every field of the given user.
     */
    public void setUser(LPUserModel user) {
        // Each field is assigned directly, so any object it refers to is shared with the source,
        // not cloned. Fields not listed here keep their old values, and a null user throws
        // NullPointerException.
        userId = user.userId;
        number = user.number;
        name = user.name;
        avatar = user.avatar;
        type = user.type;
        groupId = user.groupId;
        status = user.status;
        endType = user.endType;
        joinTime = user.joinTime;
        customStr = user.customStr;
        replaceUserNumber = user.replaceUserNumber;
        extraInfo = user.extraInfo;
        isAudition = user.isAudition;
        audition_duration = user.audition_duration;
        videoState = user.videoState;
        audioState = user.audioState;
        cameraCover = user.cameraCover;
        videoFit = user.videoFit;
        userNumberReplaceMe = user.userNumberReplaceMe;
        ip = user.ip;
        groupItem = user.groupItem;
        isForbidChat = user.isForbidChat;
    }
}
