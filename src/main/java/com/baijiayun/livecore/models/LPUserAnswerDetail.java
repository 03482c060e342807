/*
 * One user's answer record: whether it was correct, time used, chosen options and the answering
 * user.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;


public class LPUserAnswerDetail extends LPDataModel {
    @SerializedName("is_correct")
    public boolean isCorrect;

    @SerializedName("time_used")
    public long timeUsed;

    public String[] choices;

    public LPUserModel user;

    /**
     * Overwrites this instance's fields from spec and returns this for chaining; the choices array
     * and user are shared with spec, not cloned.
     */
    public LPUserAnswerDetail copy(LPUserAnswerDetail spec) {
        isCorrect = spec.isCorrect;
        timeUsed = spec.timeUsed;
        choices = spec.choices;
        user = spec.user;
        return this;
    }
}
