/*
 * Holds the virtual_goods and virtual_name strings of a reply. It extends LPDataModel directly
 * rather than the room message base.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPResVirtualGoodsModel extends LPDataModel {

    @SerializedName("virtual_goods")
    public String virtualGoods;
    @SerializedName("virtual_name")
    public String virtualName;

}
