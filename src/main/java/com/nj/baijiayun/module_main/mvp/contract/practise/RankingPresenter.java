/*
 * Both tabs fetch for the profession from professionId() and feed the same show step, which builds
 * one list the ranking view renders.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the daily-practice ranking and the question-bank ranking of the saved profession.
 */
public class RankingPresenter extends PractiseBasePresenter<RankingView> {
    public void getDailyPractiseRanking() {
        request(api().getDailyPractiseRanking(professionId()), data -> show(data.getSelf(), data.getRanks()),
                () -> mView.showErrorDataView());
    }

    public void getQuestionBankRanking() {
        request(api().getQuestionBankRanking(professionId()), data -> show(data.getSelf(), data.getRanks()),
                () -> mView.showErrorDataView());
    }

    /**
     * Takes Object and List<?> so both ranking beans can share it; null parts are skipped. Self
     * plus ten ranks gives eleven rows; no self and null or empty ranks gives the no-data view.
     */
    private void show(Object self, List<?> ranks) {
        List<Object> rows = new ArrayList<>();
        if (self != null) {
            rows.add(self);
        }
        if (ranks != null) {
            rows.addAll(ranks);
        }
        if (rows.isEmpty()) {
            mView.showNoDataView();
        } else {
            mView.showContentView();
            mView.showRanks(rows);
        }
    }
}
