package com.baijiayun.livecore.models.roomresponse;

public class LPResCloudRecordModel extends LPResRoomModel {
}
