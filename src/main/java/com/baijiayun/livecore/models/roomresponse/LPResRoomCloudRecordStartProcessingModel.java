package com.baijiayun.livecore.models.roomresponse;

/**
 * Reply that the cloud recording of the room is being processed.
 */
public class LPResRoomCloudRecordStartProcessingModel extends LPResRoomModel {
}
