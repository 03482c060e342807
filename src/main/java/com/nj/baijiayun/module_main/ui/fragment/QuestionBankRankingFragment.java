package com.nj.baijiayun.module_main.ui.fragment;

/**
 * The question-bank tab of RankingActivity: who answered most bank questions, the user's own row
 * first.
 */
public class QuestionBankRankingFragment extends DailyRankingFragment {
    @Override
    protected void load() {
        mPresenter.getQuestionBankRanking();
    }
}
