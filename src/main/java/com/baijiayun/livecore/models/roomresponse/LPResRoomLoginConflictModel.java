/*
 * Carries the end type of a login-conflict message and hands it out through ILoginConflictModel.
 * Callers read the conflict's end type without depending on this reply class.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;


public class LPResRoomLoginConflictModel extends LPResRoomModel implements ILoginConflictModel {

    @SerializedName("end_type")
    public LPConstants.LPEndType endType;


    @Override
    public LPConstants.LPEndType getConflictEndType() {
        return endType;
    }
}
