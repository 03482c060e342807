/*
 * Study report record mapped from snake_case keys: room and partner ids, a status message and a
 * numeric status, the user's name, avatar and number, and the report number, URL and date. It has
 * no model base class.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class LPStudyReportModel {
    @SerializedName("room_id")
    public String roomId;

    @SerializedName("partner_id")
    public String partnerId;

    @SerializedName("report_status_msg")
    public String reportStatusMsg;

    @SerializedName("report_status")
    public int reportStatus;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("user_avatar")
    public String userAvatar;

    @SerializedName("user_number")
    public String userNumber;

    @SerializedName("report_no")
    public String reportNo;

    @SerializedName("report_url")
    public String reportUrl;

    /**
     * Kept as a raw string; no date format is parsed here.
     */
    @SerializedName("date")
    public String date;


}
