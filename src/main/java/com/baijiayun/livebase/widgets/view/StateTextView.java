/*
 * Builds, once and in the constructor, a text colour state list and optionally a rounded
 * two-colour background from XML attributes. Text colours are set only when both a state type and
 * a state colour are given. The background's colours come from the theme config, and its state
 * comes from bgType. After that, changes to the view's state switch the colours without further
 * code.
 */
package com.baijiayun.livebase.widgets.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.utils.ThemeDataUtil;

/**
 * A text view whose text colour follows one state (bjlive_stateType: enabled, selected or
 * pressed): bjlive_stateTextColor in that state, bjlive_unStateTextColor out of it. With
 * bjlive_bgType it also gets a rounded background that follows enabled or selected: the product
 * colour in the state, the negative background out of it.
 */
public class StateTextView extends AppCompatTextView {
    /**
     * Values of bjlive_stateType. Any other value of zero or above is treated as enabled.
     */
    private static final int STATE_ENABLE = 0;
    private static final int STATE_SELECT = 1;
    private static final int STATE_PRESS = 2;
    /**
     * Values of bjlive_bgType, where -1 also covers a missing attribute. Any value other than -1
     * or 0 means selected.
     */
    private static final int BG_NONE = -1;
    private static final int BG_ENABLE = 0;

    public StateTextView(Context context) {
        this(context, null);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        // Passes the platform text view style so that the default text appearance still applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BJYStateTextView);
        int stateType = array.getInt(R.styleable.BJYStateTextView_bjlive_stateType, -1);
        int bgType = array.getInt(R.styleable.BJYStateTextView_bjlive_bgType, BG_NONE);
        boolean hasStateColor = array.hasValue(R.styleable.BJYStateTextView_bjlive_stateTextColor);
        // Both colours default to the current text colour. If only the state colour is given, the
        // other state keeps the colour from XML or the style.
        int stateColor = array.getColor(R.styleable.BJYStateTextView_bjlive_stateTextColor, getCurrentTextColor());
        int unStateColor = array.getColor(R.styleable.BJYStateTextView_bjlive_unStateTextColor, getCurrentTextColor());
        array.recycle();

        // Without stateType, or without bjlive_stateTextColor, the text colour is left alone even
        // if bjlive_unStateTextColor is set.
        if (stateType >= 0 && hasStateColor) {
            int state = stateType == STATE_SELECT ? android.R.attr.state_selected
                    : stateType == STATE_PRESS ? android.R.attr.state_pressed : android.R.attr.state_enabled;
            // The empty state set matches every state, so it must come last: the first matching
            // entry wins.
            setTextColor(new ColorStateList(new int[][]{{state}, {}}, new int[]{stateColor, unStateColor}));
        }
        if (bgType != BG_NONE) {
            int state = bgType == BG_ENABLE ? android.R.attr.state_enabled : android.R.attr.state_selected;
            // Both states use the same corner radius.
            float radius = getResources().getDimension(R.dimen.bjy_base_common_bg_radius);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{state}, roundRect(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color), radius));
            // The empty-state entry is added last as the fallback, for the same first-match reason
            // as the text colours.
            background.addState(new int[]{}, roundRect(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color), radius));
            setBackground(background);
        }
    }

    private static GradientDrawable roundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
