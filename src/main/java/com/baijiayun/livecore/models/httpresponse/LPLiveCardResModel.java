/*
 * Gson model of a card list response: an integer count and the cards, read from the JSON key list.
 */
package com.baijiayun.livecore.models.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPLiveCardResModel extends LPDataModel {

    public int count;
    @SerializedName("list")
    public List<LPLiveCardModel> cardModelList;
}
