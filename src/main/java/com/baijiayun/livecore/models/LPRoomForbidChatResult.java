/*
 * Outcome of a chat-forbid change: which forbid type it concerns and whether that forbid is now
 * on.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

public class LPRoomForbidChatResult extends LPDataModel {

    public LPConstants.LPForbidChatType type;

    public boolean isForbid;

}
