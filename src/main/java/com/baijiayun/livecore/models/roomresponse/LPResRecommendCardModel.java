/*
 * Gson-mapped payload naming a recommend card by its card_id string.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPResRecommendCardModel extends LPDataModel {
    @SerializedName("card_id")
    public String cardId;
}
