package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * Holds only the card id.
 */
public class LPResRecommendCardModel extends LPDataModel {
    @c_2("card_id")
    public String cardId;
}
