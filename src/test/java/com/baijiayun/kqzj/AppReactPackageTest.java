/*
 * Calls the WeChat native module the app registers, just as JS would, and follows the round trip:
 * the started WeChat entry screen passes the answer on to JS as a "WeChat_Resp" emit and then
 * finishes. The emitted events are read from the app's React context, which records JS calls, and
 * started activities are read from the application's shadow. A last test checks that the host
 * activity's splash dialog stays up until it is hidden.
 */
package com.baijiayun.kqzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.baijiayun.kqzj.module.WeChatModule;
import com.baijiayun.kqzj.wxapi.WXEntryActivity;
import com.baijiayun.kqzj.wxapi.WXPayEntryActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The host's calls through the app's ReactPackage, as the JS side makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AppReactPackageTest {

    @Test
    public void weChatPayAnswersUnpaid() {
        MainApplication app = MainApplication.getApplication();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        // The module is fetched by name from the app's registry, as the JS side reaches it.
        WeChatModule weChat = (WeChatModule) app.getNativeModule("WeChatModule");
        List<Object[]> answers = new ArrayList<>();
        // registerApp's callback must receive true as its second argument.
        weChat.registerApp("wx-test", args -> assertEquals(true, args[1]));

        // A full payment request; answers collects each callback's argument array.
        weChat.pay(JavaOnlyMap.of("appId", "wx-test", "partnerId", "p1", "prepayId", "pre-1",
                "package", "Sign=WXPay", "nonceStr", "n", "timeStamp", "1", "sign", "s"), answers::add);
        // WeChat opens the app's payment entry screen with its answer, which hands it on and closes
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The payment entry screen finishes right after passing on the answer.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());

        // pay answers its callback exactly once.
        assertEquals(1, answers.size());
        // the request went out with no error: invoke(null)
        assertTrue(answers.get(0) == null || answers.get(0)[0] == null);
        // The first recorded JS call is the emit carrying the event name and the response map.
        ReactContext.JSCall event = app.getReactContext().getJSCalls().get(0);
        assertEquals("emit", event.method);
        assertEquals("WeChat_Resp", event.args[0]);
        WritableMap resp = (WritableMap) event.args[1];
        assertEquals("PayReq.Resp", resp.getString("type"));
        // The errCode read from the response map the payment screen emits.
        assertEquals(-2, resp.getInt("errCode"));
        host.destroy();
    }

    @Test
    public void payBeforeRegisterAppStillReachesJs() {
        MainApplication app = MainApplication.getApplication();
        WeChatModule weChat = (WeChatModule) app.getNativeModule("WeChatModule");
        // pay is called here without an earlier registerApp, using only appId and prepayId.
        weChat.pay(JavaOnlyMap.of("appId", "wx-test", "prepayId", "pre-1"), args -> { });

        // The payment screen is built from the intent that pay started.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ReactContext.JSCall event = app.getReactContext().getJSCalls().get(0);
        assertEquals("WeChat_Resp", event.args[0]);
        assertEquals(-2, ((WritableMap) event.args[1]).getInt("errCode"));
        // the pay's API object answered WeChat only: registerApp is still required
        weChat.isWXAppInstalled(args -> assertEquals("registerApp required.", args[0]));
    }

    @Test
    public void weChatAnswerBeforeAnyRegisterOrPayIsPassedOver() {
        // Fetching the module creates it before the entry screen runs.
        MainApplication.getApplication().getNativeModule("WeChatModule");
        // WeChat answers a share while JS has neither registered nor paid: the screen just closes
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void payWithoutAppIdFailsBeforeSending() {
        WeChatModule weChat = (WeChatModule) MainApplication.getApplication().getNativeModule("WeChatModule");
        List<Object[]> answers = new ArrayList<>();
        weChat.registerApp("wx-test", args -> { });

        // The map has no appId, so pay must fail at its first check.
        weChat.pay(JavaOnlyMap.of("prepayId", "pre-1"), answers::add);

        assertEquals("WeChat appId not exist", answers.get(0)[0]);
        // No WeChat screen was started and nothing reached JS, so the failure came before sending.
        assertNull(shadowOf(MainApplication.getApplication()).getNextStartedActivity());
        assertTrue(MainApplication.getApplication().getReactContext().getJSCalls().isEmpty());
    }

    @Test
    public void hostShowsSplashUntilHidden() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() shows the splash, so the latest dialog is the splash.
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());

        activity.hideSplashDialog();

        assertFalse(splash.isShowing());
        // The host activity is also the React context's current activity.
        assertEquals(activity, MainApplication.getApplication().getReactContext().getCurrentActivity());
    }
}
