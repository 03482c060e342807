/*
 * Room response model for a login conflict, adding the end type that the conflict carries.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.context.LPConstants;

public interface ILoginConflictModel extends IResRoomBaseModel {

    LPConstants.LPEndType getConflictEndType();
}
