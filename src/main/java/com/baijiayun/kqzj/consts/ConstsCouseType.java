package com.baijiayun.kqzj.consts;

/**
 * Course types the app API sends (BJYCourseType).
 */
public class ConstsCouseType {
    public static final int COURSE_TYPE_LIVE = 1;
    public static final int COURSE_TYPE_VIDEO = 2;
    public static final int COURSE_TYPE_AUDIO = 3;
    public static final int COURSE_TYPE_DOUBLE_TEACHER = 4;

    public static boolean isDoubleTeacher(int courseType) {
        return courseType == COURSE_TYPE_DOUBLE_TEACHER;
    }

    public static boolean isAudio(int courseType) {
        return courseType == COURSE_TYPE_AUDIO;
    }
}
