package com.baijiayun.livecore.models;

import vo.c_2;

public class LPDocTranslateProgressModel {

    /**
     * For filling fields afterwards.
     */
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
    @c_2("fid")
    public String fid;
    @c_2("current")
    public int current;
    /**
     * The time fields are strings, so parse them before comparing.
     */
    @c_2("first_recv_time")
    public String firstRevTime;
    @c_2("last_recv_time")
    public String lastRevTime;
    @c_2("start_transcode_time")
    public String startTranscodeTime;
    @c_2("total")
    public int total;
    @c_2("progress")
    public int progress;
    @c_2("ppt_status")
    public int pptStatus;
    @c_2("error_type")
    public int errorType;
    @c_2("error_msg")
    public String errMsg;
}
