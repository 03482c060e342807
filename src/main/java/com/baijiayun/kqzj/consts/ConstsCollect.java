/*
 * Maps the collect type codes (course 1, teacher 2, library 5) to the request parameter key that
 * carries the collected item's id.
 */
package com.baijiayun.kqzj.consts;

/**
 *
 * Description  收藏 常量
 */

public class ConstsCollect {
    /**
     * 1: 课程 course_basis_id
     * 2：讲师 teacher_id
     * 5：资料 library_id
     */
    public static final int COURSE = 1;
    public static final int TEACHER = 2;
    public static final int LIBRARY = 5;
    public static String getParamsKey(int type) {
        switch (type) {
            case COURSE:
                return "course_basis_id";
            case TEACHER:
                return "teacher_id";
                case LIBRARY:
                return "library_id";
        }
        // Any other type code falls back to the generic key "id".
        return "id";
    }
}
