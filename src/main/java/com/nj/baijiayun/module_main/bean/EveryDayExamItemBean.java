/*
 * Describes one daily-exam entry: its name, description, icon, question count and score, answer
 * count, sort position and type. There are only getters, so every value comes from JSON decoding.
 */
package com.nj.baijiayun.module_main.bean;

import java.io.Serializable;

/**
 * Because the class is Serializable, an instance can be passed as a Serializable extra.
 * EveryDayPractiseItemBean has the same fields but is not Serializable.
 */
public class EveryDayExamItemBean implements Serializable {

    private int answer_times;
    private String describe;
    private String icon;
    private String name;
    private int question_number;
    private int question_score;
    private int sort;
    private String type;

    public int getAnswer_times() {
        return answer_times;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getQuestion_number() {
        return question_number;
    }

    public int getQuestion_score() {
        return question_score;
    }

    public int getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }


}
