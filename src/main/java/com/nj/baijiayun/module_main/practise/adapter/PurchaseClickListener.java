package com.nj.baijiayun.module_main.practise.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_main.bean.QuestionBankItemBean;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.helper.ProfessionManager;

/**
 * Unlocking a bank: a privilege bank leads to the privilege details; buying needs the payment
 * module, which this build lacks, so nothing is bought and the bank stays locked.
 */
class PurchaseClickListener implements DialogHelper.IPublishConfirm {
    private final QuestionBankHolder holder;
    private final QuestionBankItemBean bean;

    PurchaseClickListener(QuestionBankHolder holder, QuestionBankItemBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onConfirm(String message) {
        if (bean.getOpen_type() == 1) {
            ARouter.getInstance().build("/practise/vip_details")
                    .withLong("profession_id", ProfessionManager.getProfession().getId())
                    .navigation(holder.getContext());
        } else {
            ToastUtil.show(holder.getContext(), "暂不支持购买");
        }
    }
}
