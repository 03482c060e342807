/*
 * Carries a chat ban between two users. IForbidChatModel callers get the banned user from to,
 * along with the duration, while from has no getter here.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.imodels.IForbidChatModel;

public class LPRoomForbidChatModel extends LPResRoomModel implements IForbidChatModel {

    public LPUserModel from;
    public LPUserModel to;
    public long duration;

    @Override
    public IUserModel getForbidUser() {
        return to;
    }

    @Override
    public long getDuration() {
        return duration;
    }

}
