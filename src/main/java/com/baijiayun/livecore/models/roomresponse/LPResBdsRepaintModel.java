/*
 * Reads the JSON code straight into a boolean, so code must arrive as a JSON boolean or a string
 * Gson can parse as one.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPResBdsRepaintModel extends LPDataModel {

    @SerializedName(value = "code")
    public boolean isSuccess;
}
