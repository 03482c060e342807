package com.nj.baijiayun.module_public.helper.share_login;

import android.app.Activity;

/**
 * Shares a link to the social platforms. The platforms' SDK (Umeng share) is not in this build, so
 * no platform is offered: every share ends as cancelled, and nothing counts as shared.
 */
public class ShareHelper {

    public interface ShareListener {
        void onShareSuccess(ShareInfo info);

        void onShareCancel(ShareInfo info);
    }

    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, ShareInfo info, ShareListener listener, boolean imageOnly) {
        if (listener != null) {
            listener.onShareCancel(info);
        }
    }
}
