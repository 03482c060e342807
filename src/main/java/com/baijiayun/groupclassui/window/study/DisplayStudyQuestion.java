package com.baijiayun.groupclassui.window.study;

/**
 * Router event that opens or closes the quick-question and question-record windows of a study room.
 */
public enum DisplayStudyQuestion {
    Quick_Question_Open,
    Quick_Question_Close,
    Question_Record_Open,
    Question_Record_Close
}
