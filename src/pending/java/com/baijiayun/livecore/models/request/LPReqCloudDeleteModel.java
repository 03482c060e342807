package com.baijiayun.livecore.models.request;

public class LPReqCloudDeleteModel extends LPRequestModel {
}
