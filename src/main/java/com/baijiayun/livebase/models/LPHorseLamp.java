package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * A marquee ("horse lamp") over the video: text, look, and how it shows (displayMode "roll" or
 * "blink", one or two lanes by count, durations in seconds).
 */
public class LPHorseLamp extends LPDataModel {
    @SerializedName("value")
    public String value;
    @SerializedName("type")
    public int type;
    @SerializedName("color")
    public String color;
    @SerializedName("opacity")
    public float opacity;
    @SerializedName("font_size")
    public int fontSize;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("background_opacity")
    public float backgroundOpacity;
    @SerializedName("font_bold")
    public int fontBold;
    @SerializedName("count")
    public int count;
    @SerializedName("display_mode")
    public String displayMode;
    @SerializedName("display_roll_duration")
    public int displayRollDuration;
    @SerializedName("display_blink_duration")
    public int displayBlinkDuration;
}
