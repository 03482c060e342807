/*
 * Copies the long extra "profession_id" into VipDetailsActivity.professionId when ARouter.inject
 * runs on that activity. The field keeps its current value, 0 by default, when the extra is
 * absent.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VipDetailsActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        VipDetailsActivity substitute = (VipDetailsActivity)target;
        substitute.professionId = substitute.getIntent().getLongExtra("profession_id", substitute.professionId);
    }
}
