/*
 * ARouter injector for ExamAnswerReadyActivity. It casts the Parcelable extra "testpager" to
 * TestPagerListItemBean and stores it in testPager, which is null when the extra is absent.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.nj.baijiayun.module_main.practise.bean.TestPagerListItemBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExamAnswerReadyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamAnswerReadyActivity substitute = (ExamAnswerReadyActivity)target;
    substitute.testPager = (TestPagerListItemBean) substitute.getIntent().getParcelableExtra("testpager");
  }
}
