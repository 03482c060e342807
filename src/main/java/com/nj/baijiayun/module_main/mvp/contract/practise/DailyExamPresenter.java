/*
 * Loads the daily exam list for the saved profession, or for id 0 when none is saved, and shows
 * either the content or, after the base toast, the error state.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.DailyExamDetailsItemBean;

/**
 * Loads and sends what the DailyExam screen needs.
 */
public class DailyExamPresenter extends PractiseBasePresenter<DailyExamView> {
    public void getDailyExamList() {
        mView.showLoadView();
        request(api().getDailyExamList(professionId()), data -> {
            mView.showContentView();
            mView.setList(data);
        }, () -> mView.showErrorDataView());
    }
}
