/*
 * Holds one question-bank entry for the practice area. It carries images and a name, a
 * completeness value, open-state and price values, a linked prerogative and a question count.
 * There are only getters, so decoding fills every value, and primitive fields read 0 when their
 * key is missing.
 */
package com.nj.baijiayun.module_main.bean;

public class QuestionBankItemBean {

    private String bg_img;
    /**
     * completeness is kept as a String exactly as sent; nothing in this class parses it into a
     * number.
     */
    private String completeness;
    private String icon;
    private long id;
    private String name;
    private int open_status;
    private int open_type;
    private long prerogative_id;
    private String prerogative_name;
    private int price;
    private int question_count;

    public String getBg_img() {
        return bg_img;
    }

    public String getCompleteness() {
        return completeness;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOpen_status() {
        return open_status;
    }

    public int getOpen_type() {
        return open_type;
    }

    public long getPrerogative_id() {
        return prerogative_id;
    }

    public String getPrerogative_name() {
        return prerogative_name;
    }

    public int getPrice() {
        return price;
    }

    public int getQuestion_count() {
        return question_count;
    }
}
