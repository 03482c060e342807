/*
 * Copies the "current_index", "type", "answer_sheet_id" and "can_delete" extras of the launching
 * intent into a PractiseAnalysisActivity when ARouter injects it.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PractiseAnalysisActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PractiseAnalysisActivity substitute = (PractiseAnalysisActivity)target;
    // Each primitive field keeps its current value when its extra is missing: currentIndex 0,
    // answerSheetId 0 and canDelete false. type becomes null instead.
    substitute.currentIndex = substitute.getIntent().getIntExtra("current_index", substitute.currentIndex);
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.answerSheetId = substitute.getIntent().getLongExtra("answer_sheet_id", substitute.answerSheetId);
    substitute.canDelete = substitute.getIntent().getBooleanExtra("can_delete", substitute.canDelete);
  }
}
