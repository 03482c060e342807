/*
 * Static helpers that attach short-lived UI to an existing container. showDialog adds a confirm
 * overlay that removes itself when either button is pressed, then calls the caller's listener.
 * showTips pins a tip box to the container's top right and can remove it after a number of
 * seconds. showPopupWindow only builds a popup with a text label. removeView finds the overlay to
 * drop by walking up from the clicked button.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import androidx.core.content.ContextCompat;

public class SmallBlackboardDialogUtil {

    // Walks up from v to the ancestor that is a direct child of container and removes that ancestor
    private static void removeView(View container,View v) {
        // For a dialog button the walk goes button, row, card, then overlay, whose parent is the
        // container, and the overlay is what gets removed. If the chain ends without reaching the
        // container, nothing is removed.
        while (v.getParent() != container) {
            if (!(v.getParent() instanceof View)) {
                return;
            }
            v = (View) v.getParent();
        }
        if (container instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) container;
            viewGroup.removeView(v);
        }
    }

    public static void showDialog(View container, String content, View.OnClickListener onConfirmListener) {
        showDialog(container, content, onConfirmListener, null);
    }

    /**
     * Builds but never shows the popup; the caller must show the returned window. Outside touches
     * and focus are enabled on it.
     */
    public static PopupWindow showPopupWindow(View view, String content) {
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A fully transparent background for the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        TextView textView = new TextView(view.getContext());
        textView.setText(content);
        textView.setTextColor(Color.parseColor("#ffededee"));
        popupWindow.setContentView(textView);
        return popupWindow;
    }

    public static void showDialog(View container, String content, View.OnClickListener onConfirmListener, View.OnClickListener onCancelListener) {
        // With a non-ViewGroup container nothing is shown, and neither listener is ever called.
        if (!(container instanceof ViewGroup)) {
            return;
        }
        SmallBlackboardDialog dialog = new SmallBlackboardDialog(container.getContext())
                .setContent(content)
                .setOnConfirmClickListener(view -> {
                    // The overlay is removed before the caller's listener runs, and the listener
                    // receives the clicked button.
                    removeView(container, view);
                    if (onConfirmListener != null) {
                        onConfirmListener.onClick(view);
                    }
                })
                .setOnCancelClickListener(view -> {
                    removeView(container,view);
                    if (onCancelListener != null) {
                        onCancelListener.onClick(view);
                    }
                });
        ((ViewGroup) container).addView(dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static View showTips(View container, String content) {
        return showTips(container, content, 0);
    }

    /**
     * delayTime is in seconds. With 0 or less the tip stays until the caller removes the returned
     * view.
     */
    public static View showTips(View container, String content, int delayTime) {
        Drawable backgroundDrawable = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(container.getContext(),R.attr.base_theme_window_bg_color))
                .cornerRadius(container.getContext().getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeWidth(UtilsKt.getDp(1))
                .strokeColor(ContextCompat.getColor(container.getContext(),R.color.bjysc_bg_stroke_10))
                .build();
        LinearLayout tipContainer = new LinearLayout(container.getContext());
        tipContainer.setBackground(backgroundDrawable);
        tipContainer.setGravity(Gravity.CENTER);

        TextView textView = new TextView(container.getContext());
        int horizontalPadding = UtilsKt.getDp(12);
        int verticalPadding = UtilsKt.getDp(4);
        textView.setId(R.id.lp_sbb_tip_content_tv);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setText(content);
        textView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(container.getContext(),R.attr.base_theme_window_main_text_color));
        tipContainer.addView(textView);

        // These rules take effect only if the container is a RelativeLayout. The cast below throws
        // ClassCastException if the container is not a ViewGroup at all.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The tip sits 42dp below the top, and its right margin equals the text's 12dp horizontal
        // padding.
        layoutParams1.topMargin = UtilsKt.getDp(42);
        layoutParams1.rightMargin = horizontalPadding;

        ((ViewGroup) container).addView(tipContainer, layoutParams1);

        if (delayTime > 0) {
            // Converts seconds to milliseconds: a delay of 3 removes the tip after 3000 ms.
            container.postDelayed(()-> ((ViewGroup)container).removeView(tipContainer), delayTime * 1000);
        }
        return tipContainer;
    }
}
