/*
 * View half of the node-list screen: receives the nodes, and the id of a newly created sheet
 * together with the node it was made for.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankNodeItem;
import java.util.List;

/**
 * What the QuestionBankNodeList screen shows for its presenter.
 */
public interface QuestionBankNodeListView extends BaseView {
    void setAnswerSheetID(long AnswerSheetID, QuestionBankNodeItem item);

    void setShowView(List<QuestionBankNodeItem> datas);
}
