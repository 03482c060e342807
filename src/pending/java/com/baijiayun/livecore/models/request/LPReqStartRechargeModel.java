package com.baijiayun.livecore.models.request;

public class LPReqStartRechargeModel extends LPRequestModel {
}
