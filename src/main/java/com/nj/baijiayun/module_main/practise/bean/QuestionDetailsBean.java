/*
 * Holds a read-only list of questions that stays null unless assigned.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.util.List;

public class QuestionDetailsBean {
    private List<QuestionBean> list;

    public List<QuestionBean> getList() {
        return list;
    }
}
