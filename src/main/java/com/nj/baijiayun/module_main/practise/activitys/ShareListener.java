/*
 * Shows a toast with the given context when a share ends: one fixed message on success and another
 * on cancel. Neither the stored ShareInfo nor the one passed to a callback changes the message.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.content.Context;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_public.helper.share_login.ShareHelper;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;

/**
 * Tells the user how the share ended.
 */
class ShareListener implements ShareHelper.ShareListener {
    private final Context context;
    private final ShareInfo info;

    ShareListener(Context context, Object view, ShareInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onShareSuccess(ShareInfo shared) {
        ToastUtil.show(context, "分享成功");
    }

    @Override
    public void onShareCancel(ShareInfo shared) {
        ToastUtil.show(context, "分享已取消");
    }
}
