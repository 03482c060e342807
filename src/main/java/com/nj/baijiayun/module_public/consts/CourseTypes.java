package com.nj.baijiayun.module_public.consts;

/**
 * Course type codes as the server sends them ("course_type"), and the tabs of the course page.
 */
public class CourseTypes {
    public static final int ALL = 0;
    public static final int LIVE = 1;
    public static final int VIDEO = 2;
    public static final int PUBLIC = 3;

    public static final int[] TAB_TYPES = {ALL, LIVE, VIDEO, PUBLIC};
    public static final String[] TAB_NAMES = {"全部", "直播课", "录播课", "公开课"};

    public static int publicCourseType() {
        return PUBLIC;
    }
}
