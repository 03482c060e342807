package com.baijiayun.livecore.models.request;

public class LPReqLotteryResultModel extends LPRequestModel {
}
