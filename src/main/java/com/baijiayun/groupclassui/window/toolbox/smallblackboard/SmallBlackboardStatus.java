package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

/**
 * Stages of a small blackboard: the teacher prepares, picks students and publishes it, students write,
 * and the teacher reviews what was committed.
 */
public enum SmallBlackboardStatus {
    EMPTY,
    TEACHER_INIT,
    TEACHER_SELECT,
    TEACHER_TO_PUBLISH,
    PUBLISH_TO_ALL,
    STUDENT_WRITING,
    ALL_COMMITTED,
    TEACHER_REVIEW
}
