/*
 * Read-only benefit record whose id, level and name are read from the prerogative_id,
 * prerogative_level and prerogative_name keys.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠权益
 */
public class PrerogativeItemBean {


    /**
     * Gson fills this from the prerogative_id key, not from the field name, so renaming the field
     * keeps the mapping.
     */
    @SerializedName("prerogative_id")
    private long mVipID;
    @SerializedName("prerogative_level")
    private String mVipLevel;
    @SerializedName("prerogative_name")
    private String mVipName;

    public long getmVipID() {
        return mVipID;
    }

    public String getmVipLevel() {
        return mVipLevel;
    }

    public String getmVipName() {
        return mVipName;
    }
}
