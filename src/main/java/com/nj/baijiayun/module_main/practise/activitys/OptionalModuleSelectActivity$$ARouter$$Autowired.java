/*
 * Copies the "type" string and "answer_times" int extras of the launching intent into an
 * OptionalModuleSelectActivity when ARouter injects it.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OptionalModuleSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OptionalModuleSelectActivity substitute = (OptionalModuleSelectActivity)target;
    // getStringExtra yields null when "type" is absent, while answerTimes keeps its current value
    // (0 on a new activity) as the default.
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.answerTimes = substitute.getIntent().getIntExtra("answer_times", substitute.answerTimes);
  }
}
