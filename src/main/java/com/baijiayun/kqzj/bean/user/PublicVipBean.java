/*
 * Carries a VIP record whose timestamps Gson fills from the JSON keys vip_end_at and
 * vip_created_at, and compares records by value.
 */
package com.baijiayun.kqzj.bean.user;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class PublicVipBean {

    private int id;

    @SerializedName("vip_end_at")
    private long vipEndAt;
    @SerializedName("vip_created_at")
    private long vipCreatedAt;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two records are equal only when id, creation time and end time all match; any other
        // object falls back to reference comparison.
        if (obj instanceof PublicVipBean) {
            PublicVipBean publicVipBean = (PublicVipBean) obj;
            return this.id == publicVipBean.id && this.vipCreatedAt == publicVipBean.vipCreatedAt && this.vipEndAt == publicVipBean.vipEndAt;
        }
        return super.equals(obj);
    }

    public int getId() {
        return id;
    }

    public long getVipCreatedAt() {
        return vipCreatedAt;
    }

    public long getVipEndAt() {
        return vipEndAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVipCreatedAt(long vipCreatedAt) {
        this.vipCreatedAt = vipCreatedAt;
    }

    public void setVipEndAt(long vipEndAt) {
        this.vipEndAt = vipEndAt;
    }
}
