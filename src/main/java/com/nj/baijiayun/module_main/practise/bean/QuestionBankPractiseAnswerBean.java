/*
 * Result of answering one question: the question id, an is_right value held as an int, and an
 * answer sheet detail, all read-only.
 */
package com.nj.baijiayun.module_main.practise.bean;

public class QuestionBankPractiseAnswerBean {

    private AnswerSheetDetailsBean answer_sheet_detail;
    private int is_right;
    private long question_id;


    public AnswerSheetDetailsBean getAnswer_sheet_detail() {
        return answer_sheet_detail;
    }

    public int getIs_right() {
        return is_right;
    }

    public long getQuestion_id() {
        return question_id;
    }

}
