/*
 * Pairs one answer sheet's details with a ranking entry, both read through getters only.
 */
package com.nj.baijiayun.module_main.practise.bean;

/**
 * 描    述：外壳包装
 */

public class AnswerSheetDetailsWrapperBean {
    private AnswerSheetDetailsBean answer_sheet_detail;
    private ExamRankItemBean rank;

    public AnswerSheetDetailsBean getAnswer_sheet_detail() {
        return answer_sheet_detail;
    }

    public ExamRankItemBean getRank() {
        return rank;
    }
}
