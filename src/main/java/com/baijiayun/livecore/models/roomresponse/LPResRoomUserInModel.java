/*
 * Carries a user-joined message, holding the joined user and an override flag, and exposes both
 * through IUserInModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.imodels.IUserInModel;

public class LPResRoomUserInModel extends LPResRoomModel implements IUserInModel {
    public LPResRoomActiveUserAddModel user;
    public boolean override;

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public boolean isOverride() {
        return override;
    }

    @Override
    public String toString() {
        // Needs user to be non-null. It prints the user's id and the inherited timestamp.
        return "[UserIn[userID:" + user.userId + ", tm:" + timestamp + "]]";
    }
}
