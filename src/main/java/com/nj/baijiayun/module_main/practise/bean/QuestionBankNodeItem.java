/*
 * Node entry built on BaseNodeBean, with two read-only counts: accomplish_counts and
 * question_count.
 */
package com.nj.baijiayun.module_main.practise.bean;

/**
 * 节
 */
public class QuestionBankNodeItem extends BaseNodeBean {


    private int accomplish_counts;
    private int question_count;

    public int getAccomplish_counts() {
        return accomplish_counts;
    }


    public int getQuestion_count() {
        return question_count;
    }


}
