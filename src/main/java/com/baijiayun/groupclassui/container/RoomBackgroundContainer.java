/*
 * Paints the room background into one ImageView that fills this frame, using either an image
 * loaded from a URL or a solid theme color.
 */
package com.baijiayun.groupclassui.container;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.baijiayun.groupclassui.R;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoomBackgroundContainer extends FrameLayout {

    /**
     * Null until the first setBgUrl call.
     */
    private ImageView ivBg;

    public RoomBackgroundContainer(@NonNull Context context) {
        this(context, null);
    }

    public RoomBackgroundContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomBackgroundContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoomBackgroundContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setBgUrl(String bgUrl) {
        // The ImageView is created on the first call and reused after that.
        if (ivBg == null) {
            ivBg = new ImageView(getContext());
        }
        // A non-empty URL is loaded by Glide through the application context and cropped to fill.
        // A null or empty URL falls back to the theme's room background color as a ColorDrawable.
        if (!TextUtils.isEmpty(bgUrl)) {
            ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext().getApplicationContext()).load(bgUrl).into(ivBg);
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_room_bg_color));
            ivBg.setImageDrawable(colorDrawable);
        }
        addView(ivBg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
