/*
 * A Switch whose track is built in code from theme colors: the product color when checked and the
 * bottom-menu text color when unchecked, both with 50dp corners, plus a thumb taken from a shape
 * drawable. The track's alpha follows the enabled state. It is set once in initDrawable and again
 * on each setEnabled call. Colors are resolved only at construction, so a later theme change does
 * not reach an existing switch.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

public class CommonThemeSwitch extends Switch {

    private StateListDrawable trackDrawable;

    public CommonThemeSwitch(Context context) {
        super(context);
        initDrawable();
    }

    public CommonThemeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    public CommonThemeSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawable();
    }

    private void initDrawable() {
        trackDrawable = new StateListDrawable();
        // The two state sets are mutually exclusive, because a leading minus means the state is
        // absent, so exactly one entry matches any state.
        trackDrawable.addState(new int[]{android.R.attr.state_checked}
                , new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color)).cornerRadius(UtilsKt.getDp(50)).build());
        trackDrawable.addState(new int[]{-android.R.attr.state_checked}
                , new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_bottom_menu_text_color)).cornerRadius(UtilsKt.getDp(50)).build());
        setThumbDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bjy_base_shape_common_switch_thumb));
        trackDrawable.setAlpha(isEnabled() ? 255 : 128);
        setTrackDrawable(trackDrawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled switch draws its track at 128/255, about half opacity. The thumb is not
        // dimmed. The base constructor calls this before initDrawable; initDrawable dims it then.
        if (trackDrawable != null) {
            trackDrawable.setAlpha(enabled ? 255 : 128);
        }
    }
}
