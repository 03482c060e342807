package com.baijiayun.livecore.models.request;

import com.baijiayun.livebase.context.LPConstants;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Value of the cloud_record broadcast: status 1 records, 0 stops; class_info carries the
 * caller's recording options and operator the role that sent it.
 */
public class LPReqCloudRecordModel extends LPRequestModel {
    public int status;
    public Map<String, Object> class_info;
    public LPConstants.LPUserType operator;
    @SerializedName("trigger")
    public String trigger;
}
