/*
 * The share screen: it takes the new share's id, the share details, the notice that the item
 * opened, and a data-error state.
 */
package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.QuestionExamShareDetailsBean;

/**
 * What the QuestionExamShare screen shows for its presenter.
 */
public interface QuestionExamShareView extends BaseView {
    void setShowView(QuestionExamShareDetailsBean data);

    void setShareID(long shareid);

    void showOpenDialog();

    void showDataErrorView();
}
