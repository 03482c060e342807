package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;
import com.nj.baijiayun.module_main.practise.bean.NextKnowledgeBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareBean;
import java.util.Map;

/**
 * Loads and sends what the QuestionBankResult screen needs.
 */
public class QuestionBankResultPresenter extends PractiseBasePresenter<QuestionBankResultView> {
    public void getAnswerResult(String type, long answerSheetId) {
        mView.showLoadView();
        request(api().getHistoryQuestions(type, answerSheetId), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.showErrorDataView());
    }

    /** The next node after this one, with a new answer sheet for it. */
    public void getNextKnowledge(Map<String, Object> params) {
        request(api().getNextKnowledge(params), next -> {
            if (next == null) {
                mView.goToNextKnowledge(null, 0);
                return;
            }
            Map<String, Object> sheet = new java.util.HashMap<>(params);
            sheet.put("question_bank_id", next.getQuestion_bank_id());
            sheet.put("chapter_id", next.getChapter_id());
            sheet.put("node_id", next.getNode_id());
            request(api().requestAnswerSheet(sheet), data -> mView.goToNextKnowledge(next, data.getId()));
        });
    }

    /** A new sheet for the same node: practising it again starts from the first question. */
    public void resetQuestionBank(Map<String, Object> params) {
        request(api().requestAnswerSheet(params), data -> mView.resetQuestionBankSuccess(data.getId()));
    }

    public void getShareInfo(Map<String, Object> params) {
        request(api().getShareInfo(params), data -> mView.showShareDialog(data));
    }
}
