package com.baijiayun.livecore.models;

import android.text.TextUtils;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * 文档附加信息，用于恢复文档状态
 */
public class LPDocExtraModel extends LPDataModel {
    public String scale;
    @c_2("scroll_left")
    public String scrollLeft;
    @c_2("scroll_top")
    public String scrollTop;

    @c_2("page")
    public int page; //当前页
    @c_2("step")
    public int step; //当前步

    @c_2("fit_way")
    public int fitWay;
    public String docId;
    @c_2("visible")
    public int visible;

    /**
     * page, step and visible stay 0, and docId stays null.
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
     * The result is never below the default. With default 1, "0.5" gives 1, "2.5" gives 2.5, and
     * "abc", null or "" give 1.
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
