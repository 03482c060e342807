package com.baijiayun.liveuibase.base;

import com.baijiayun.livebase.widgets.CustomColor;

/**
 * The room's skin: holds the theme colours of the room (the partner's custom colours) that the
 * room's views are tinted with; updateTheme changes them once the room's info is known.
 */
public class SkinInflateFactory {

    private CustomColor themeConfig;

    public void updateTheme(CustomColor themeConfig) {
        this.themeConfig = themeConfig;
    }

    public CustomColor getThemeConfig() {
        return themeConfig;
    }
}
