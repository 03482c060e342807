/*
 * The result page is opened with the sheet, bank, chapter, node and type the practice screen
 * holds, read from its fields at the moment of handing in.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_main.widget.dialog.AnswerSheetDialog;

/**
 * Handing in from the answer card of a bank practice opens the node's result.
 */
class AnswerSheetCallback implements AnswerSheetDialog.OnSubmitListener {
    private final QuestionBankPractiseActivity activity;

    AnswerSheetCallback(QuestionBankPractiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit() {
        ARouter.getInstance().build("/practise/question_bank_result")
                .withLong("answer_sheet_id", activity.answerSheetId)
                .withLong("question_bank_id", activity.questionBankId)
                .withLong("chapter_id", activity.chapterId)
                .withLong("node_id", activity.nodeId)
                .withString("type", activity.type)
                .navigation(activity);
        // Finishing after navigating drops the practice screen, so back from the result does not
        // return to the answered sheet.
        activity.finish();
    }
}
