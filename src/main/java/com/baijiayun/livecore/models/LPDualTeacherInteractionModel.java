/*
 * Holds a dual-teacher interaction control message: the effect value, a name and the id of the
 * mobile device it concerns, with getters for the device id and name.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;


/**
 * 双师交互控制消息
 * */
public class LPDualTeacherInteractionModel extends LPDataModel {

    public String name;
    public LPConstants.LPDualTeacherInteractionEffect value;
    //移动设备id
    @SerializedName("device_id")
    public String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

}
