/*
 * Gson wrapper for the study report reply. The report carries a whiteboard URL and nested
 * report_data, whose room_img holds an LPStudyReportInfo.
 */
package com.baijiayun.livecore.models.studyreport;

import com.google.gson.annotations.SerializedName;


/**
 * description：学习报告接收的数据
 */
public class LPStudyReportResponse {
    public static class ReportData {
        @SerializedName("room_img")
        public LPStudyReportInfo roomImg;
    }

    public static class Report {
        @SerializedName("whiteboard_url")
        public String whiteboardUrl;
        @SerializedName("report_data")
        public ReportData reportData;
    }

    @SerializedName("report")
    public Report report;
}
