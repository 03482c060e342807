/*
 * Checks colour lookup by attribute in ThemeDataUtil. With no room config, the colour comes from
 * the context's theme, and a context without the live theme gets the light resource. After
 * initThemeConfig, a CustomColor overrides the attributes it sets. The config is held statically,
 * so clearConfig resets it after each test.
 */
package com.baijiayun.livebase.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.CustomColor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeDataUtilTest {

    @After
    public void clearConfig() {
        ThemeDataUtil.initThemeConfig(null);
    }

    @Test
    public void aRoomColourWinsOverTheThemeWhichWinsOverTheLightDefault() {
        Context app = RuntimeEnvironment.getApplication();
        // Wraps the application in the dark live theme; the plain application context has no such
        // theme and falls back to the light colour.
        Context dark = new ContextThemeWrapper(app, R.style.BJYBaseLiveThemeDark);

        assertEquals(ContextCompat.getColor(app, R.color.base_theme_window_bg_color_dark),
                ThemeDataUtil.getColorFromThemeConfigByAttrId(dark, R.attr.base_theme_window_bg_color));
        assertEquals(ContextCompat.getColor(app, R.color.base_theme_window_bg_color_light),
                ThemeDataUtil.getColorFromThemeConfigByAttrId(app, R.attr.base_theme_window_bg_color));

        // As the assertions show, the first argument sets the live product colour and the second
        // sets the window background; null entries leave their attributes to the default.
        ThemeDataUtil.initThemeConfig(new CustomColor("#FF0000", "#00FF00", null, null, null, null, null, null, null, null, "bad"));
        assertEquals(Color.GREEN, ThemeDataUtil.getColorFromThemeConfigByAttrId(dark, R.attr.base_theme_window_bg_color));
        assertEquals(Color.RED, ThemeDataUtil.getColorFromThemeConfigByAttrId(dark, R.attr.base_theme_live_product_color));
        // The positive text colour is not set in the config, so the light resource is used even
        // though this context is dark.
        assertEquals(ContextCompat.getColor(app, R.color.base_theme_positive_text_color_light),
                ThemeDataUtil.getColorFromThemeConfigByAttrId(dark, R.attr.base_theme_dialog_positive_text_color));
    }
}
