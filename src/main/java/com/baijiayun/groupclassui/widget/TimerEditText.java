/*
 * Gives an EditText a state-dependent text colour and lets it take focus in touch mode. The
 * theme's main text colour is used while enabled, and the warning colour otherwise.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

/**
 * 定时控件
 */

public class TimerEditText extends AppCompatEditText {

    public TimerEditText(Context context) {
        this(context, null);
    }

    public TimerEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // ColorStateList uses the first row that matches. Because the enabled row comes first, an
        // enabled field stays on the theme colour even when focused. The focused row only applies
        // to a disabled but focused field, and the empty row catches every other disabled state.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{android.R.attr.state_focused}, // focused
                new int[]{}
        };
        int[] colors = new int[]{
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color),
                ContextCompat.getColor(context, R.color.bjysc_warning_color),
                ContextCompat.getColor(context, R.color.bjysc_warning_color),
        };
        ColorStateList myList = new ColorStateList(states, colors);
        setTextColor(myList);
        // Lets a touch place the cursor and open editing in touch mode.
        setFocusableInTouchMode(true);
    }

}
