package com.baijiayun.livecore.models.request;

public class LPReqCloudRecordModel extends LPRequestModel {
}
