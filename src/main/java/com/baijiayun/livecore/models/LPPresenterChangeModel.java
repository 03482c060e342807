/*
 * Room response giving the new presenter's id, read from "presenter_id".
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;


public class LPPresenterChangeModel extends LPResRoomModel {

    @SerializedName("presenter_id")
    public String presenterId;

}
