/*
 * Read-only view of a chat ban: the banned user and a duration.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.models.imodels.IUserModel;

public interface IForbidChatModel {
    IUserModel getForbidUser();

    long getDuration();
}
