package com.nj.baijiayun.module_main.practise.bean;

/**
 * A row of a handed-in sheet that knows which question (0-based) it is.
 */
public interface AnswerSheetDetailsItemBean {
    int getPosition();
}
