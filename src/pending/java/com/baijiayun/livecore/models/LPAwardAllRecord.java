package com.baijiayun.livecore.models;

import java.util.HashMap;

import vo.c_2;

public class LPAwardAllRecord {
    /**
     * One LPAwardUserInfo per string key. The map stays null until filled.
     */
    @c_2("award")
    public HashMap<String, LPAwardUserInfo> recordAward;
}
