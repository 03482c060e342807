/*
 * Describes one branch room entry: id, title, background image, display order and entry URL, all
 * mapped from snake_case JSON keys.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPBranchHallInfo extends LPDataModel {
    @SerializedName("branch_room_id")
    public String branchRoomId;
    @SerializedName("branch_title")
    public String branchTitle;
    @SerializedName("background_img")
    public String backgroundImg;
    @SerializedName("display_order")
    public int displayOrder;
    @SerializedName("enter_url")
    public String enterUrl;
}
