/*
 * Sends requests through an OkHttp client whose chain is the switch-school interceptor and then a
 * last interceptor that answers every request with status 200 and the given body, so no network is
 * used. A code 205 from the school's default host must raise an alert showing the body's msg,
 * while the caller still gets the body unchanged. Other codes, other hosts and bodies that are not
 * JSON must show nothing.
 */
package com.baijiayun.kqzj.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.baijiayun.kqzj.MainActivity;
import com.baijiayun.kqzj.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The interceptor on an HTTP client whose last link answers in place of the school's server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class SwitchSchoolInterceptorTest {

    /** The school's host is the code's own default: no stand-in setting left by another test. */
    @Before
    public void useDefaultHost() {
        System.clearProperty("app.api.base_url");
    }

    private static String call(String url, String body) throws Exception {
        // Interceptors run in the order they are added. The switch-school one therefore sees the
        // response of the last one, which answers without calling proceed.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SwitchSchoolInterceptor())
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .body(ResponseBody.create(body, MediaType.get("application/json; charset=utf-8")))
                        .build())
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // Reading the body here proves it is still readable, and equal to what was sent, after
            // the interceptor has looked at it.
            return response.body().string();
        }
    }

    @Test
    public void code205FromTheSchoolHostShowsTheAlertAndKeepsTheBody() throws Exception {
        // A host activity is set up first so there is a screen for the alert.
        Robolectric.buildActivity(MainActivity.class).setup();
        String body = "{\"code\":205,\"msg\":\"school moved\"}";

        assertEquals(body, call("https://www.school.example/api/app/userInfo", body));
        // An alert posted to the main thread appears only after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("school moved", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void otherCodesAndOtherHostsShowNothing() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();

        call("https://www.school.example/api/app/userInfo", "{\"code\":200,\"msg\":\"ok\"}");
        call("https://cdn.other.example/x.json", "{\"code\":205,\"msg\":\"not ours\"}");
        // a body that is not JSON reaches the caller as it came
        assertEquals("<html>busy</html>", call("https://www.school.example/", "<html>busy</html>"));
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric resets the latest dialog between tests, so null means none of the three
        // calls showed an alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
