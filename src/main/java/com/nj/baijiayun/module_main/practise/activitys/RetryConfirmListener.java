package com.nj.baijiayun.module_main.practise.activitys;

import com.nj.baijiayun.module_main.helper.DialogHelper;

/**
 * Confirming a retry asks for a new sheet of the same kind.
 */
class RetryConfirmListener implements DialogHelper.IPublishConfirm {
    private final PractiseResultActivity activity;

    RetryConfirmListener(PractiseResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String message) {
        activity.requestResult();
    }
}
