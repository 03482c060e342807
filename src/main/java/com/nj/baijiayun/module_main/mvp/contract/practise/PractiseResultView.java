package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareBean;

/**
 * What the PractiseResult screen shows for its presenter.
 */
public interface PractiseResultView extends BaseView {
    void createAnswerSheetSuccess(long answerSheetId);

    void showShareDialog(PractiseShareBean bean);
}
