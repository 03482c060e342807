/*
 * Extra information kept with a download: course type, whether it is a small class, a valid end
 * time and a display tag.
 */
package com.baijiayun.kqzj.bean;

import com.baijiayun.kqzj.consts.ConstsCouseType;

public class DownloadExtraInfoBean {

    int courseType;
    boolean isSmallClass;
    private int validEndTime;

    private String showTag;

    public DownloadExtraInfoBean() {
    }

    /**
     * For a course type that ConstsCouseType.isDoubleTeacher accepts, the tag becomes "[小教室]" when
     * isSmallClass is true and "[大教室]" otherwise. For other types showTag stays null, and the
     * setters never recompute it.
     */
    public DownloadExtraInfoBean(int courseType, boolean isSmallClass) {
        this.courseType = courseType;
        this.isSmallClass = isSmallClass;
        if (ConstsCouseType.isDoubleTeacher(courseType)) {
            this.showTag = isSmallClass ? "[小教室]" : "[大教室]";
        }
    }

    public int getCourseType() {
        return courseType;
    }

    /**
     * A null tag, as after the no-arg constructor, is returned as an empty string so callers can
     * append it directly.
     */
    public String getShowTag() {
        return showTag == null ? "" : showTag;
    }

    public int getValidEndTime() {
        return validEndTime;
    }

    public boolean isSmallClass() {
        return isSmallClass;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public void setSmallClass(boolean smallClass) {
        isSmallClass = smallClass;
    }

    public void setValidEndTime(int validEndTime) {
        this.validEndTime = validEndTime;
    }
}
