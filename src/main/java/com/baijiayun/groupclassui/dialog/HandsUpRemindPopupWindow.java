/*
 * Shows a popup that reports how many students have raised a hand, and names the student when
 * exactly one has. Builder.build() inflates the themed layout, creates the window and links it
 * back to Builder.setHandsUpCount, so the window's setRemindText and dismiss both feed counts into
 * the builder. The builder keeps the last count and a newest-first list of raisers, adding or
 * removing the given name as the count rises or falls. It then writes the text and colors its
 * leading part. build() must run before setHandsUpCount or getPopupWindow, since both use objects
 * it creates.
 */
package com.baijiayun.groupclassui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.ShadowUtil;

import java.util.ArrayList;
import java.util.List;

public class HandsUpRemindPopupWindow extends PopupWindow {
    /**
     * Set only by Builder.build(); dismiss and setRemindText both forward to it.
     */
    private Builder.IOnChangeText onChangeText;

    @Override
    public void dismiss() {
        super.dismiss();
        // Reporting a zero count on close empties the builder's name list and resets its last
        // count, so the next raise starts fresh.
        onChangeText.changeRemindText(0, "");
    }

    public void setRemindText(int count, String name) {
        // A count of zero still updates the text; only a negative count closes the window.
        if (count >= 0) {
            onChangeText.changeRemindText(count, name);
        } else {
            dismiss();
        }
    }

    /**
     * Private so the window is made only through Builder, which also wires onChangeText.
     */
    private HandsUpRemindPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setAnimationStyle(R.style.BJYPushInOutFromLeftBottom);
    }

    private void setOnChangeText(Builder.IOnChangeText onChangeText) {
        this.onChangeText = onChangeText;
    }

    public static class Builder {
        private HandsUpRemindPopupWindow popupWindow;
        private TextView remindText;

        private Context context;
        /**
         * Count from the previous update, starting at 0; comparing the new count against it
         * decides whether the name joins or leaves handsUpNames.
         */
        private int lastCount;
        /**
         * Raisers with the newest at index 0.
         */
        private List<String> handsUpNames;

        public Builder(Context context) {
            this.context = context;
            handsUpNames = new ArrayList<>();
        }

        public Builder build() {
            View handsUpRemindView = LayoutInflater.from(context).inflate(R.layout.view_interactive_hands_up_remind, null);

            ShadowUtil.setViewBoundShadow(handsUpRemindView.findViewById(R.id.bjysc_bottom_hands_up_shadow_container));

            handsUpRemindView.findViewById(R.id.bjysc_bottom_hands_up_main_container).setBackground(new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                    R.attr.base_theme_brand_container_color)).cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_toolbar_bg_radius)).build());

            remindText = handsUpRemindView.findViewById(R.id.bjysc_bottom_hands_up_remind_text);

            popupWindow = new HandsUpRemindPopupWindow(handsUpRemindView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);

            // Links window updates back to this builder, so updates through the window and direct
            // calls share lastCount and handsUpNames.
            popupWindow.setOnChangeText(this::setHandsUpCount);
            return this;
        }

        @SuppressLint("SetTextI18n")
        public Builder setHandsUpCount(int count, String handsUpName) {
            if (count == 0) {
                handsUpNames.clear();
            }
            // Example: lastCount 2 with names [B, A], then count 1 with B removes B and leaves
            // [A]; an equal count changes no names.
            if (count < lastCount) {
                handsUpNames.remove(handsUpName);
            }

            if (count > lastCount) {
                handsUpNames.add(0, handsUpName);
            }
            lastCount = count;
            // Shows the newest remaining raiser rather than the passed name, which matters when
            // the count falls to 1 and the passed name belongs to the student who lowered a hand.
            if (handsUpNames.size() > 0) {
                handsUpName = handsUpNames.get(0);
            }
            if (count == 1) {
                // The name goes through UtilsKt.getEncodePhoneNumber before it is shown.
                remindText.setText(UtilsKt.getEncodePhoneNumber(handsUpName) + context.getString(R.string.raising_hand));
            } else {
                // A count of 0 also takes this branch, showing the count followed by the plural
                // text.
                remindText.setText(count + context.getString(R.string.students_raising_hand));
            }
            SpannableStringBuilder style = new SpannableStringBuilder(remindText.getText());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FFAE00"));
            int index = 0;
            // For one raiser the span covers as many characters as the raw name has; otherwise it
            // covers the count digits, e.g. 12 gives 2 and 7 gives 1.
            if (count == 1) {
                index = handsUpName.length();
            } else {
                // highlight the leading count digits
                if (count >= 10)
                    index = String.valueOf(count).length();
                else
                    index = 1;
            }
            // INCLUSIVE_EXCLUSIVE colors text inserted at the span start but not text inserted at
            // its end.
            style.setSpan(redSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            remindText.setText(style);

            return this;
        }

        /**
         * Null until build() has run.
         */
        public HandsUpRemindPopupWindow getPopupWindow() {
            return popupWindow;
        }

        public interface IOnChangeText {
            void changeRemindText(int count, String name);
        }
    }
}
