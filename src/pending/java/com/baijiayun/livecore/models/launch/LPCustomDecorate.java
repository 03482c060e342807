package com.baijiayun.livecore.models.launch;

import vo.JsonKey;

public class LPCustomDecorate {

    @JsonKey("logo_img")
    public String logoImg;
    @JsonKey("logo_link")
    public String logoLink;

    @JsonKey("select_theme")
    public String selectTheme;

    /**
     * Default and custom background images are separate fields, and parsing fills each
     * independently.
     */
    @JsonKey("h5_bg_img")
    public String bgImg;

    @JsonKey("custom_h5_bg_img")
    public String customBgImg;

    @JsonKey("custom_border_color")
    public String customBorderColor;

}
