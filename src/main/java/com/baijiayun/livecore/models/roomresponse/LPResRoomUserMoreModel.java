/*
 * Holds a group's user list from a reply, along with the has_more flag and the group number.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPResRoomUserMoreModel extends LPResRoomModel {

    @SerializedName("has_more")
    public boolean hasMore;
    @SerializedName("group")
    public int group;
    @SerializedName("user_list")
    public List<LPResRoomUserMoreDetailModel> userList;

    /**
     * Each entry carries the user's fields flat, as LPResRoomUserModel does, plus the audio_on and
     * video_on flags.
     */
    public static class LPResRoomUserMoreDetailModel extends LPResRoomUserModel {
        @SerializedName("audio_on")
        public boolean audioOn;
        @SerializedName("video_on")
        public boolean videoOn;
    }

}
