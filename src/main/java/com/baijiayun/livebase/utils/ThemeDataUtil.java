/*
 * Resolves the room's theme colours and builds drawables and colour-state lists from them.
 * themeConfig, set through initThemeConfig, is static state shared by all callers.
 * getColorFromThemeConfigByAttrId is the lookup the builders here use: it tries getCustomColor,
 * then the context's theme, then getDefaultColorId. Each builder returns new objects on every
 * call.
 */
package com.baijiayun.livebase.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.CustomColor;

/**
 * The room's colours. A colour comes from the room's custom colours (the partner's theme config)
 * when that names it, else from the base_theme_* attribute of the context's theme, else from the
 * light default. Also builds the common backgrounds and text colour states from those colours.
 */
public class ThemeDataUtil {

    /**
     * Null until initThemeConfig runs; while it is null, every lookup skips the custom tier.
     */
    private static CustomColor themeConfig;

    public static void initThemeConfig(CustomColor customColor) {
        themeConfig = customColor;
    }

    public static CustomColor getThemeConfig() {
        return themeConfig;
    }

    /**
     * A custom "#1E90FF" is parsed and returned directly, while a custom "blue2" throws in
     * parseColor and the theme attribute is tried next. resolveAttribute with resolveRefs true
     * follows references. A colour literal comes back in data, and a reference to a colour
     * resource in resourceId.
     */
    public static int getColorFromThemeConfigByAttrId(Context context, int attrId) {
        String custom = getCustomColor(attrId);
        if (!TextUtils.isEmpty(custom)) {
            try {
                return Color.parseColor(custom);
            } catch (IllegalArgumentException ignored) {
                // an unreadable custom colour falls back to the theme
            }
        }
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrId, typedValue, true)) {
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return typedValue.data;
            }
            // A non-literal resource, such as a colour-state list, is read through getColor, which
            // gives its default colour.
            if (typedValue.resourceId != 0) {
                return ContextCompat.getColor(context, typedValue.resourceId);
            }
        }
        return ContextCompat.getColor(context, getDefaultColorId(attrId));
    }

    /**
     * Reads the colour resource directly; the custom colours don't apply here.
     */
    public static int getColorFromThemConfigByColorId(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * The resource that the attribute points at in the context's theme; 0 when it points at none.
     */
    public static int getResIdByAttributeId(Context context, int attrId) {
        // For an attribute holding a literal colour, resourceId is 0, so this also returns 0 then.
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrId, typedValue, true)) {
            return typedValue.resourceId;
        }
        return 0;
    }

    private static String getCustomColor(int attrId) {
        // Read once into a local, so one lookup sees a single config even if initThemeConfig runs
        // meanwhile. An attribute with no mapped field, or a field left null or empty, yields no
        // custom colour.
        CustomColor config = themeConfig;
        if (config == null) {
            return null;
        }
        if (attrId == R.attr.base_theme_live_product_color) return config.productColor;
        if (attrId == R.attr.base_theme_window_bg_color) return config.windowBgColor;
        if (attrId == R.attr.base_theme_brand_container_color) return config.brandContainerColor;
        if (attrId == R.attr.base_theme_room_bg_color) return config.roomBgColor;
        if (attrId == R.attr.base_theme_blackboard_color) return config.blackboardColor;
        if (attrId == R.attr.base_theme_bottom_menu_text_color) return config.bottomMenuTextColor;
        if (attrId == R.attr.base_theme_window_main_text_color) return config.mainTextColor;
        if (attrId == R.attr.base_theme_window_assistant_text_color) return config.assistantTextColor;
        if (attrId == R.attr.base_theme_dialog_negative_bg_color) return config.negativeBgColor;
        if (attrId == R.attr.base_theme_dialog_negative_text_color) return config.negativeTextColor;
        if (attrId == R.attr.base_theme_dialog_positive_text_color) return config.positiveTextColor;
        return null;
    }

    /**
     * Light-theme defaults. base_theme_live_product_color and any unlisted attribute fall to the
     * product colour.
     */
    private static int getDefaultColorId(int attrId) {
        if (attrId == R.attr.base_theme_window_bg_color) return R.color.base_theme_window_bg_color_light;
        if (attrId == R.attr.base_theme_brand_container_color) return R.color.base_theme_live_main_90_light;
        if (attrId == R.attr.base_theme_room_bg_color) return R.color.base_theme_room_bg_color_light;
        if (attrId == R.attr.base_theme_blackboard_color) return R.color.base_theme_blackboard_color_light;
        if (attrId == R.attr.base_theme_bottom_menu_text_color) return R.color.base_theme_bottom_menu_text_color_light;
        if (attrId == R.attr.base_theme_window_main_text_color) return R.color.base_theme_window_main_text_color_light;
        if (attrId == R.attr.base_theme_window_assistant_text_color) return R.color.base_theme_window_assistant_text_color_light;
        if (attrId == R.attr.base_theme_dialog_negative_bg_color) return R.color.base_theme_dialog_negative_bg_color_light;
        if (attrId == R.attr.base_theme_dialog_negative_text_color) return R.color.base_theme_dialog_negative_text_color_light;
        if (attrId == R.attr.base_theme_dialog_positive_text_color) return R.color.base_theme_positive_text_color_light;
        return R.color.base_theme_live_product;
    }

    /**
     * A fresh drawable on each call, so setStroke or setCornerRadii on one background doesn't
     * touch another.
     */
    private static GradientDrawable roundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static float commonRadius(Context context) {
        return context.getResources().getDimension(R.dimen.bjy_base_common_bg_radius);
    }

    /**
     * Rounds to whole pixels: 1 dp at density 2.75 gives 3 px, and at 1.5 gives 2.
     */
    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Drawable getCommonWindowBg(Context context) {
        return roundRect(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color), commonRadius(context));
    }

    public static Drawable getCommonWindowBgWithBorder(Context context) {
        GradientDrawable drawable = roundRect(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color), commonRadius(context));
        // A 1 dp stroke in the fixed base_bg_stroke colour, not a theme-config colour.
        drawable.setStroke(dp(context, 1), ContextCompat.getColor(context, R.color.base_bg_stroke));
        return drawable;
    }

    public static Drawable getPopWindowBg(Context context) {
        return getCommonWindowBgWithBorder(context);
    }

    public static Drawable getBiggerHalfCornerWindowBg(Context context) {
        return getBiggerHalfCornerWindowBg(context, false);
    }

    /**
     * Rounded at the top only (a sheet rising from the bottom), or at every corner.
     */
    public static Drawable getBiggerHalfCornerWindowBg(Context context, boolean allCorners) {
        float radius = context.getResources().getDimension(R.dimen.bjy_base_common_bigger_bg_radius);
        GradientDrawable drawable = roundRect(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color), radius);
        if (!allCorners) {
            // Radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left. The
            // first four values round the top corners and the zeros square the bottom, replacing
            // the single radius roundRect set.
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        }
        return drawable;
    }

    /**
     * A role label: the given colour, small corners.
     */
    public static Drawable getCustomLabelBg(Context context, int color) {
        return roundRect(color, dp(context, 2));
    }

    public static Drawable getDrawableProductButtonBg(Context context) {
        return roundRect(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color), commonRadius(context));
    }

    /**
     * Product colour while enabled, the negative background while disabled.
     */
    public static Drawable getEnableProductBgWithCorner(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled}, getDrawableProductButtonBg(context));
        // The empty state set matches every state, so it must come after the enabled entry,
        // because a StateListDrawable uses the first entry that matches.
        drawable.addState(new int[]{}, roundRect(getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color), commonRadius(context)));
        return drawable;
    }

    private static ColorStateList twoStates(int state, int onColor, int offColor) {
        // The same first-match rule applies: {state} is checked before the catch-all {}. That
        // gives onColor when the view has the state and offColor otherwise.
        return new ColorStateList(new int[][]{{state}, {}}, new int[]{onColor, offColor});
    }

    public static ColorStateList getColorSelectWhite2MainText(Context context) {
        return twoStates(android.R.attr.state_selected, Color.WHITE,
                getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
    }

    public static ColorStateList getColorSelectProduct2MainText(Context context) {
        return twoStates(android.R.attr.state_selected, getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color),
                getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
    }

    public static ColorStateList getColorCheckWhite2MainText(Context context) {
        return twoStates(android.R.attr.state_checked, Color.WHITE,
                getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
    }

    /**
     * Enabled gives white; disabled gives the negative text colour.
     */
    public static ColorStateList getColorEnableWhite2NegativeText(Context context) {
        return twoStates(android.R.attr.state_enabled, Color.WHITE,
                getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color));
    }
}
