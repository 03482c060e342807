package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankChapterItemBean;
import java.util.List;

/**
 * What the QuestionBankChapterList screen shows for its presenter.
 */
public interface QuestionBankChapterListView extends BaseView {
    void setShowView(List<QuestionBankChapterItemBean> dataBeans);
}
