package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPAnswerSheetOptionModel extends LPDataModel {
    /**
     * 选项内容
     */
    public String text;
    /**
     * 是否是正确答案
     */
    @SerializedName("isRight")
    public boolean isCorrect;
    /**
     * isCorrect and isRight are two separate flags with different SerializedName names. Check both.
     */
    @SerializedName(value = "is_right")
    public boolean isRight;
    /**
     * 用于判断该选项是否点击了
     */
    public boolean isActive;
    /**
     * 有多少人选了此选项
     */
    @SerializedName(value = "count_selected")
    public int selectedCount;
}
