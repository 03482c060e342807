package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.nj.baijiayun.module_main.practise.bean.TestPagerListItemBean;

import d.a.a.a.e.a_2;

public class ExamAnswerReadyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.b().a(SerializationService.class);
    ExamAnswerReadyActivity substitute = (ExamAnswerReadyActivity)target;
    substitute.testPager = (TestPagerListItemBean) substitute.getIntent().getParcelableExtra("testpager");
  }
}
