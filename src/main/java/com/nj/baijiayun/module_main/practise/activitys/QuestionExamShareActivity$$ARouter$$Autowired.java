/*
 * Copies the int extra "type" and the long extra "id" into QuestionExamShareActivity's fields when
 * ARouter.inject runs on it. Each field keeps its current value, 0 by default, when its extra is
 * absent.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuestionExamShareActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        QuestionExamShareActivity substitute = (QuestionExamShareActivity)target;
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
        substitute.id = substitute.getIntent().getLongExtra("id", substitute.id);
    }
}
