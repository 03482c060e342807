/*
 * Builds a segmented switch from RadioButtons placed side by side in a horizontal LinearLayout,
 * one button per option string, each taking an equal share of the width. The state lives in a few
 * fields (checked index, text colours, thumb, text visibility). Each setter that changes them
 * funnels into refresh, which reapplies checked state, label, colour and thumb background to every
 * button, so these setters can be called in any order. Taps reach the private setCheckedPosition
 * with notify true; the public setters pass false unless setCheckedStatus(checked, true) is used.
 */
package com.baijiayun.liveuibase.widgets.switchCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.liveuibase.R;

import java.util.Arrays;
import java.util.List;

/**
 * A switch with two or more options side by side ("on"/"off" unless {@link #setSubOptionList} gives
 * others), one button per option on the track. The thumb marks the checked option; a tap on an
 * option checks it and tells the listener. Position 0 is the "checked" state of
 * {@link #setCheckedStatus}.
 */
public class MultiSwitchCompat extends LinearLayout {

    /**
     * Receives the RadioButton that was tapped and its index, where index 0 is the "checked"
     * option of setCheckedStatus.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, int position);
    }

    private Drawable thumbDrawable;
    private boolean showText = true;
    /**
     * Both start at 0, which as an ARGB colour is fully transparent, until setTextColors supplies
     * real values.
     */
    private int checkedTextColor, uncheckedTextColor;
    /**
     * Reset to 0 by setSubOptionList when the option list shrinks and not changed by
     * setCheckedPosition for an out-of-range index; with no options it stays 0 and matches no
     * child.
     */
    private int checkedPosition = 0;
    private OnCheckedChangeListener onCheckedChangeListener;

    public MultiSwitchCompat(@NonNull Context context) {
        this(context, null);
    }

    public MultiSwitchCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSwitchCompat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Option 0 is "on" and option 1 is "off"; this runs before any thumb or colour is given,
        // and refresh runs again when those setters are called.
        setSubOptionList(Arrays.asList(context.getString(R.string.bjy_base_switch_on), context.getString(R.string.bjy_base_switch_off)));
    }

    public void setThumbDrawable(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
        refresh();
    }

    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    /**
     * The track is simply this layout's background, while the thumb is set as the background of
     * the checked button.
     */
    public void setTrackDrawable(Drawable trackDrawable) {
        setBackground(trackDrawable);
    }

    public Drawable getTrackDrawable() {
        return getBackground();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        refresh();
    }

    /**
     * Text colours of the checked option and of the others.
     */
    public void setTextColors(int checkedTextColor, int uncheckedTextColor) {
        this.checkedTextColor = checkedTextColor;
        this.uncheckedTextColor = uncheckedTextColor;
        refresh();
    }

    public void setSubOptionList(List<String> subOptions) {
        // Old buttons and their click listeners are discarded, so every call builds a fresh set.
        removeAllViews();
        if (subOptions != null) {
            for (int i = 0; i < subOptions.size(); i++) {
                final int position = i;
                RadioButton option = new RadioButton(getContext());
                option.setButtonDrawable(null);
                option.setGravity(Gravity.CENTER);
                option.setTextSize(12);
                option.setMinWidth(UtilsKt.getDp(40));
                option.setPadding(UtilsKt.getDp(8), UtilsKt.getDp(4), UtilsKt.getDp(8), UtilsKt.getDp(4));
                // The label is kept in the tag so refresh can put it back when showText is turned
                // on again after being false.
                option.setTag(subOptions.get(i));
                // A tap always notifies, even when the tapped option is already checked.
                option.setOnClickListener(v -> setCheckedPosition(position, true));
                // Width 0 with weight 1 splits the track evenly, e.g. two options on a 100 px
                // track get 50 px each.
                addView(option, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        // Keeps the index inside the new list: with three options and index 2 checked, setting two
        // options resets to 0; a null or empty list also resets to 0.
        if (checkedPosition >= getChildCount()) {
            checkedPosition = 0;
        }
        refresh();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Checks option {@code position} without telling the listener; a position outside the options
     * is ignored.
     */
    public void setCheckedPosition(int position) {
        setCheckedPosition(position, false);
    }

    private void setCheckedPosition(int position, boolean notify) {
        // An out-of-range index keeps the old checked option and notifies nobody;
        // setCheckedStatus(false) on a one-option switch ends here because index 1 does not exist.
        if (position < 0 || position >= getChildCount()) {
            refresh();
            return;
        }
        checkedPosition = position;
        refresh();
        // The listener runs after refresh, so it already sees the new checked button and
        // getCheckedPosition.
        if (notify && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged((CompoundButton) getChildAt(position), position);
        }
    }

    /**
     * true checks option 0, false option 1; the listener is not told.
     */
    public void setCheckedStatus(boolean checked) {
        setCheckedStatus(checked, false);
    }

    public void setCheckedStatus(boolean checked, boolean notify) {
        setCheckedPosition(checked ? 0 : 1, notify);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The click listeners sit on the buttons, so they must be disabled too for taps to stop.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    private void refresh() {
        // The first matching state set wins: checked buttons get checkedTextColor, and the empty
        // set matches every other button.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{checkedTextColor, uncheckedTextColor});
        for (int i = 0; i < getChildCount(); i++) {
            RadioButton option = (RadioButton) getChildAt(i);
            boolean checked = i == checkedPosition;
            option.setChecked(checked);
            option.setText(showText ? (String) option.getTag() : "");
            option.setTextColor(colors);
            // Only one option is checked, so the one thumb drawable is shown once.
            option.setBackground(checked ? thumbDrawable : null);
        }
    }
}
