/*
 * Gson model for the extra block of a document update, holding page, step, scroll, scale and
 * position values plus a helper that parses numeric strings.
 */
package com.baijiayun.playback.ppt.animppt;

import com.baijiayun.livebase.models.LPDataModel;

import com.google.gson.annotations.SerializedName;

public class LPDocExtraModel extends LPDataModel {

    @SerializedName("fit_way") public int fitWay;
    @SerializedName("fullscreen") public boolean fullscreen;
    @SerializedName("page") public int page;
    /**
     * Scroll offsets and scale are kept as strings with numeric defaults. getFloatValue converts
     * them.
     */
    @SerializedName("scroll_top") public String scrollTop = "0";
    @SerializedName("scroll_left") public String scrollLeft = "0";
    /**
     * With no annotation, Gson uses the field names "scale" and "docId" as keys.
     */
    public String scale = "1.0";
    @SerializedName("step") public int step;
    @SerializedName("visible") public int visible;
    @SerializedName("x") public float x;
    @SerializedName("y") public float y;
    public String docId;

    /**
     * Returns the parsed float, or the given fallback if parsing throws. For example, ("1.5", 1f)
     * returns 1.5, while ("abc", 1f) or (null, 1f) returns 1f.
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
