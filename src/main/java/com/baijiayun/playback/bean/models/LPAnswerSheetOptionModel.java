/*
 * Gson model for one answer-sheet option: its text, two correctness flags, an active flag, and the
 * number of users who chose it.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;

import com.google.gson.annotations.SerializedName;

public class LPAnswerSheetOptionModel extends LPDataModel {
    public String text;

    @SerializedName("is_right")
    public boolean isRight;

    /**
     * Reads the camelCase key isRight, while isRight above reads is_right; the two flags are
     * filled independently from different JSON keys.
     */
    @SerializedName("isRight")
    public boolean isCorrect;

    public boolean isActive;


    //选择该选项人数
    @SerializedName("count_selected")
    public int selectedCount;
}
