/*
 * Holds one exam-classification entry shown in the practice area. It carries display images and a
 * name, an exam count, open-state and price values, linked prerogative and profession ids and
 * names, a sort key, a status and timestamps. There are only getters, so instances come from
 * decoding alone, and numeric fields read 0 when their key is missing.
 */
package com.nj.baijiayun.module_main.bean;

public class ExamClassifyItemBean {

    private String bg_img;
    /**
     * The created_at, deleted_at and updated_at timestamps are kept as raw strings; nothing in
     * this class parses or compares them.
     */
    private String created_at;
    private long creator_id;
    private String deleted_at;
    private int exam_count;
    private String icon;
    private long id;
    private String name;
    /**
     * open_status and open_type are passed through as raw ints; this class gives them no meaning.
     */
    private int open_status;
    private int open_type;
    private long prerogative_id;
    private String prerogative_name;
    /**
     * price is an int taken exactly as sent, with no unit conversion or formatting in this class.
     */
    private int price;
    private long profession_id;
    private String profession_name;
    private int sort;
    private int status;
    private String updated_at;

    public String getBg_img() {
        return bg_img;
    }

    public String getCreated_at() {
        return created_at;
    }

    public long getCreator_id() {
        return creator_id;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public int getExam_count() {
        return exam_count;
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

    public long getProfession_id() {
        return profession_id;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
