package com.baijiayun.livecore.models.request;

public class LPReqRedPacketModel extends LPRequestModel {
}
