package com.baijiayun.network.request;

import vo.c_2;

/**
 * 视频课，答题卡提交
 */
public class VideoQuizAnswerModel extends LPRequestModel {

    //token
    @c_2("token")
    public String token;

    /**
     * 回放课件id
     */
    @c_2("video_unique")
    public String videoId;

    /**
     * 资源id
     */
    @c_2("question_id")
    public String questionId;

    /**
     * 答案的字符串或其它值
     */
    @c_2("solution")
    public String solution;

    /**
     * 学员名称
     */
    @c_2("user_name")
    public String userName;

    /**
     * 学员在系统中的number属性
     */
    @c_2("user_number")
    public String userNumber;

    /**
     * 是否正确 0:错误1:正确
     */
    @c_2("is_right")
    public int isRight;

}
