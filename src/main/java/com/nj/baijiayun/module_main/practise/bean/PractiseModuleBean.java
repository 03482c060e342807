/*
 * Pairs a daily practice config with the last answer sheet. Both are read-only and stay null when
 * never assigned.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.nj.baijiayun.module_main.bean.EveryDayPractiseItemBean;

public class PractiseModuleBean {
    private EveryDayPractiseItemBean config;
    private AnswerSheetDetailsBean last_answer_sheet;

    public EveryDayPractiseItemBean getConfig() {
        return config;
    }

    public AnswerSheetDetailsBean getLast_answer_sheet() {
        return last_answer_sheet;
    }
}
