/*
 * Runs when the user confirms a restart of a question-bank node. It builds the request from the
 * saved profession and the activity's bank, chapter and node ids, shows the loading view, and asks
 * a new presenter attached to the activity to reset the sheet.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.ui.mvp.contract.QuestionBankResultPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirming a restart asks for a new, empty sheet of the node; practice then starts at its first
 * question.
 */
class RestartPracticeListener implements DialogHelper.IPublishConfirm {
    private final QuestionBankResultActivity activity;

    RestartPracticeListener(QuestionBankResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String message) {
        Map<String, Object> params = new HashMap<>();
        // getProfession() is dereferenced at once, so a profession must already be saved when this
        // runs.
        params.put("profession_id", ProfessionManager.getProfession().getId());
        params.put("type", "question_bank");
        params.put("question_bank_id", activity.questionBankId);
        params.put("chapter_id", activity.chapterId);
        params.put("node_id", activity.nodeId);
        params.put("reset", 1);
        activity.showLoadV();
        QuestionBankResultPresenter presenter = new QuestionBankResultPresenter();
        // The presenter reports its result to the activity, so it is attached before
        // resetQuestionBank is called.
        presenter.attachView(activity);
        presenter.resetQuestionBank(params);
    }
}
