package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;

/**
 * Loads the Practise tab (banners, question banks, exams, recommended courses) of the saved
 * profession; with none saved, fetches the professions to choose from.
 */
public class PractiseMainPresenter extends PractiseBasePresenter<PractiseMainView> {
    public void getPractiseMain() {
        mView.showLoadView();
        if (professionId() == 0) {
            request(api().getProfessions(), data -> mView.selectProfession(data.getProfessions()));
            return;
        }
        request(api().getPractiseMain(professionId()), data -> {
            mView.showContentView();
            mView.showPractiseMain(data);
        }, () -> mView.showErrorDataView());
    }
}
