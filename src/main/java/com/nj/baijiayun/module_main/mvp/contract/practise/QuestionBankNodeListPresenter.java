/*
 * Lists a chapter's nodes and opens an answer sheet for a chosen node, passing the node back with
 * the sheet id.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankNodeItem;
import java.util.Map;

/**
 * Loads and sends what the QuestionBankNodeList screen needs.
 */
public class QuestionBankNodeListPresenter extends PractiseBasePresenter<QuestionBankNodeListView> {
    public void getNodeList(long chapterId, long questionBankId) {
        // The API takes the bank id first, so the arguments go in the reverse of this method's own
        // order.
        request(api().getNodeList(questionBankId, chapterId), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.showErrorDataView());
    }

    public void getAnswerSheetId(Map<String, Object> params, QuestionBankNodeItem item) {
        request(api().requestAnswerSheet(params), data -> mView.setAnswerSheetID(data.getId(), item));
    }
}
