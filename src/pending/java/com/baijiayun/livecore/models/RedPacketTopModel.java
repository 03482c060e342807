package com.baijiayun.livecore.models;

import vo.c_2;

public class RedPacketTopModel {

    /**
     * Annotations list both camelCase and snake_case spellings; coin has neither.
     */
    @c_2(value = "rankId", alternate = "rank_id")
    public int rank_id;
    @c_2(value = "userNumber", alternate = "user_number")
    public String user_number;
    public int coin;
    @c_2(value = "userName", alternate = "user_name")
    public String user_name;
}
