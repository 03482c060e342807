/*
 * Room response naming the new presenter, whose id is read from presenter_id.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;

import com.google.gson.annotations.SerializedName;

public class LPPresenterChangeModel extends LPResRoomModel {
    @SerializedName("presenter_id")
    public String presenterId;
}
