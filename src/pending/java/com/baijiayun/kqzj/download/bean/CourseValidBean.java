package com.baijiayun.kqzj.download.bean;

import vo.c_2;

public class CourseValidBean {

    @c_2("course_basis_id")
    private String courseBasisId;
    /**
     * Copied into an item's extra info, where isValid reads 0 as no end time and otherwise
     * compares it with server time in seconds.
     */
    @c_2("valid_end_time")
    private int validEndTime;

    public String getCourseBasisId() {
        return courseBasisId;
    }

    public void setCourseBasisId(String courseBasisId) {
        this.courseBasisId = courseBasisId;
    }

    public int getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(int validEndTime) {
        this.validEndTime = validEndTime;
    }
}
