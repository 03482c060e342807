package com.baijiayun.kqzj.utils;

import com.baijiayun.kqzj.config.ConstsLoginType;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Maps the numbers JS sends to a share / login platform: share scenes 0 (WeChat chat) and
 * 1 (WeChat moments), login types ConstsLoginType.LOGIN_BY_QQ and LOGIN_BY_WE_CHAT.
 */
public class ShareMediaUtils {
    public static SHARE_MEDIA getShareMedia(int scene) {
        switch (scene) {
            case 1:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case ConstsLoginType.LOGIN_BY_QQ:
                return SHARE_MEDIA.QQ;
            default:
                return SHARE_MEDIA.WEIXIN;
        }
    }
}
