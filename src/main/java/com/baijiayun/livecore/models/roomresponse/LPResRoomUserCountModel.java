/*
 * Holds the current user count, the accumulated user count and per-group counts. Gson parses the
 * string keys of the group_cnt object into Integer keys.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.Map;


public class LPResRoomUserCountModel extends LPResRoomModel {
    @SerializedName("user_count")
    public int userCount;
    @SerializedName("accumulative_user_count")
    public int accumulativeUserCount;
    @SerializedName("group_cnt")
    public Map<Integer, Integer> groupCnt;

}
