/* Stand-in for Umeng share / OAuth (com.umeng.socialize, umeng share SDK: not served here).
 * No platform app (WeChat, QQ) is installed here: nothing is shared and no one is authorised;
 * a share ends as cancelled by the user. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
