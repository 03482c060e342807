/*
 * Copies route extras from the launching Intent into QuestionBankPractiseActivity's fields: the
 * starting index, the answer sheet id, the bank, chapter and node ids, and the type string. A
 * missing numeric extra leaves the field at its current value, so currentIndex stays 0 by default,
 * while a missing type sets the field to null. initView triggers this through ARouter's inject as
 * its first step.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuestionBankPractiseActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        QuestionBankPractiseActivity substitute = (QuestionBankPractiseActivity)target;

        substitute.currentIndex = substitute.getIntent().getIntExtra("current_index", substitute.currentIndex);

        substitute.answerSheetId = substitute.getIntent().getLongExtra("answer_sheet_id", substitute.answerSheetId);

        substitute.questionBankId = substitute.getIntent().getLongExtra("question_bank_id", substitute.questionBankId);

        substitute.chapterId = substitute.getIntent().getLongExtra("chapter_id", substitute.chapterId);

        substitute.nodeId = substitute.getIntent().getLongExtra("node_id", substitute.nodeId);

        substitute.type = substitute.getIntent().getStringExtra("type");
    }
}
