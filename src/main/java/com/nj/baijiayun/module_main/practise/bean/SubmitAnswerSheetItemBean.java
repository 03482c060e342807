/*
 * Serializable entry for submitting one answer: the question id, a serial number, an int
 * answer_time and the chosen answers, each settable.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitAnswerSheetItemBean implements Serializable {
    private int answer_time;
    private long question_id;
    private long serial_number;


    /**
     * Starts as an empty list, and setAnswer replaces it by reference. Java serialization needs
     * both the list it holds and AnswerPostBean to be Serializable.
     */
    private List<AnswerPostBean> answer = new ArrayList<>();

    public List<AnswerPostBean> getAnswer() {
        return answer;
    }

    public int getAnswer_time() {
        return answer_time;
    }

    public long getQuestion_id() {
        return question_id;
    }

    public long getSerial_number() {
        return serial_number;
    }

    public void setAnswer(List<AnswerPostBean> answer) {
        this.answer = answer;
    }

    public void setAnswer_time(int answer_time) {
        this.answer_time = answer_time;
    }

    public void setQuestion_id(long question_id) {
        this.question_id = question_id;
    }

    public void setSerial_number(long serial_number) {
        this.serial_number = serial_number;
    }
}
