/*
 * Quiz option with an id, its text, whether it is correct and a solution count.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPQuizOptionModel extends LPDataModel {
    @SerializedName("option_id")
    public long optionId;

    public String value;

    /**
     * Correctness travels as the string "1" or "0"; setRight writes those values and isRight
     * treats anything but "1", including null, as false.
     */
    @SerializedName("is_right")
    private String isRight;

    @SerializedName("solution_count")
    public int solutionCount;

    public void setRight(boolean isRight) {
        this.isRight = isRight ? "1" : "0";
    }

    public boolean isRight() {
        return "1".equals(isRight);
    }
}
