/*
 * Gson model for the end of an answer sheet: whether it was revoked, its end time as a long, and
 * the raw message_type string.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;

import com.google.gson.annotations.SerializedName;

public class LPAnswerEndModel extends LPDataModel {
    @SerializedName("is_revoke")
    public boolean isRevoke;

    @SerializedName("time_end")
    public long timeEnd;

    @SerializedName("message_type")
    public String messageType;

}
