package com.baijiayun.playback.ppt.animppt;

import com.baijiayun.livebase.models.LPDataModel;

import annotation.JsonKey;

public class LPDocExtraModel extends LPDataModel {

    @JsonKey("fit_way") public int fitWay;
    @JsonKey("fullscreen") public boolean fullscreen;
    @JsonKey("page") public int page;
    @JsonKey("scroll_top") public String scrollTop = "0";
    @JsonKey("scroll_left") public String scrollLeft = "0";
    public String scale = "1.0";
    @JsonKey("step") public int step;
    @JsonKey("visible") public int visible;
    @JsonKey("x") public float x;
    @JsonKey("y") public float y;
    public String docId;

    /**
     * Returns str parsed as a float, or the given fallback on failure. For example, ("abc", 1f)
     * gives 1f, and a null str also falls back.
     */
    public static float getFloatValue(String str, float value) {
        try {
            value = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
