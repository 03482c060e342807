/*
 * Holds a document's view state: scale and scroll offsets as strings, plus page, step, fit mode,
 * id and visibility. It comes with a factory for a default state and a helper that parses numeric
 * strings with a lower bound.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.baijiayun.livebase.models.LPDataModel;


/**
 * 文档附加信息，用于恢复文档状态
 */
public class LPDocExtraModel extends LPDataModel {
    public String scale;
    @SerializedName("scroll_left")
    public String scrollLeft;
    @SerializedName("scroll_top")
    public String scrollTop;

    @SerializedName("page")
    public int page; //当前页
    @SerializedName("step")
    public int step; //当前步

    @SerializedName("fit_way")
    public int fitWay;
    public String docId;
    @SerializedName("visible")
    public int visible;

    /**
     * Sets scale "1.00", both scroll offsets to "0" and fitWay to 1. page, step and visible stay
     * 0, and docId stays null.
     */
    public static LPDocExtraModel getDefaultModel() {
        LPDocExtraModel model = new LPDocExtraModel();
        model.scale = "1.00";
        model.scrollLeft = "0";
        model.scrollTop = "0";
        model.fitWay = 1;
        return model;
    }

    /**
     * Returns the parsed value, raised to at least defaultFloatValue. A null, empty or unparsable
     * string yields the default. For example, ("0.5", 1f) gives 1.0 and ("2.5", 1f) gives 2.5.
     */
    public static float getFloatValue(String value, float defaultFloatValue) {
        if (!TextUtils.isEmpty(value)) {
            float floatValue;
            try {
                floatValue = Float.parseFloat(value);
            } catch (Exception e) {
                floatValue = defaultFloatValue;
            }
            return Math.max(defaultFloatValue, floatValue);
        } else {
            return defaultFloatValue;
        }
    }
}
