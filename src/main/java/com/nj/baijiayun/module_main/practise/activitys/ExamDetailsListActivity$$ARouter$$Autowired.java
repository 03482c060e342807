/*
 * ARouter injector for ExamDetailsListActivity. It sets examClassifyId from the long extra
 * "exam_classify_id", keeping the current value if that extra is absent. It sets name from the
 * string extra "name", which becomes null if missing.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExamDetailsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamDetailsListActivity substitute = (ExamDetailsListActivity)target;
    substitute.examClassifyId = substitute.getIntent().getLongExtra("exam_classify_id", substitute.examClassifyId);
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
