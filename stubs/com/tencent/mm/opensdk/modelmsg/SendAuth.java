/* Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk, wechat-sdk-android: not served here).
 * No WeChat app exists on this machine: the stand-in answers every request as a user who
 * cancelled, so no login succeeds and no payment is made. */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
        public String url;
        public String lang;
        public String country;
    }
}
