/*
 * Copies route extras from the launching Intent into QuestionBankNodeListActivity's
 * package-private fields: the bank and chapter ids, the chapter's progress counts and the chapter
 * name. A missing numeric extra leaves the field at its current value, while a missing
 * chapter_name sets chapterName to null. The activity triggers this through ARouter's inject at
 * the start of initView, before it reads any of these fields.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuestionBankNodeListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        QuestionBankNodeListActivity substitute = (QuestionBankNodeListActivity)target;

        substitute.questionBankId = substitute.getIntent().getLongExtra("questionbank_id", substitute.questionBankId);

        substitute.chapterId = substitute.getIntent().getLongExtra("chapter_id", substitute.chapterId);

        substitute.chapterAllCount = substitute.getIntent().getIntExtra("chapter_all_count", substitute.chapterAllCount);

        substitute.chapterAccomplishCount = substitute.getIntent().getIntExtra("chapter_accomplish_count", substitute.chapterAccomplishCount);

        substitute.chapterName = substitute.getIntent().getStringExtra("chapter_name");
    }
}
