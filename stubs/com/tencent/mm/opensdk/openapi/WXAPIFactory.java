/* Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk, wechat-sdk-android: not served here).
 * No WeChat app exists on this machine: the stand-in answers every request as a user who
 * cancelled, so no login succeeds and no payment is made. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    /** Answers waiting for the app's entry screen to hand them on through handleIntent. */
    private static final List<BaseResp> pendingAnswers = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(appId);
    }

    private static final class StandInApi implements IWXAPI {
        private String registeredAppId;

        StandInApi(String appId) {
            registeredAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return !TextUtils.isEmpty(appId);
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean openWXApp() {
            return false;
        }

        /** The request is taken; the user then cancels it (nothing is paid, no one logs in). */
        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || TextUtils.isEmpty(registeredAppId)) {
                return false;
            }
            synchronized (pendingAnswers) {
                pendingAnswers.add(cancelled(req));
            }
            return true;
        }

        private static BaseResp cancelled(BaseReq req) {
            BaseResp resp;
            if (req instanceof PayReq) {
                PayResp payResp = new PayResp();
                payResp.prepayId = ((PayReq) req).prepayId;
                payResp.extData = ((PayReq) req).extData;
                resp = payResp;
            } else if (req instanceof SendAuth.Req) {
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.state = ((SendAuth.Req) req).state;
                resp = authResp;
            } else {
                resp = new WXOpenCustomerServiceChat.Resp();
            }
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.transaction = req.transaction;
            return resp;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            List<BaseResp> answers;
            synchronized (pendingAnswers) {
                answers = new ArrayList<>(pendingAnswers);
                pendingAnswers.clear();
            }
            for (BaseResp answer : answers) {
                handler.onResp(answer);
            }
            return !answers.isEmpty();
        }
    }
}
