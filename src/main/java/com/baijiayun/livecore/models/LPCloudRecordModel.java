package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.request.LPReqCloudRecordModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

public class LPCloudRecordModel extends LPResRoomModel {
    /**
     * key is preset to cloud_record in every instance.
     */
    public String key = "cloud_record";
    public LPRecordOptionModel options;

    /**
     * <p>
     * “key” => “cloud_record”
     * “time” => 时间
     * “value”
     * * “can_record” => 是否能录制
     * * “is_zhibo” => 是否支持直播
     * * “is_recording” => 是否在录制
     * * “is_pause” => 是否暂停在录制
     * * “record_audio” => 是否有音频
     * * “record_video” => 是否有视频
     * * “record_user” => 是否需要录制用户的画面
     * * “record_board” => 是否需要录制整个白板
     * * “video_alone” => 是否需要录制独立视频
     * * “board_alone” => 是否需要录制独立白板
     * * “is_teacher” => 是否由老师端发起
     * * “width” => 录制宽度
     */
    public LPReqCloudRecordModel value;

    /**
     * Two flags set alongside the value: cache and all. Both default to false.
     */
    public static class LPRecordOptionModel {
        public boolean cache;
        public boolean all;
    }
}
