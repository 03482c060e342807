package com.baijiayun.livecore.models.broadcast;

import vo.c_2;

public class LPMainScreenNoticeModel {
    /**
     * Colors are kept as strings and transparencies as ints; no range is enforced here.
     */
    @c_2(value = "font_color")
    public String fontColor;
    @c_2(value = "font_size")
    public float fontSize;
    @c_2(value = "font_transparency")
    public int fontTransparency;
    @c_2(value = "bg_color")
    public String bgColor;
    @c_2(value = "bg_transparency")
    public int bgTransparency;
    @c_2(value = "border_color")
    public String borderColor;
    @c_2(value = "roll_interval")
    public int rollInterval;
    public String link;
    public String content;
}
