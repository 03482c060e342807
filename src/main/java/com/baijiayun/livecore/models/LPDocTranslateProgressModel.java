/*
 * Reports document transcoding progress: file id, current and total pages, percent progress,
 * timing strings, a status code and error details. The no-argument constructor leaves every field
 * at its default for Gson to fill. The two-argument constructor builds an error-only report and
 * leaves all progress fields at zero or null.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class LPDocTranslateProgressModel {

    public LPDocTranslateProgressModel() {
    }

    /**
     * 转码出错 返回错误
     */
    public LPDocTranslateProgressModel(int errorType, String errMsg) {
        this.errorType = errorType;
        this.errMsg = errMsg;
    }

    /**
     * fid => 文件id
     * current => 当前页数
     * first_recv_time => 文件首页发向翻译服务器的时间
     * last_recv_time => 翻译服务器回送给服务器的时间
     * start_transcode_time => 对文件的页数进行验证时的时间
     * total => 文件总页数
     * progress => 当前转码进度
     * ppt_status =>
     * 0 初始态，1 html map文件生成完毕
     * 2-9转码成图片使用
     * 10,11,12 转码结束信息
     */
    @SerializedName("fid")
    public String fid;
    @SerializedName("current")
    public int current;
    @SerializedName("first_recv_time")
    public String firstRevTime;
    @SerializedName("last_recv_time")
    public String lastRevTime;
    @SerializedName("start_transcode_time")
    public String startTranscodeTime;
    @SerializedName("total")
    public int total;
    @SerializedName("progress")
    public int progress;
    @SerializedName("ppt_status")
    public int pptStatus;
    /**
     * Filled either by the error constructor or by the error_type key, and stays 0 otherwise.
     */
    @SerializedName("error_type")
    public int errorType;
    @SerializedName("error_msg")
    public String errMsg;
}
