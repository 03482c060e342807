package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;

/**
 * Loads the Practise tab (banners, question banks, exams, recommended courses) of the saved
 * profession.
 */
public class PractiseMainPresenter extends PractiseBasePresenter<PractiseMainView> {
    public void getPractiseMain() {
        mView.showLoadView();
        request(api().getPractiseMain(professionId()), data -> {
            mView.showContentView();
            mView.showPractiseMain(data);
        }, () -> mView.showErrorDataView());
    }
}
