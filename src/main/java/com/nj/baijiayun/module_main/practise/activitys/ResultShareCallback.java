package com.nj.baijiayun.module_main.practise.activitys;

import android.content.Context;

import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;

/**
 * The share listener under the name its screen uses: tells the user how the share ended.
 */
class ResultShareCallback extends ShareListener {
    ResultShareCallback(Context context, Object view, ShareInfo info) {
        super(context, view, info);
    }
}
