package com.baijiayun.livecore.models.roomresponse;

public class LPResRoomCloudRecordStartProcessingModel extends LPResRoomModel {
}
