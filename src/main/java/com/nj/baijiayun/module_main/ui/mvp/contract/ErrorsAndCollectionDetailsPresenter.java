/*
 * Loads the wrong or collected questions of one node, and hands the items to the screen in its
 * content state or shows its error view.
 */
package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.ErrorsAndCollectionAnalysisDetailsItemBean;

/**
 * Loads and sends what the ErrorsAndCollectionDetails screen needs.
 */
public class ErrorsAndCollectionDetailsPresenter extends PractiseBasePresenter<ErrorsAndCollectionDetailsView> {
    public void getList(long nodeId, int practiceType) {
        // Both nodeId and practiceType go to the server unchanged; the presenter adds no
        // profession id here.
        request(api().getErrorsAndCollectionDetails(nodeId, practiceType), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.showErrorDataView());
    }
}
