/*
 * Exposes WeChat SDK calls to JavaScript as a React Native module and relays WeChat's answers back
 * as "WeChat_Resp" device events. Each instance adds itself to a static list on initialize and
 * leaves it on destroy. The static handleIntent walks that list, so WeChat's returning intent
 * reaches every live module. registerApp creates the api that the install, version, open and auth
 * methods need; they answer NOT_REGISTERED without it. pay builds its own SDK instance, kept in
 * payApi, which handleIntent falls back to. Callbacks take an error string first, or null followed
 * by the result.
 */
package com.baijiayun.kqzj.module;

import android.content.Intent;
import android.text.TextUtils;

import com.baijiayun.kqzj.module.delegate.ShareDelegate;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class WeChatModule extends ReactContextBaseJavaModule implements IWXAPIEventHandler {
    private static final String INVALID_ARGUMENT = "invalid argument.";
    private static final String INVOKE_FAILED = "WeChat API invoke returns false.";
    private static final String INVOKE_APP_ID_FAILED = "WeChat appId not exist";
    private static final String NOT_REGISTERED = "registerApp required.";
    /**
     * Set by registerApp and cleared on catalyst destroy.
     */
    private IWXAPI api = null;
    /** The SDK instance of the last pay, kept only for WeChat's answer while none is registered. */
    private IWXAPI payApi = null;
    private String appId;
    /**
     * Static and shared by every instance, so handleIntent can reach all live modules; initialize
     * adds to it and onCatalystInstanceDestroy removes from it.
     */
    private static ArrayList<WeChatModule> modules = new ArrayList<>();
    ShareDelegate shareDelegate;

    public WeChatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WeChatModule";
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace another module registered under the same name.
        return true;
    }

    @Override
    public void initialize() {
        super.initialize();
        WeChatModule.modules.add(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (api != null) {
            api = null;
        }
        WeChatModule.modules.remove(this);
    }

    @ReactMethod
    public void registerApp(String appId, Callback callback) {
        // An empty or null argument stores the fixed fallback in this.appId, while createWXAPI and
        // registerApp below receive the argument as passed.
        this.appId = TextUtils.isEmpty(appId) ? "YOUR_WECHAT_APP_ID" : appId;
        api = WXAPIFactory.createWXAPI(this.getReactApplicationContext().getBaseContext(),
                appId, true);
        // The callback gets a null error and the boolean from the SDK's registration.
        callback.invoke(null, api.registerApp(appId));
    }

    @ReactMethod
    public void isWXAppInstalled(Callback callback) {
        if (api == null) {
            callback.invoke(NOT_REGISTERED);
        } else {
            callback.invoke(null, api.isWXAppInstalled());
        }
    }

    @ReactMethod
    public void isWXAppSupportApi(Callback callback) {
        if (api == null) {
            callback.invoke(NOT_REGISTERED);
        } else {
            // Supported when the installed app's API level is at least the SDK's Build.SDK_INT.
            callback.invoke(null, api.getWXAppSupportAPI() >= Build.SDK_INT);
        }
    }

    @ReactMethod
    public void getApiVersion(Callback callback) {
        if (api == null) {
            callback.invoke(NOT_REGISTERED);
        } else {
            callback.invoke(null, api.getWXAppSupportAPI());
        }
    }

    @ReactMethod
    public void openWXApp(Callback callback) {
        if (api == null) {
            callback.invoke(NOT_REGISTERED);
        } else {
            callback.invoke(null, api.openWXApp());
        }
    }

    @ReactMethod
    public void pay(ReadableMap options, Callback callback) {
        final PayReq payReq = new PayReq();
        // Each field is copied only when its key is present; absent keys leave the PayReq field at
        // its default.
        if (options.hasKey("partnerId")) {
            payReq.partnerId = options.getString("partnerId");
        }
        if (options.hasKey("prepayId")) {
            payReq.prepayId = options.getString("prepayId");
        }
        if (options.hasKey("nonceStr")) {
            payReq.nonceStr = options.getString("nonceStr");
        }
        if (options.hasKey("timeStamp")) {
            payReq.timeStamp = options.getString("timeStamp");
        }
        if (options.hasKey("sign")) {
            payReq.sign = options.getString("sign");
        }
        if (options.hasKey("package")) {
            payReq.packageValue = options.getString("package");
        }
        if (options.hasKey("extData")) {
            payReq.extData = options.getString("extData"); // optional
        }
        if (options.hasKey("appId")) {
            payReq.appId = options.getString("appId");
        }

        // pay builds its own SDK instance from the appId in options, so it does not depend on
        // registerApp; it is kept for WeChat's answer (handleIntent) alone, api stays registerApp's.
        final IWXAPI api = WXAPIFactory.createWXAPI(this.getReactApplicationContext().getBaseContext(),
                payReq.appId, true);
        payApi = api;

        api.registerApp(payReq.appId);
        // An empty or missing appId answers INVOKE_APP_ID_FAILED and sends nothing, though payApi
        // has already been replaced by this point.
        if (TextUtils.isEmpty(payReq.appId)) {
            callback.invoke(INVOKE_APP_ID_FAILED);
            return;
        }

        boolean sendReq = api.sendReq(payReq);

        if (!sendReq) {
            callback.invoke(INVOKE_FAILED);
            return;
        }
        // Success here only means the request was handed to WeChat; the payment result arrives
        // later through onResp as a "PayReq.Resp" event.
        callback.invoke(null);
    }

    @ReactMethod
    public void openWXCustomerService() {
        // Builds its own instance from a fixed id, independent of registerApp and pay. There is no
        // callback, and nothing is sent when the installed app's API level is below the threshold.
        final IWXAPI api = WXAPIFactory.createWXAPI(this.getReactApplicationContext().getBaseContext(),
                "YOUR_WECHAT_APP_ID");
        // Minimum WeChat API level that supports opening a customer service chat
        if(api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            api.sendReq(req);
        }
    }

    @ReactMethod
    public void share(ReadableMap options, Callback success) {
        ReactApplicationContext reactApplicationContext = this.getReactApplicationContext();
        // Without a context it returns without calling success.
        if (reactApplicationContext == null) return;
        // The delegate is created on first share and reused afterwards.
        if (this.shareDelegate == null) {
            this.shareDelegate = new ShareDelegate();
        }
        this.shareDelegate.share(options.toHashMap(), success, null);
    }

    @ReactMethod
    public void sendAuthRequest(String scope, String state, Callback callback) {
        if (api == null) {
            callback.invoke(NOT_REGISTERED);
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = scope;
            req.state = state;
            callback.invoke(null, api.sendReq(req));
        }
    }

    public static void handleIntent(Intent intent) {
        for (WeChatModule ctx: modules) {
            // The registered api is preferred and pay's instance is the fallback; a module with
            // neither is skipped. Every module that has one handles the intent, so onResp can fire
            // once per such module.
            IWXAPI handler = ctx.api != null ? ctx.api : ctx.payApi;
            if (handler != null) {
                handler.handleIntent(intent, ctx);
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode, errStr, openId and transaction go into every event. "type" is set only for the
        // three response classes below, so any other response is emitted without it.
        final WritableMap result = Arguments.createMap();
        result.putInt("errCode", baseResp.errCode);
        result.putString("errStr", baseResp.errStr);
        result.putString("openId", baseResp.openId);
        result.putString("transaction", baseResp.transaction);

        if (baseResp instanceof SendAuth.Resp) {
            final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            result.putString("type", "SendAuth.Resp");
            result.putString("code", resp.code);
            result.putString("state", resp.state);
            result.putString("url", resp.url);
            result.putString("lang", resp.lang);
            result.putString("country", resp.country);
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            final SendMessageToWX.Resp resp = (SendMessageToWX.Resp) baseResp;
            result.putString("type", "SendMessageToWX.Resp");
        } else if (baseResp instanceof PayResp) {
            final PayResp resp = (PayResp) baseResp;
            result.putString("type", "PayReq.Resp");
            result.putString("returnKey", resp.returnKey);
        }
        // JavaScript receives every kind of answer through the single "WeChat_Resp" event and
        // tells them apart by "type".
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("WeChat_Resp", result);
    }
}
