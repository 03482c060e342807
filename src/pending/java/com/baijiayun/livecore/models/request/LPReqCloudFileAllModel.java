package com.baijiayun.livecore.models.request;

public class LPReqCloudFileAllModel extends LPRequestModel {
}
