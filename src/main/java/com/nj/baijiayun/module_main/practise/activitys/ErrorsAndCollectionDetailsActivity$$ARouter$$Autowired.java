/*
 * ARouter injector for ErrorsAndCollectionDetailsActivity. It sets nodeId from the long extra
 * "node_id" and keeps the current value if that extra is absent. It sets type from the string
 * extra "type", which becomes null if the extra is missing.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ErrorsAndCollectionDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ErrorsAndCollectionDetailsActivity substitute = (ErrorsAndCollectionDetailsActivity)target;
    substitute.nodeId = substitute.getIntent().getLongExtra("node_id", substitute.nodeId);
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
