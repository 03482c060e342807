package com.baijiayun.videoplayer;

public class UserInEvent extends Message2 {
    /**
     * Stays 0 until setUserId is called.
     */
    public long userId;

    public UserInEvent(uo.n_2 msg, int timestamp, String typeMsg) {
        super(msg, timestamp, typeMsg);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
