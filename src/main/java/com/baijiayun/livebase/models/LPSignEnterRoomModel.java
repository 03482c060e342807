package com.baijiayun.livebase.models;

import com.baijiayun.livebase.context.LPConstants;

import java.io.Serializable;

/**
 * What entering a room by room id and sign needs; handed to the room activity as an Intent extra.
 */
public class LPSignEnterRoomModel implements Serializable {
    public long roomId;
    public String sign;
    public String userName;
    public String userNumber;
    public String userAvatar;
    public LPConstants.LPUserType userType;
    public int groupId;
    public String replaceUserNumber;
    public String replaceUserRole;
    public String customStr;
}
