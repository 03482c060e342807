/*
 * Empty subclass of LPUserModel that adds no fields or behavior of its own.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;

public class LPResRoomUserModel extends LPUserModel {
}
