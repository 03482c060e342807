package com.baijiayun.livecore.models.request;

public class LPReqDeviceInfoModel extends LPRequestModel {
}
