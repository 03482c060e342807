/*
 * Holds one user's award tally: name, role, total count and a per-type count map. Several
 * constructors fill in different subsets of these fields.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.Map;


public class LPAwardUserInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("role")
    public int role;
    @SerializedName(value = "count")
    public int count;
    @SerializedName("type_count")
    public Map<String,Integer> typeCount;

    public LPAwardUserInfo() {
    }

    /**
     * Stores the given map reference as is, so later changes to that map also show through
     * typeCount.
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
