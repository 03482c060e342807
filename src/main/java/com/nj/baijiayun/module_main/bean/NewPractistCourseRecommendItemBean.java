/*
 * Holds one recommended course for the practice home page. It carries browse and sales counters
 * with their base values, a classify id, a course type, a cover image, start and end play dates, a
 * price, a crossed-out price, a title and a period count. There are only getters, so decoding
 * fills every value.
 */
package com.nj.baijiayun.module_main.bean;

public class NewPractistCourseRecommendItemBean {

    private long browse_base;
    private long browse_num;
    private long course_classify_id;
    private int course_type;
    private String cover_img;
    private long end_play_date;
    private long id;
    private int price;
    private long sales_base;
    private int sales_num;
    private long start_play_date;
    private String title;
    private int total_periods;
    private int underlined_price;

    public long getBrowse_base() {
        return browse_base;
    }

    public long getBrowse_num() {
        return browse_num;
    }

    public long getCourse_classify_id() {
        return course_classify_id;
    }

    public int getCourse_type() {
        return course_type;
    }

    public String getCover_img() {
        return cover_img;
    }

    public long getEnd_play_date() {
        return end_play_date;
    }

    public long getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public long getSales_base() {
        return sales_base;
    }

    public int getSales_num() {
        return sales_num;
    }

    public long getStart_play_date() {
        return start_play_date;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_periods() {
        return total_periods;
    }

    public int getUnderlined_price() {
        // 886: Treats any non-zero underlined_price as present, negative values included. For
        // example, a value of 0, which is also what a missing key gives, returns false, while 1990
        // returns true.
        return underlined_price;
    }
    public boolean hasUnderLinePrice(){
        return underlined_price!=0;
    }
}
