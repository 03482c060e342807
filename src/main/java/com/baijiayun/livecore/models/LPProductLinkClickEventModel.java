/*
 * Fields are serialized under snake_case keys. The click time, in milliseconds since the epoch, is
 * stamped when the object is built; the caller fills in every other field.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.request.LPRequestModel;


/**
 * 当购物点击链接时上报用户行为请求参数
 */
public class LPProductLinkClickEventModel extends LPRequestModel {
    @SerializedName("click_timestamp")
    public long clickTimestamp;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("product_link")
    public String productLink;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("room_id")
    public String roomId;

    /**
     * The timestamp is taken at construction, so a new object should be built for each click.
     */
    public LPProductLinkClickEventModel() {
        this.clickTimestamp = System.currentTimeMillis();
    }
}
