package com.baijiayun.livebase.models.imodels;

import com.baijiayun.livebase.context.LPConstants;

import java.io.Serializable;

/**
 * A user of the room as the SDK and the UIs see it.
 */
public interface IUserModel extends Serializable {

    String getUserId();

    String getNumber();

    String getName();

    String getAvatar();

    LPConstants.LPUserType getType();

    LPConstants.LPEndType getEndType();

    int getGroup();

    String getReplaceNumber();

    boolean canReplaceOtherUser(IUserModel other);
}
