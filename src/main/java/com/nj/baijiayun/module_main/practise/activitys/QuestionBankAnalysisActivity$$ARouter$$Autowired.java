/*
 * Fills a QuestionBankAnalysisActivity's sheet id, type and starting question index from its
 * launch intent when ARouter injects it. The numeric values keep their current value when the
 * extra is missing, so currentIndex stays 0. A missing type leaves null.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuestionBankAnalysisActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        QuestionBankAnalysisActivity substitute = (QuestionBankAnalysisActivity)target;
        substitute.answerSheetId = substitute.getIntent().getLongExtra("answer_sheet_id", substitute.answerSheetId);
        substitute.type = substitute.getIntent().getStringExtra("type");
        substitute.currentIndex = substitute.getIntent().getIntExtra("current_index", substitute.currentIndex);
    }
}
