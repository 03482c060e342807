package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;

import vo.c_2;

public class LPUserAnswerDetail extends LPDataModel {
    @c_2("is_correct")
    public boolean isCorrect;

    @c_2("time_used")
    public long timeUsed;

    public String[] choices;

    public LPUserModel user;

    /**
     * Shallow copy: the choices array and user are shared with spec, not cloned. A null spec
     * throws.
     */
    public LPUserAnswerDetail copy(LPUserAnswerDetail spec) {
        isCorrect = spec.isCorrect;
        timeUsed = spec.timeUsed;
        choices = spec.choices;
        user = spec.user;
        return this;
    }
}
