/*
 * Checks that navigating to the e-book route starts BookWebViewActivity, and that the started
 * screen shows the passed title, loads the passed URL into its web view and stores the login
 * cookies for that URL. The route's extras reach the activity only through the Intent captured
 * from the application's shadow, which is then handed to Robolectric to build and set up the
 * activity, so navigation must come first.
 */
package com.baijiayun.kqzj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The e-book screen, opened by its route with the extras the RN side's toNativeAndroidEBook sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class BookWebViewActivityTest {

    @Test
    public void loadsBookWithLoginCookies() {
        MainApplication app = MainApplication.getApplication();
        String url = "http://localhost:8080/book/1";
        // greenChannel skips ARouter's interceptors, so the navigation goes straight to starting
        // the activity.
        ARouter.getInstance().build("/public/book_web_view").withString("title", "Book one")
                .withString("url", url).withString("token", "tk-1").withString("schoolId", "7")
                .greenChannel().navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BookWebViewActivity.class.getName(), started.getComponent().getClassName());

        BookWebViewActivity activity = Robolectric.buildActivity(BookWebViewActivity.class, started).setup().get();
        assertEquals("Book one", activity.getTitleTextView().getText().toString());
        assertEquals(url, shadowOf((android.webkit.WebView) activity.findViewById(R.id.wv_native_privacy)).getLastLoadedUrl());
        // Cookies are read back from CookieManager for the same URL the page loaded; the device id
        // cookie is checked by its key alone, so any value passes.
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("XM-Token=tk-1"));
        assertTrue(cookies, cookies.contains("XM-DeviceType=ANDROID"));
        assertTrue(cookies, cookies.contains("XM-SchoolId=7"));
        assertTrue(cookies, cookies.contains("XM-DeviceId="));
    }
}
