package com.nj.baijiayun.module_main.practise.activitys;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_main.helper.DialogHelper;

/**
 * The bank or paper is open: the screens that showed it locked reload (they listen for a finished
 * purchase), and the share screen closes.
 */
class OpenExamListener implements DialogHelper.IPublishConfirm {
    private final QuestionExamShareActivity activity;

    OpenExamListener(QuestionExamShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String message) {
        LiveDataBus.get().with("course_has_buy_success_by_pay").postValue(activity.type);
        activity.finish();
    }
}
