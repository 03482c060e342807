/*
 * Ranking result: a list of rank entries plus a separate entry for self, both of the same rank
 * item type.
 */
package com.nj.baijiayun.module_main.practise.bean;

import java.util.List;

public class QuestionBankRankingDetailsBean {

    private List<QuestionBankRankItemBean> ranks;
    private QuestionBankRankItemBean self;


    public List<QuestionBankRankItemBean> getRanks() {
        return ranks;
    }

    public QuestionBankRankItemBean getSelf() {
        return self;
    }
}
