/*
 * Copies the launch extras of the answer-details screen into the target activity's fields, using
 * the same keys the activity declares for injection. The activity calls inject first in initView,
 * so every later step reads these values. Numeric extras fall back to the field's current value
 * when absent. The string and parcelable extras have no fallback and become null when missing.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_main.practise.bean.OptionalModulePostBean;

public class PractiseAnswerDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PractiseAnswerDetailsActivity substitute = (PractiseAnswerDetailsActivity)target;
    substitute.answerSheetId = substitute.getIntent().getLongExtra("answersheet_id", substitute.answerSheetId);
    substitute.practiseType = substitute.getIntent().getStringExtra("type");
    substitute.answerTimes = substitute.getIntent().getIntExtra("answer_times", substitute.answerTimes);
    substitute.examId = substitute.getIntent().getLongExtra("exam_id", substitute.examId);
    substitute.optionalModule = (OptionalModulePostBean) substitute.getIntent().getParcelableExtra("optional_module");
    substitute.nodeId = substitute.getIntent().getLongExtra("node_id", substitute.nodeId);
    substitute.questionType = substitute.getIntent().getIntExtra("question_type", substitute.questionType);
  }
}
