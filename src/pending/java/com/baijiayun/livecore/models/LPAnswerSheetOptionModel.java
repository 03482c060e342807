package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

public class LPAnswerSheetOptionModel extends LPDataModel {
    /**
     * 选项内容
     */
    public String text;
    /**
     * 是否是正确答案
     */
    @c_2("isRight")
    public boolean isCorrect;
    /**
     * isCorrect and isRight are two separate flags with different c_2 names. Check both.
     */
    @c_2(value = "is_right")
    public boolean isRight;
    /**
     * 用于判断该选项是否点击了
     */
    public boolean isActive;
    /**
     * 有多少人选了此选项
     */
    @c_2(value = "count_selected")
    public int selectedCount;
}
