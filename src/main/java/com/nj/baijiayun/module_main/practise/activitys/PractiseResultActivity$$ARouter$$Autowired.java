/*
 * Copies the launch intent's extras into the package-visible fields of a PractiseResultActivity
 * when ARouter injects it. Object extras (result, type, optional module, rank) are read directly
 * and are null when absent. Numeric extras fall back to the field's current value, so a missing
 * "exam_id" leaves examId unchanged, which is 0 on a new activity.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PractiseResultActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PractiseResultActivity substitute = (PractiseResultActivity)target;
        substitute.result = substitute.getIntent().getParcelableExtra("result");
        substitute.type = substitute.getIntent().getStringExtra("type");
        substitute.answerTimes = substitute.getIntent().getIntExtra("answer_times", substitute.answerTimes);
        substitute.examId = substitute.getIntent().getLongExtra("exam_id", substitute.examId);
        substitute.optionalModule = substitute.getIntent().getParcelableExtra("optional_module");
        substitute.nodeId = substitute.getIntent().getLongExtra("node_id", substitute.nodeId);
        substitute.questionType = substitute.getIntent().getIntExtra("question_type", substitute.questionType);
        // The key is "answersheet_id", the same key PractiseResultActivity sends to the answer
        // details page; the analysis page reads "answer_sheet_id" instead.
        substitute.answerSheetId = substitute.getIntent().getLongExtra("answersheet_id", substitute.answerSheetId);
        substitute.rankItem = substitute.getIntent().getParcelableExtra("rank");
    }
}
