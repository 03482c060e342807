package com.baijiayun.livecore.models;

import java.util.Map;

import vo.c_2;

public class LPAwardUserInfo {
    @c_2("name")
    public String name;
    @c_2("role")
    public int role;
    @c_2(value = "count")
    public int count;
    @c_2("type_count")
    public Map<String,Integer> typeCount;

    /**
     * Each constructor leaves any field it does not take at null or zero.
     */
    public LPAwardUserInfo() {
    }

    /**
     * typeCount is stored as given, so later changes by the caller show here.
     */
    public LPAwardUserInfo(int count, Map<String,Integer> typeCount) {
        this.count = count;
        this.typeCount = typeCount;
    }

    public LPAwardUserInfo(int count) {
        this.count = count;
    }

    public LPAwardUserInfo(String name, int role, int count) {
        this.name = name;
        this.role = role;
        this.count = count;
    }
}
