package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankDetailsBean;

/**
 * What the QuestionBankDetails screen shows for its presenter.
 */
public interface QuestionBankDetailsView extends BaseView {
    void setShowView(QuestionBankDetailsBean bean);
}
