/*
 * Carries a user's state, keyed by user number. The state nests forbid_send_message, which holds a
 * duration and the user it came from.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPResRoomUserStateModel extends LPResRoomModel {

    @SerializedName("user_state")
    public LPResUserStateDetailModel userState;

    @SerializedName("user_number")
    public String userNumber;


    public static class LPResUserStateDetailModel extends LPDataModel {
        @SerializedName("forbid_send_message")
        public LPResUserStateDetailForbidModel forbidSendMessage;
    }

    public static class LPResUserStateDetailForbidModel extends LPDataModel {
        @SerializedName("duration")
        public int duration;
        /**
         * Parsed as a flat-field user model, so the sender's fields sit directly inside from.
         */
        @SerializedName("from")
        public LPResRoomUserModel from;
    }
}
