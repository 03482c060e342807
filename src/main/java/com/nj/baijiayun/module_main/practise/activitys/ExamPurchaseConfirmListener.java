package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.helper.ProfessionManager;

/**
 * Opening a paper category: a privilege category leads to the privilege details; buying needs the
 * payment module, which this build lacks, so nothing is bought and the category stays locked.
 */
class ExamPurchaseConfirmListener implements DialogHelper.IPublishConfirm {
    private final ExamDetailsListActivity activity;

    ExamPurchaseConfirmListener(ExamDetailsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String message) {
        if (activity.examDetails.getExamInfo().getOpen_type() == 1) {
            ARouter.getInstance().build("/practise/vip_details")
                    .withLong("profession_id", ProfessionManager.getProfession().getId())
                    .navigation(activity);
        } else {
            activity.showToastMsg("暂不支持购买");
        }
    }
}
