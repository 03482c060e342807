/*
 * Callback contract for the Practise tab: its presenter pushes the loaded tab data, or a list of
 * professions for the user to pick from.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.bean.NewPractiseMainBean;
import com.nj.baijiayun.module_main.bean.ProfessionsItemBean;

import java.util.List;

/**
 * What the Practise tab shows for its presenter.
 */
public interface PractiseMainView extends BaseView {
    void showPractiseMain(NewPractiseMainBean data);

    void selectProfession(List<ProfessionsItemBean> professions);
}
