package com.baijiayun.groupclassui.window.study;

/**
 * State of a quick question: being written, being sent, sent, answered.
 */
public enum QuickQuestionState {
    Edit,
    Publishing,
    Published,
    Replyed
}
