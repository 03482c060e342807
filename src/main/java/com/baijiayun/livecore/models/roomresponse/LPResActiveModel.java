/*
 * Gson-mapped activity item: id, name, image and link strings; duration, frequency and status
 * integers; a flash_sale integer; and an is_keep_show flag.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPResActiveModel extends LPDataModel {
    public String id, name, img, link;
    public int duration, frequency, status;
    @SerializedName("flash_sale")
    public int flashSale;

    @SerializedName("is_keep_show")
    public boolean isKeepShow;
}
