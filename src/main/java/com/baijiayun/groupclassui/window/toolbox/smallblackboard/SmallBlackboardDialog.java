/*
 * Builds, in code, a full-size overlay that holds a centered, fixed-size themed card with a
 * message above cancel and confirm buttons. The overlay takes every touch, so views beneath it get
 * none while it is attached. Setters return the dialog so content and listeners can be chained.
 * The dialog never removes itself; dismissal is up to the listeners the caller installs.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import androidx.core.content.ContextCompat;

class SmallBlackboardDialog extends RelativeLayout {
    private TextView content;
    private Button cancel;
    private Button confirm;

    public SmallBlackboardDialog(Context context) {
        // Both short constructors chain to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    public SmallBlackboardDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallBlackboardDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void init(Context context) {
        // Card background: the theme's window color with rounded corners and a 1dp border.
        Drawable backgroundDrawable = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeWidth(UtilsKt.getDp(1))
                .strokeColor(ContextCompat.getColor(context,R.color.bjysc_bg_stroke_10))
                .build();
        RelativeLayout container = new RelativeLayout(getContext());
        container.setGravity(Gravity.CENTER);
        container.setBackground(backgroundDrawable);

        content = new TextView(getContext());
        confirm = new Button(getContext());
        cancel = new Button(getContext());

        confirm.setText(R.string.bjysc_confirm);
        cancel.setText(R.string.bjysc_cancel);
        confirm.setTextSize(12);
        cancel.setTextSize(12);
        confirm.setGravity(Gravity.CENTER);
        // Padding is cleared so the labels fit the fixed button size.
        confirm.setPadding(0,0,0,0);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0,0,0,0);

        confirm.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,R.attr.base_theme_live_product_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)).build());
        cancel.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)).build());

        content.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(),R.attr.base_theme_window_main_text_color));
        confirm.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(),R.attr.base_theme_dialog_positive_text_color));
        cancel.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_dialog_negative_text_color));

        content.setGravity(Gravity.CENTER);
        // A generated id is needed so the button row's BELOW rule can refer to the message.
        content.setId(View.generateViewId());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(content, layoutParams);

        LinearLayout buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Cancel is added first, so it sits on the left.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_width),
                (int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_height)
        );
        buttonContainer.addView(cancel, layoutParam);

        RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_width),
                (int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_height)
        );
        // Confirm goes to the right of cancel, with a 24dp gap.
        layoutParam2.leftMargin = UtilsKt.getDp(24);
        buttonContainer.addView(confirm, layoutParam2);

        // The button row sits 16dp below the message and is centered horizontally in the card.
        RelativeLayout.LayoutParams layoutParam1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam1.addRule(RelativeLayout.BELOW,  content.getId());
        layoutParam1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParam1.topMargin = UtilsKt.getDp(16);

        container.addView(buttonContainer, layoutParam1);

        // The card's width and height come from dimension resources, and the card is centered in
        // the full-size overlay.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_width),
                (int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_height)
        );
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, layoutParams2);
    }

    public SmallBlackboardDialog setContent(String content) {
        this.content.setText(content);
        return this;
    }

    /**
     * Each call replaces the button's earlier listener; nothing here removes the dialog.
     */
    public SmallBlackboardDialog setOnCancelClickListener(OnClickListener onCancelClickListener) {
        cancel.setOnClickListener(onCancelClickListener);
        return this;
    }

    public SmallBlackboardDialog setOnConfirmClickListener(OnClickListener onConfirmClickListener) {
        confirm.setOnClickListener(onConfirmClickListener);
        return this;
    }
}
