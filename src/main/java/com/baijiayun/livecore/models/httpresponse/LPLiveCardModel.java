/*
 * Gson model of one live card. It extends LPDataModel and implements Serializable, so it can go
 * through Java serialization. Fields without @SerializedName map to JSON keys of the same name.
 */
package com.baijiayun.livecore.models.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.io.Serializable;


public class LPLiveCardModel extends LPDataModel implements Serializable {

    public String id;
    @SerializedName("partner_id")
    public String partnerId;
    @SerializedName("room_id")
    public String roomId;
    public String name;
    public String desc;
    public String type;
    public String link;
    public String img;
    public int serial;
    /**
     * Creation and update times stay raw strings; no date parsing happens here.
     */
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("update_time")
    public String updateTime;

}
