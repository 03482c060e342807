/*
 * Gson-mapped entry of the course validity response: course_basis_id is matched against each
 * download's parent id, and valid_end_time is copied into that download's extra info.
 */
package com.baijiayun.kqzj.download.bean;

import com.google.gson.annotations.SerializedName;

public class CourseValidBean {

    @SerializedName("course_basis_id")
    private String courseBasisId;
    @SerializedName("valid_end_time")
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
