/*
 * Describes a shelf update: shelf ids, an action code, a target id, a price-display flag, a
 * referenced product id and an enable flag. Callers build it through either constructor.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPResShelfUpdateModel extends LPDataModel {

    @SerializedName("shelf_ids")
    public String[] shelfIds;

    @SerializedName("action")
    public int action;

    @SerializedName("target_id")
    public String targetId;

    @SerializedName("show_price")
    public boolean showPrice = true;

    @SerializedName("ref_product_id")
    public String refProductId = "";

    public boolean enable;

    public int getAction() {
        return action;
    }

    public String[] getShelfIds() {
        return shelfIds;
    }

    public String getTargetId() {
        return targetId;
    }


    /**
     * Leaves showPrice true and refProductId "" from their initializers. The other constructor
     * leaves action 0 and targetId null.
     */
    public LPResShelfUpdateModel(String[] shelfIds, int action, String targetId) {
        this.shelfIds = shelfIds;
        this.action = action;
        this.targetId = targetId;
    }

    public LPResShelfUpdateModel(String[] shelfIds, String refProductId) {
        this.shelfIds = shelfIds;
        this.refProductId = refProductId;
    }
}
