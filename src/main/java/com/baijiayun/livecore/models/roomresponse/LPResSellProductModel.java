/*
 * Holds a product list and its total, read from the list and total keys, with plain getters and
 * setters. It extends LPDataModel directly rather than the room message base, so it has no
 * timestamp or sender fields.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.LPLiveProductModel;

import java.util.List;


public class LPResSellProductModel extends LPDataModel {

    @SerializedName("total")
    public int total;

    @SerializedName("list")
    public List<LPLiveProductModel> productModels;

    public List<LPLiveProductModel> getProductModels() {
        return productModels;
    }

    public int getTotal() {
        return total;
    }

    public void setProductModels(List<LPLiveProductModel> productModels) {
        this.productModels = productModels;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
