/*
 * Starts OrdinaryWebActivity and RecruitmentActivity under Robolectric and reads the URL each
 * one's WebView last loaded from its shadow. OrdinaryWebActivity loads its "url" extra.
 * RecruitmentActivity loads that extra and puts a "title" extra in its toolbar, and falls back to
 * RouteUrls.recruitment() when no URL is given.
 */
package com.nj.baijiayun.module_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.nj.baijiayun.module_public.consts.RouteUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * An explicit intent for the given activity class on the application context.
     */
    private static Intent intent(Class<? extends Activity> cls, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // A null url adds no "url" extra at all, which is the case the fallback handles.
        return url == null ? intent : intent.putExtra("url", url);
    }

    @Test
    public void ordinaryWebLoadsTheGivenUrl() {
        Activity a = Robolectric.buildActivity(OrdinaryWebActivity.class,
                intent(OrdinaryWebActivity.class, "http://localhost:8080/page")).setup().get();
        WebView web = a.findViewById(R.id.mWebView);
        assertEquals("http://localhost:8080/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void recruitmentLoadsTheGivenUrlElseTheRecruitmentList() {
        // Both extras are given: the page loads the given URL and the toolbar shows the given
        // title.
        Activity given = Robolectric.buildActivity(RecruitmentActivity.class,
                intent(RecruitmentActivity.class, "http://localhost:8080/jobs").putExtra("title", "招生")).setup().get();
        assertEquals("http://localhost:8080/jobs", shadowOf((WebView) given.findViewById(R.id.common_web_view)).getLastLoadedUrl());
        assertEquals("招生", ((RecruitmentActivity) given).getToolBar().getTitle().toString());

        // No URL extra at all, so the page loads the recruitment address from RouteUrls.
        Activity plain = Robolectric.buildActivity(RecruitmentActivity.class,
                intent(RecruitmentActivity.class, null)).setup().get();
        assertEquals(RouteUrls.recruitment(), shadowOf((WebView) plain.findViewById(R.id.common_web_view)).getLastLoadedUrl());
    }
}
