/* Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk, wechat-sdk-android: not served here).
 * No WeChat app exists on this machine: the stand-in answers every request as a user who
 * cancelled, so no login succeeds and no payment is made. */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendMessageToWX {
    public static class Resp extends BaseResp {
    }
}
