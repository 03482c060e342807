package com.baijiayun.livecore.models;

import vo.JsonKey;

/**
 * A study report's room, partner, user and status. reportStatus is an int code; reportStatusMsg is
 * the text sent with it.
 */
public class LPStudyReportModel {
    @JsonKey("room_id")
    public String roomId;

    @JsonKey("partner_id")
    public String partnerId;

    @JsonKey("report_status_msg")
    public String reportStatusMsg;

    @JsonKey("report_status")
    public int reportStatus;

    @JsonKey("user_name")
    public String userName;

    @JsonKey("user_avatar")
    public String userAvatar;

    @JsonKey("user_number")
    public String userNumber;

    @JsonKey("report_no")
    public String reportNo;

    @JsonKey("report_url")
    public String reportUrl;

    @JsonKey("date")
    public String date;


}
