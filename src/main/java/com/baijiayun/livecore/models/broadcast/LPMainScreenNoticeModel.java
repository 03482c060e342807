/*
 * Style and text of a main-screen notice: font and background colors and transparencies, border
 * color, roll interval, link and content. Colors stay as the strings received and are not parsed
 * here.
 */
package com.baijiayun.livecore.models.broadcast;

import com.google.gson.annotations.SerializedName;


public class LPMainScreenNoticeModel {
    @SerializedName(value = "font_color")
    public String fontColor;
    @SerializedName(value = "font_size")
    public float fontSize;
    @SerializedName(value = "font_transparency")
    public int fontTransparency;
    @SerializedName(value = "bg_color")
    public String bgColor;
    @SerializedName(value = "bg_transparency")
    public int bgTransparency;
    @SerializedName(value = "border_color")
    public String borderColor;
    @SerializedName(value = "roll_interval")
    public int rollInterval;
    public String link;
    public String content;
}
