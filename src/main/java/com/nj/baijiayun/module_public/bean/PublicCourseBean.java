/*
 * A course as Gson reads it from the course lists. The SerializedName keys map the server's
 * snake_case fields onto these fields. price and underlinedPrice are both in fen and are compared
 * directly when a row is bound. A key missing from the reply leaves its field at 0 or null.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course as the course lists give it. Prices are in fen.
 */
public class PublicCourseBean {
    private int id;
    private String title;
    @SerializedName("cover_img")
    private String coverImg;
    @SerializedName("course_type")
    private int courseType;
    private int price;
    @SerializedName("underlined_price")
    private int underlinedPrice;
    @SerializedName("sales_num")
    private int salesNum;
    @SerializedName("total_periods")
    private int totalPeriods;
    /**
     * Read from the key teachers_list. It is null rather than empty when the reply leaves that key
     * out.
     */
    @SerializedName("teachers_list")
    private List<PublicTeacherBean> teachers;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getPrice() {
        return price;
    }

    public int getUnderlinedPrice() {
        return underlinedPrice;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public int getTotalPeriods() {
        return totalPeriods;
    }

    public List<PublicTeacherBean> getTeachers() {
        return teachers;
    }
}
