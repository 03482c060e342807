package com.baijiayun.playback.bean.models.roomresponse;

/**
 * The "mock_clear_cache" signal of a recorded room: on a seek the views drop what they hold
 * (shapes, messages, users, questions) before the signals of the new window arrive.
 */
public class LPMockClearCacheModel extends LPResRoomModel {
}
