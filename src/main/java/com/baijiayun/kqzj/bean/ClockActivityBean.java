/*
 * Gson-mapped details of a clock activity: title, poster image address, clock count, price, and
 * start and end times. The fields are public and are also exposed through accessors.
 */
package com.baijiayun.kqzj.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * fileName：ClockActivityBean.java
 */

public class ClockActivityBean {

    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "poster_img")
    public String posterImg;
    @SerializedName(value = "clock_num")
    public int clockNum;
    @SerializedName(value = "price")
    public int price;
    @SerializedName(value = "start_time")
    public long startTime;
    @SerializedName(value = "end_time")
    public long endTime;


    public int getClockNum() {
        return clockNum;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPrice() {
        return price;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setClockNum(int clockNum) {
        this.clockNum = clockNum;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * True only when posterImg is non-null, non-empty and starts with "http". A blank value or a
     * relative path such as "/img/a.png" therefore counts as having no poster.
     */
    public boolean isHasPost() {
        return !TextUtils.isEmpty(posterImg) && posterImg.startsWith("http");
    }
}
