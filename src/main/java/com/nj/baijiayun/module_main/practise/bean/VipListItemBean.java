/*
 * Holds one VIP list entry for Gson, read through getters only: the nested prerogative_info object
 * maps to info and open_prerogative_status maps to status.
 */
package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

public class VipListItemBean {

    private long id;
    private String name;
    @SerializedName("prerogative_info")
    private PrerogativeItemBean info;
    @SerializedName("open_prerogative_status")
    private int status;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PrerogativeItemBean getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }
}
