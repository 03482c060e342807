/*
 * Response for publishing a red packet: its package id and an integer status.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class PublishRedPacketModel {

    /**红包ID*/
    @SerializedName("package_id")
    public int packageId;
    public int status;
}
