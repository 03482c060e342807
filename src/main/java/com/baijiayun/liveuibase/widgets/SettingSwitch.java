/*
 * Settings toggle that styles its thumb from a drawable resource and its track as a solid colour.
 * It shows text on the switch, with two colours taken from the theme, and dims itself when
 * disabled.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

public class SettingSwitch extends MultiSwitchCompat {

    private Drawable trackDrawable;

    public SettingSwitch(@NonNull Context context) {
        super(context);
        initDrawable();
    }

    public SettingSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    public SettingSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    /**
     * Runs after each super constructor. trackDrawable is kept in a field so setEnabled can change
     * its alpha later.
     */
    private void initDrawable() {
        setThumbDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bjy_base_shape_common_switch_thumb));
        trackDrawable = new DrawableBuilder()
                .solidColor(getContext().getResources().getColor(R.color.bjy_base_setting_switch_background))
                .build();
        setTrackDrawable(trackDrawable);
        setShowText(true);
        // Both text colours are resolved from theme attributes when the view is built, so a later
        // theme change does not update them.
        setTextColors(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_dialog_positive_text_color),
                ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_main_text_color));
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled switch draws both track and thumb at alpha 128, about half opacity; enabling
        // restores full opacity at 255.
        trackDrawable.setAlpha(enabled ? 255 : 128);
        getThumbDrawable().setAlpha(enabled ? 255 : 128);

    }


}
