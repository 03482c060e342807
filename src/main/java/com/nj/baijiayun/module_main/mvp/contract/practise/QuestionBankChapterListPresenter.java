/*
 * Fetches a bank's chapters, optionally filtered by keyword, and puts them into the chapter list
 * view or its error state.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankChapterItemBean;

/**
 * Loads and sends what the QuestionBankChapterList screen needs.
 */
public class QuestionBankChapterListPresenter extends PractiseBasePresenter<QuestionBankChapterListView> {
    public void getChapterList(long questionBankId, String keyword) {
        // Success shows the content view first, then hands over the chapters; failure shows the
        // error view.
        request(api().getChapterList(questionBankId, keyword), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.showErrorDataView());
    }
}
