/*
 * On confirmation of the reset dialog, asks the distribution holder to reset the error statistics
 * of the chapter bound when the listener was built.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.practise.bean.ErrorRecordDistributionChapterBean;

/**
 * Confirming the reset of a chapter's error statistics sends the reset.
 */
class DeleteStatsObserver implements DialogHelper.IPublishConfirm {
    private final ErrorRecordDistributionHolder holder;
    private final ErrorRecordDistributionChapterBean bean;

    DeleteStatsObserver(ErrorRecordDistributionHolder holder, ErrorRecordDistributionChapterBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onConfirm(String message) {
        holder.reset(bean.getChapterID(), null);
    }
}
