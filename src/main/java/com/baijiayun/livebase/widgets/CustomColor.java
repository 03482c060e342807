/*
 * Holds one theme's colors as strings, filled either by Gson from a JSON object whose short keys
 * b1 to b10 map one to one onto the fields through @SerializedName, or by the constructor, which
 * assigns each parameter to its field unchanged.
 */
package com.baijiayun.livebase.widgets;

import com.google.gson.annotations.SerializedName;

public class CustomColor {
    @SerializedName("b1")
    public String productColor; // 品牌主色调
    @SerializedName("b2")
    public String windowBgColor; // 窗口背景色
    /**
     * Marked transient, so Gson neither reads nor writes it: an object built from JSON leaves it
     * null, and only the constructor sets it.
     */
    public transient String brandContainerColor; // 品牌色容器色 暂无设置字段
    @SerializedName("b3")
    public String roomBgColor; // 课堂容器背景色
    @SerializedName("b4")
    public String blackboardColor; // 黑板颜色替换
    @SerializedName("b5")
    public String bottomMenuTextColor; // 底部菜单按钮文字颜色替换
    @SerializedName("b6")
    public String mainTextColor; // 主文字颜色
    @SerializedName("b7")
    public String assistantTextColor; // 辅助文字颜色
    @SerializedName("b8")
    public String negativeBgColor; // 警示色（背景色）替换
    @SerializedName("b9")
    public String negativeTextColor; // 警示色（文字色）替换
    @SerializedName("b10")
    public String positiveTextColor; // 强调色文字色

    /**
     * No parsing or validation happens here; the strings are stored as given, nulls included.
     */
    public CustomColor(String productColor, String windowBgColor, String brandContainerColor, String roomBgColor,
                       String blackboardColor, String bottomMenuTextColor, String mainTextColor,
                       String assistantTextColor, String negativeBgColor, String negativeTextColor,
                       String positiveTextColor) {
        this.productColor = productColor;
        this.windowBgColor = windowBgColor;
        this.brandContainerColor = brandContainerColor;
        this.roomBgColor = roomBgColor;
        this.blackboardColor = blackboardColor;
        this.bottomMenuTextColor = bottomMenuTextColor;
        this.mainTextColor = mainTextColor;
        this.assistantTextColor = assistantTextColor;
        this.negativeBgColor = negativeBgColor;
        this.negativeTextColor = negativeTextColor;
        this.positiveTextColor = positiveTextColor;
    }
}
