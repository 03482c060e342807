/*
 * Hands a push message, with a title, an after-open action and a route-and-id extra, to the
 * notification click handler the application installed at start-up. It then checks that the host
 * activity is started and that the first JS call is pushMessageRouter, with the extras' route and
 * id passed as strings.
 */
package com.baijiayun.kqzj.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baijiayun.kqzj.MainActivity;
import com.baijiayun.kqzj.MainApplication;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tapped push notification, through the handlers the app sets up when it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PushHelperTest {

    @Test
    public void tappedNotificationOpensTheHostAndRoutesItsExtrasToJs() throws Exception {
        MainApplication app = MainApplication.getApplication();
        UMessage message = new UMessage(new JSONObject(
                "{\"body\":{\"title\":\"新课上线\",\"after_open\":\"go_custom\"},\"extra\":{\"route\":\"course/detail\",\"id\":\"9\"}}"));

        // The handler is taken from the push agent, so the test runs whatever the application
        // registered and not a handler built here.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, message);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Taking the first recorded call relies on nothing else having reached JS in this test
        // before the tap.
        ReactContext.JSCall event = app.getReactContext().getJSCalls().get(0);
        assertEquals("pushMessageRouter", event.args[0]);
        assertEquals("course/detail", ((WritableMap) event.args[1]).getString("route"));
        assertEquals("9", ((WritableMap) event.args[1]).getString("id"));
    }
}
