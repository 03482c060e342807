/*
 * Wraps the gift history list, with each entry parsed as a gift-receive model holding its gift,
 * sender and receiver.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPResRoomMyGiftModel extends LPResRoomModel {

    @SerializedName("history")
    public List<LPResRoomGiftReceiveModel> history;

    public LPResRoomMyGiftModel() {
    }
}
