package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * What the charge call returns for the payment app to start a recharge.
 */
public class LPRechargeParamsModel extends LPDataModel {
    @SerializedName("code")
    public String code;
    @SerializedName("pay_params")
    public com.google.gson.JsonObject payParams;
}
