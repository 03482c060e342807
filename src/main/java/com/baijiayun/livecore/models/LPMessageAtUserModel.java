/*
 * A user mentioned in chat, parsed by Gson; equality and hashing use number alone.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A user named with @ in a chat message (sent in the message's "at" list).
 */
public class LPMessageAtUserModel extends LPDataModel {
    @SerializedName("id")
    public String userId;
    @SerializedName("number")
    public String number;
    @SerializedName("name")
    public String name;

    /**
     * Entries with the same number are equal even when id or name differ, and two null numbers are
     * equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LPMessageAtUserModel)) return false;
        return Objects.equals(number, ((LPMessageAtUserModel) o).number);
    }

    /**
     * Hashes only number, consistent with equals, so such entries collide in hash sets.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(number);
    }
}
