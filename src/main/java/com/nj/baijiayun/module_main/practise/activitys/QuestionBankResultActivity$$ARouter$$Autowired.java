/*
 * Copies launch extras from the Intent into a QuestionBankResultActivity's package-private fields
 * when ARouter.inject is called on it. The long extras fall back to the field's current value when
 * absent, so any default already set survives. type is read with no default and becomes null when
 * the extra is missing.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuestionBankResultActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject is handed any object other than this
        // activity.
        QuestionBankResultActivity substitute = (QuestionBankResultActivity)target;
        substitute.answerSheetId = substitute.getIntent().getLongExtra("answer_sheet_id", substitute.answerSheetId);
        substitute.type = substitute.getIntent().getStringExtra("type");
        substitute.questionBankId = substitute.getIntent().getLongExtra("question_bank_id", substitute.questionBankId);
        substitute.chapterId = substitute.getIntent().getLongExtra("chapter_id", substitute.chapterId);
        substitute.nodeId = substitute.getIntent().getLongExtra("node_id", substitute.nodeId);
    }
}
