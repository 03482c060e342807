/*
 * Fills an ExamRankActivity's examId from the "exam_id" long extra of its launching intent when
 * ARouter runs injection on it.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamRankActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamRankActivity substitute = (ExamRankActivity)target;
    // The field's current value is passed as the default, so an intent without "exam_id" leaves
    // examId unchanged, which is 0 on a new activity.
    substitute.examId = substitute.getIntent().getLongExtra("exam_id", substitute.examId);
  }
}
