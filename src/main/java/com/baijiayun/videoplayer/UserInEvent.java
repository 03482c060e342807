/*
 * Message2 that also carries the user id set for join and leave events.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

public class UserInEvent extends Message2 {
    public long userId;

    public UserInEvent(JsonObject msg, int timestamp, String typeMsg) {
        super(msg, timestamp, typeMsg);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
