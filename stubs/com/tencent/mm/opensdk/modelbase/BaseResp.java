/* Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk, wechat-sdk-android: not served here).
 * No WeChat app exists on this machine: the stand-in answers every request as a user who
 * cancelled, so no login succeeds and no payment is made. */
package com.tencent.mm.opensdk.modelbase;

/** Serializable so that the answer rides in the Intent that opens the app's entry screen. */
public abstract class BaseResp implements java.io.Serializable {
    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
