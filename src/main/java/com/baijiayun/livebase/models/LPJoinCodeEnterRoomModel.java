package com.baijiayun.livebase.models;

import com.baijiayun.livebase.context.LPConstants;

import java.io.Serializable;

/**
 * What entering a room by join code needs; handed to the room activity as an Intent extra.
 */
public class LPJoinCodeEnterRoomModel implements Serializable {
    public String joinCode;
    public String userName;
    public String userAvatar;
    public LPConstants.LPUserType userType;
    public String customStr;
}
