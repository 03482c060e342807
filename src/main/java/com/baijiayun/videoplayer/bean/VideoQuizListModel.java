/*
 * Holds the quiz questions placed on a video's timeline, as Gson reads them from a total count and
 * a question_list array. Each VideoQuizModel carries its text, a display time, answer analyses, a
 * time to fall back to on a wrong answer, and its options. Each VideoQuizOptionModel links back to
 * its question through questionId, with is_right marking correct choices. There is no logic, so
 * callers decide when to show a question and how to judge answers.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;


public class VideoQuizListModel {

    /**
     * Read as sent and never compared with the size of list, so the two may differ.
     */
    @SerializedName("total")
    public int total;
    @SerializedName("question_list")
    public List<VideoQuizModel> list;

    /**
     * In the sample above, show_time 431 sets when the question appears. Each option's question_id
     * equals this question's id, which is how options tie back to their question.
     */
    public static class VideoQuizModel {

        /**
         * video_unique : a6fdd9f6-1af6-4c1f-9683-3f6bcd0b16d5
         * answer : analysis
         * wrong_answer : wrong analysis
         * option_type : 1
         * title : 这是一个试题，这是一个试题
         * show_time : 431
         * is_popup : false
         * show_analysis : false
         * id : 114abd72-691d-94e3-dac2-8f96d8e291b1
         * illustration_title : 这是一个试题,这是一个试题这是一个试题，这是一个试题
         * illustration :
         * wrong_time : 3
         * option_list : [{"id":"4739e018-7a3f-0696-4cbd-94e4d2508b2a","value":"这是选项","display_order":1,"question_id":"114abd72-691d-94e3-dac2-8f96d8e291b1","is_right":1},{"id":"117b360d-0544-c79a-2139-bfa8f9f918d6","value":"这是选项","display_order":2,"question_id":"114abd72-691d-94e3-dac2-8f96d8e291b1","is_right":0},{"id":"151ad14c-6da2-f384-7d69-d455a22ea073","value":"这是选项","display_order":3,"question_id":"114abd72-691d-94e3-dac2-8f96d8e291b1","is_right":0},{"id":"2c70f092-c632-4327-cdb0-eb3624263af4","value":"这是选项","display_order":4,"question_id":"114abd72-691d-94e3-dac2-8f96d8e291b1","is_right":0}]
         */

        @SerializedName("video_unique")
        public String videoId;//视频id
        /**
         * Despite the field name, the key answer holds the analysis text shown for a correct
         * reply. Which options are right comes only from each option's isRight.
         */
        @SerializedName("answer")
        public String correctAnalysis;//正确答案解析
        @SerializedName("wrong_answer")
        public String wrongAnalysis;//错误答案解析
        @SerializedName("option_type")
        public int optionType;//1是单选，2是多选
        @SerializedName("title")
        public String title;//试题内容，标题
        @SerializedName("show_time")
        public int showTime;//题目在视频中展示出来的时间，按s计
        @SerializedName("is_popup")
        public boolean isPopup;//true是弹出答题，false是侧边答题
        @SerializedName("show_analysis")
        public boolean isShowAnalysis;//true是显示答案解析，false不显示
        @SerializedName("id")
        public String id;
        @SerializedName("illustration_title")
        public String illustrationTitle;//配图的文字说明
        @SerializedName("illustration")
        public String illustrationUrl;//试题配图的url
        /**
         * An int defaulting to 0 when the key is absent. The sample carries wrong_time 3.
         */
        @SerializedName("wrong_time")
        public int backoffTimeIfWrong;//如果答案错误，则重新放回这个时间重新播放
        /**
         * In the sample, options arrive with display_order 1 to 4. Gson keeps array order and does
         * not sort by displayOrder.
         */
        @SerializedName("option_list")
        public List<VideoQuizOptionModel> optionList;

        /**
         * A primitive boolean, so a missing skip key reads as false.
         */
        @SerializedName("skip")
        public boolean hasSkip;//是否跳过
    }

    public static class VideoQuizOptionModel {
        /**
         * id : 4739e018-7a3f-0696-4cbd-94e4d2508b2a
         * value : 这是选项
         * display_order : 1
         * question_id : 114abd72-691d-94e3-dac2-8f96d8e291b1
         * is_right : 1
         */

        @SerializedName("id")
        public String id;
        @SerializedName("value")
        public String value;
        @SerializedName("display_order")
        public int displayOrder;
        @SerializedName("question_id")
        public String questionId;
        /**
         * An int, not a boolean: in the sample, 1 marks the correct option and 0 the others. With
         * optionType 2, more than one option may carry 1.
         */
        @SerializedName("is_right")
        public int isRight;
    }
}
