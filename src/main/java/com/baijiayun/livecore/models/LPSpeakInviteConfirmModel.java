package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A student's answer (speak_invite_res) to an invite to speak: confirm 1 accepts, 0 refuses.
 */
public class LPSpeakInviteConfirmModel extends LPDataModel {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("confirm")
    public int confirm;
}
