/*
 * Button subclass that reads four custom XML attributes once, at construction, and turns them into
 * a theme-resolved text colour and an optional rounded background. Every constructor ends in init,
 * which resolves colour resource ids through ThemeDataUtil. Later changes to the enabled or
 * selected state are handled only by the color state list and state-list drawable that init
 * installs. Nothing re-reads the theme after that.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder;
import com.baijiayun.bjyutils.enums.ResStateType;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

import androidx.annotation.Nullable;

public class StateButton extends AppCompatButton {
    /**
     * Colour resource ids read from XML; 0 means the attribute was absent.
     */
    private int stateColor, unStateColor;
    /**
     * stateType 0 means a fixed colour, 1 an enabled-keyed pair and any other value a
     * selected-keyed pair; bgType 1 to 4 picks a background, and any other value keeps the
     * inherited one.
     */
    private int stateType, bgType;


    public StateButton(Context context) {
        // Delegates to the two-argument constructor, so init runs once through that path.
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BJYStateButton);
        stateColor = array.getResourceId(R.styleable.BJYStateButton_btnStateColor, 0);
        unStateColor = array.getResourceId(R.styleable.BJYStateButton_btnUnStateColor, 0);
        stateType = array.getInt(R.styleable.BJYStateButton_btnStateType, 0);
        bgType = array.getInt(R.styleable.BJYStateButton_btnBgType, 0);
        // Recycled only after all four reads, since the TypedArray must not be used afterwards.
        array.recycle();

        if (stateType == 0) {
            if (stateColor != 0)
                setTextColor(ThemeDataUtil.getColorFromThemConfigByColorId(context, stateColor));
            // Both checks can fire, and the second call replaces the first, so unStateColor wins
            // when both are set; with stateColor alone, that colour is used.
            if (unStateColor != 0)
                setTextColor(ThemeDataUtil.getColorFromThemConfigByColorId(context, unStateColor));

        } else {
            // The first colour argument comes from stateColor and the second from unStateColor;
            // stateType 1 keys them on enabled, and every other nonzero value keys them on
            // selected.
            setTextColor(DisplayUtils.getColorStateList(
                    ThemeDataUtil.getColorFromThemConfigByColorId(context, stateColor),
                    ThemeDataUtil.getColorFromThemConfigByColorId(context, unStateColor),
                    stateType == 1 ? ResStateType.enable : ResStateType.selected));
        }

        // Types 1 and 2 are solid fills sharing the common corner radius: the product colour for
        // 1, the dialog negative colour for 2.
        if (bgType == 1) {
            setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
        } else if (bgType == 2) {
            setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
        } else if (bgType == 3) {
            // Type 3 pairs the negative colour as the normal drawable with the product colour for
            // the selected state.
            Drawable stateEnable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build();
            Drawable stateDisable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build();
            setBackground(new StateListDrawableBuilder().normal(stateDisable).selected(stateEnable).build());
        } else if (bgType == 4) {
            // Type 4 uses the product colour as the normal drawable and the negative colour for
            // the disabled state.
            Drawable stateEnable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build();
            Drawable stateDisable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build();
            setBackground(new StateListDrawableBuilder().normal(stateEnable).disabled(stateDisable).build());
        }

    }

    public StateButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // init runs after super, so its setTextColor and setBackground replace whatever the style
        // applied.
        init(context, attrs);
    }

    public StateButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs after super here as well, so XML style values are overridden in the same way.
        init(context, attrs);
    }
}
