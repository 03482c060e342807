/*
 * Gson model of room decoration settings. It holds the logo image and link, the chosen theme, a
 * default and a custom background image, and a custom border color, all as raw strings.
 */
package com.baijiayun.livecore.models.launch;

import com.google.gson.annotations.SerializedName;


public class LPCustomDecorate {

    @SerializedName("logo_img")
    public String logoImg;
    @SerializedName("logo_link")
    public String logoLink;

    @SerializedName("select_theme")
    public String selectTheme;

    @SerializedName("h5_bg_img")
    public String bgImg;

    @SerializedName("custom_h5_bg_img")
    public String customBgImg;

    @SerializedName("custom_border_color")
    public String customBorderColor;

}
