/*
 * Loads the details of the saved profession's question bank for one type and shows them or the
 * error view.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankDetailsBean;

/**
 * Loads and sends what the QuestionBankDetails screen needs.
 */
public class QuestionBankDetailsPresenter extends PractiseBasePresenter<QuestionBankDetailsView> {
    public void getQuestionBankDetails(String type) {
        // The profession comes from professionId(), so only the type varies per call.
        request(api().getQuestionBankDetails(professionId(), type), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.showErrorDataView());
    }
}
