/*
 * Loads, for the current profession, how the user's wrong answers spread over chapters, and hands
 * the chapter list to the screen.
 */
package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.ErrorRecordDistributionChapterBean;

/**
 * Loads and sends what the ErrorRecordDistribution screen needs.
 */
public class ErrorRecordDistributionPresenter extends PractiseBasePresenter<ErrorRecordDistributionView> {
    public void getDistribution() {
        // On a reply the content state comes first and then the data; the other callback shows the
        // error view instead.
        request(api().getErrorDistribution(professionId()), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.showErrorDataView());
    }
}
