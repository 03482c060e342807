/*
 * Copies the "questionbank_id" extra into a QuestionBankChapterListActivity's questionBankId when
 * ARouter injects it. Without the extra, the field keeps its value, 0 on a new activity.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuestionBankChapterListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        QuestionBankChapterListActivity substitute = (QuestionBankChapterListActivity)target;
        substitute.questionBankId = substitute.getIntent().getLongExtra("questionbank_id", substitute.questionBankId);
    }
}
