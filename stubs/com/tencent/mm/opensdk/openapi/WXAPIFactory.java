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

/**
 * WeChat hands its answer to the app's entry screen, {@code <app package>.wxapi.WXPayEntryActivity}
 * for a payment and {@code .wxapi.WXEntryActivity} for the rest, in the Intent that opens it. This
 * build holds two apps in one manifest, so the app's package is its Application class's. An app
 * without that screen gets the answer at the next handleIntent of the screen that asked.
 */
public class WXAPIFactory {
    private static final String ANSWER = "standin_wx_answer";
    /** Answers of apps without an entry screen, waiting for the asking screen's handleIntent. */
    private static final List<BaseResp> pendingAnswers = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext(), appId);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context app;
        private String registeredAppId;

        StandInApi(Context app, String appId) {
            this.app = app;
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
            BaseResp answer = cancelled(req);
            Intent entry = new Intent().setClassName(app, app.getClass().getPackage().getName()
                    + (req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"))
                    .putExtra(ANSWER, answer).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (app.getPackageManager().resolveActivity(entry, 0) != null) {
                app.startActivity(entry);
            } else {
                synchronized (pendingAnswers) {
                    pendingAnswers.add(answer);
                }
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
            List<BaseResp> answers = new ArrayList<>();
            BaseResp carried = intent == null ? null : (BaseResp) intent.getSerializableExtra(ANSWER);
            if (carried != null) {
                answers.add(carried);
            } else {
                synchronized (pendingAnswers) {
                    answers.addAll(pendingAnswers);
                    pendingAnswers.clear();
                }
            }
            for (BaseResp answer : answers) {
                handler.onResp(answer);
            }
            return !answers.isEmpty();
        }
    }
}
