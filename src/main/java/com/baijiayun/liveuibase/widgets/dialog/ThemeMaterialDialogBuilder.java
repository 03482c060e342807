/*
 * Extends MaterialDialog.Builder so each dialog starts with colors read from the current theme
 * configuration.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.content.Context;

import com.baijia.bjydialog.MaterialDialog;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;

/**
 * 按主题配置预设背景、文字和按钮颜色的 MaterialDialog.Builder
 */
public class ThemeMaterialDialogBuilder extends MaterialDialog.Builder {

    /**
     * Colors are resolved once, at construction, from the context's theme config. Title and items
     * use the main text color, content uses the assistant text color, and all three action buttons
     * share the product color.
     */
    public ThemeMaterialDialogBuilder(@NonNull Context context) {
        super(context);
        backgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color));
        itemsColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        titleColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        contentColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color));
        negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
        positiveColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
        neutralColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
    }
}
