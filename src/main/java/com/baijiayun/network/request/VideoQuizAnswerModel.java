package com.baijiayun.network.request;

import com.google.gson.annotations.SerializedName;


/**
 * 视频课，答题卡提交
 */
public class VideoQuizAnswerModel extends LPRequestModel {

    //token
    @SerializedName("token")
    public String token;

    /**
     * 回放课件id
     */
    @SerializedName("video_unique")
    public String videoId;

    /**
     * 资源id
     */
    @SerializedName("question_id")
    public String questionId;

    /**
     * 答案的字符串或其它值
     */
    @SerializedName("solution")
    public String solution;

    /**
     * 学员名称
     */
    @SerializedName("user_name")
    public String userName;

    /**
     * 学员在系统中的number属性
     */
    @SerializedName("user_number")
    public String userNumber;

    /**
     * 是否正确 0:错误1:正确
     */
    @SerializedName("is_right")
    public int isRight;

}
