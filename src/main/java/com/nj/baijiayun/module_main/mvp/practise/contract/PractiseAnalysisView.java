/*
 * Callbacks of the review screen: the loaded sheet, favourite toggles, error-report receipt and
 * deleted entries.
 */
package com.nj.baijiayun.module_main.mvp.practise.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;

/**
 * What the PractiseAnalysis screen shows for its presenter.
 */
public interface PractiseAnalysisView extends BaseView {
    void favoriteOrNot();

    void setShowView(HistoryQuestionBean practiseMainBean);

    void submitErrorSuccess();

    /**
     * Comes after a deleted error record or favourite.
     */
    void deleteSuccess();
}
