/*
 * Names one shared-preferences file and the keys stored in it.
 */
package com.baijiayun.kqzj.helper.sp;

public interface SharePrefsKey {
    String SP_NAME = "sp_common_name";
    String KEY_NETWORK_BASE_URL = "key_network_base_url";//网络baseUrl
    String KEY_EYE_PROTECTION = "key_eye_protection";//护眼
    String KEY_VIDEO_PLAY_STATUS = "key_video_play_status";
}
