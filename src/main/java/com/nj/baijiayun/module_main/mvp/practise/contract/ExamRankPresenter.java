/*
 * Fetches one exam's ranking by id and passes it to the view, or shows the error view on failure.
 */
package com.nj.baijiayun.module_main.mvp.practise.contract;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.ExamRankDetailsBean;

/**
 * Loads and sends what the ExamRank screen needs.
 */
public class ExamRankPresenter extends PractiseBasePresenter<ExamRankView> {
    public void getExamRank(long examId) {
        request(api().getExamRank(examId), data -> mView.setShowView(data), () -> mView.showErrorDataView());
    }
}
