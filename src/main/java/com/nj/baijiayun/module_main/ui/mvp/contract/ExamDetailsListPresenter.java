/*
 * Loads the exams of one exam category by its id, then shows them in the screen's content state,
 * or shows the error view.
 */
package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.ExamDetailsListBean;

/**
 * Loads and sends what the ExamDetailsList screen needs.
 */
public class ExamDetailsListPresenter extends PractiseBasePresenter<ExamDetailsListView> {
    public void getExamDetails(long examClassifyId) {
        // The category id is the only request parameter; the profession id is not sent.
        request(api().getExamDetails(examClassifyId), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.showErrorDataView());
    }
}
