/*
 * One red-packet ranking row holding the rank, user number, user name and coin count.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class RedPacketTopModel {

    /**
     * Gson reads either the camelCase or the snake_case key, and writes the camelCase value name.
     */
    @SerializedName(value = "rankId", alternate = "rank_id")
    public int rank_id;
    @SerializedName(value = "userNumber", alternate = "user_number")
    public String user_number;
    public int coin;
    @SerializedName(value = "userName", alternate = "user_name")
    public String user_name;
}
