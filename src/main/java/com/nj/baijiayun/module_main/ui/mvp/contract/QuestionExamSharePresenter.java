package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.QuestionExamShareDetailsBean;

/**
 * Loads and sends what the QuestionExamShare screen needs.
 */
public class QuestionExamSharePresenter extends PractiseBasePresenter<QuestionExamShareView> {
    public void createShare(int type, long id) {
        request(api().createShare(type, id), shareId -> mView.setShareID(shareId), () -> mView.showDataErrorView());
    }

    public void getShareDetails(long shareId, int type) {
        request(api().getShareDetails(shareId, type), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.showDataErrorView());
    }

    /** Asks the server to open the bank or paper; it refuses while too few have helped. */
    public void openShare(long shareId) {
        request(api().openShare(shareId), data -> mView.showOpenDialog());
    }
}
