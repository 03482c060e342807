/*
 * Builds and shows a custom centred toast with an optional icon and text. Setters chain and only
 * store values. show() inflates a fresh layout each time, gives it a rounded, brand-coloured
 * background and a default shadow, then displays it through ToastCompat.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

public class ToastUtil {

    private Context context;
    private Drawable icon;
    private String mainText;
    private Toast toast;
    private int duration = Toast.LENGTH_SHORT;

    public ToastUtil(Context context) {
        this.context = context;
    }

    public ToastUtil setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public ToastUtil setText(String text) {
        this.mainText = text;
        return this;
    }

    public ToastUtil setDuration(int duration) {
        // Any other value falls back to Toast.LENGTH_SHORT.
        if (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) {
            this.duration = duration;
        } else {
            this.duration = Toast.LENGTH_SHORT;
        }
        return this;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.uibase_common_toast_layout, null);
        ImageView imageView = view.findViewById(R.id.base_common_toast_icon);
        TextView textView = view.findViewById(R.id.base_common_toast_text);
        // A null icon hides the ImageView entirely, so it takes no space beside the text.
        imageView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        imageView.setImageDrawable(icon);
        textView.setText(mainText);
        // The background colour comes from the current theme's brand container attribute, and the
        // corner radius comes from a dimension resource.
        view.findViewById(R.id.base_common_toast_main_container).setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build());
        // Applies the default shadow (2dp insets, 8dp radius). If the container is a
        // RelativeLayout or ConstraintLayout, the layer is added inside it; other ViewGroups get
        // no shadow.
        ShadowUtil.setViewBoundShadow(view.findViewById(R.id.base_common_toast_shadow_container));
        // Uses the duration clamped by setDuration, LENGTH_SHORT unless LENGTH_LONG was set.
        ToastCompat.showCustomToast(context, view, Gravity.CENTER, 0, 0, duration);

    }
}
