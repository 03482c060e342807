/*
 * Wraps a list of question bank items given at construction; getList returns that same list, not a
 * copy.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.nj.baijiayun.module_main.bean.QuestionBankItemBean;

import java.util.List;

public class QuestionBankWrapperBean {
    private List<QuestionBankItemBean> list;

    public QuestionBankWrapperBean(List<QuestionBankItemBean> list) {
        this.list = list;
    }

    public List<QuestionBankItemBean> getList() {
        return list;
    }
}
