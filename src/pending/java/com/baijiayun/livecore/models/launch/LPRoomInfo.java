package com.baijiayun.livecore.models.launch;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.widgets.CustomColor;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;

import java.util.List;

import vo.JsonKey;

/**
 * Room settings parsed from JSON. Only the fields written in writeToParcel survive a Parcel round
 * trip. All others come back at their defaults (null, 0, false, and recordSignal 1).
 */
public class LPRoomInfo extends LPDataModel implements Parcelable {
    @JsonKey("room_id")
    public long roomId;

    @JsonKey("title")
    public String title;

    @JsonKey("start_time")
    public long startTime;

    @JsonKey("start_time_ts")
    public long startTimets;

    @JsonKey("end_time")
    public long endTime;

    @JsonKey("type")
    public LPConstants.LPRoomType roomType;

    @JsonKey("cover")
    public String cover;

    @JsonKey("admin_code")
    public String adminCode;

    @JsonKey("teacher_code")
    public String teacherCode;

    @JsonKey("user_code")
    public String userCode;

    @JsonKey("is_new_small_course")
    public int isNewSmallCourse;

    @JsonKey("has_class_end_evaluation")
    public int hasClassEndEvaluation;

    @JsonKey("is_default_whiteboard")
    public boolean isDefaultWhiteboard;

    @JsonKey("class_end_operation")
    public boolean classEndOperation;

    @JsonKey("have_coach_assistant")
    public boolean haveCoachAssistant;

    @JsonKey("from_self_study_teach_outside")
    public boolean fromSelfStudyTeachOutside;

    @JsonKey("enable_pull_audio_only")
    public int enablePullAudioOnly;

    @JsonKey("room_type")
    public int liveRoomType;

    @JsonKey("max_users")
    public int maxActiveUsers;

    @JsonKey("max_backup_users")
    public int maxBackupUsers;

    @JsonKey("has_student_raise")
    public boolean hasStudentRaise;

    @JsonKey("auto_on_stage")
    public int autoOnStage;

    @JsonKey("speak_camera_turnon")
    public int speakCameraTurnOn;

    @JsonKey("media_type")
    public LPConstants.LPMediaType mediaType;

    @JsonKey("assistant_permission_detail")
    public LPAdminAuthModel assistantPermissionDetail;

    @JsonKey("student_private_chat_role")
    public int studentPrivateChatRole;

    @JsonKey("disable_switch_class")
    public boolean disableSwitchClass;

    @JsonKey("switch_room_role")
    public int switchRoomRole;

    @JsonKey("enable_live_sell")
    public int enableLiveSell;

    @JsonKey("sell_goods_in_large_class")
    public boolean enableSellGoodsInLargeClass;

    @JsonKey("enable_use_bonus_points")
    public boolean enableUseBonusPoints;

    @JsonKey("is_mock_live")
    public boolean isMockLive;

    @JsonKey("is_group_live")
    public int isGroupLive;

    @JsonKey("new_group_live")
    public int newGroupLive;

    /**
     * Only the value 2 marks the new group class; 0, 1 or any other value returns false.
     */
    public boolean isNewGroupClass() {
        return newGroupLive == 2;
    }

    @JsonKey("graphic_live_config")
    public LPGraphicLiveConfigModel graphicLiveConfig;

    @JsonKey("is_discuss_live")
    public boolean isDiscussLive;

    @JsonKey("is_push_live")
    public boolean isPushLive;

    @JsonKey("sub_type")
    public int classSubType;

    // 课程级别混合录制配置
    @JsonKey("record_signal")
    public int recordSignal = 1;

    @JsonKey("enable_self_study_tutor")
    public int enableSelfStudyTutor;

    @JsonKey("enable_self_study_discuss")
    public int enableSelfStudyDiscuss;

    @JsonKey("is_long_term")
    public boolean isLongTerm;

    @JsonKey("template_type")
    public LPConstants.SmallClassTemplateType templateType;

    // PC 课件模板名称
    @JsonKey("template_name")
    public String pcTemplateName;

    // 默认音频编码格式
    @JsonKey("live_audio_codec")
    public int audioCodec;

    @JsonKey("webrtc_type")
    public int webRTCType;

    @JsonKey("link_capability")
    public int linkCapability;

    // 是否自动开启云录制
    @JsonKey("auto_playback_record")
    public int autoStartCloudRecord;

    @JsonKey("teacher_display_sign_in_trigger_by_assistant")
    public int teacherDisplaySignInTriggerByAssistant;

    @JsonKey("enable_group_chat_public")
    public boolean enableGroupChatPublic;

    // 白板域名
    @JsonKey("whiteboard_url")
    public String whiteboardUrl;

    @JsonKey("room_config")
    public LPEnterRoomNative.RoomConfig roomConfig;

    @JsonKey("forbidden_end_types")
    public List<Integer> forbiddenEndTypes;

    @JsonKey("custom_color")
    public CustomColor customColor;

    @JsonKey("rtc_ext_config")
    public String rtcExtConfig;

    // 房间背景图
    @JsonKey("background_url")
    public String roomBackgroundUrl;

    @JsonKey("custom_decorate")
    public LPCustomDecorate customDecorate;

    @JsonKey("enable_group_users_public")
    public int enableGroupUsersPublic;

    /**
     * Field initializers still run, so a new instance starts with recordSignal 1 and every other
     * field at its default.
     */
    public LPRoomInfo() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor must read the same types in
        // the same order, and a new field must be added at the same position in both.
        dest.writeLong(this.roomId);
        dest.writeString(this.title);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // Null is written as -1 so it can be told apart from ordinal 0, the first enum constant.
        dest.writeInt(this.roomType == null ? -1 : this.roomType.ordinal());
        dest.writeString(this.cover);
        dest.writeString(this.adminCode);
        dest.writeString(this.teacherCode);
        dest.writeString(this.userCode);
        dest.writeInt(this.audioCodec);
        dest.writeInt(this.webRTCType);
        dest.writeString(this.roomBackgroundUrl);
        dest.writeString(this.whiteboardUrl);
        dest.writeInt(this.enableGroupUsersPublic);
    }

    /**
     * Reads fields in exactly the writeToParcel order. startTimets and the JSON-only fields are
     * not restored.
     */
    public LPRoomInfo(Parcel in) {
        this.roomId = in.readLong();
        this.title = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        int tmpRoomType = in.readInt();
        // values()[i] throws ArrayIndexOutOfBoundsException if the index is out of range, so
        // writer and reader must share the same enum order.
        this.roomType = tmpRoomType == -1 ? null : LPConstants.LPRoomType.values()[tmpRoomType];
        this.cover = in.readString();
        this.adminCode = in.readString();
        this.teacherCode = in.readString();
        this.userCode = in.readString();
        this.audioCodec = in.readInt();
        this.webRTCType = in.readInt();
        this.roomBackgroundUrl = in.readString();
        this.whiteboardUrl = in.readString();
        this.enableGroupUsersPublic = in.readInt();
    }

    /**
     * Required by Parcelable; Android looks it up by the name CREATOR.
     */
    public static final Creator<LPRoomInfo> CREATOR = new Creator<LPRoomInfo>() {
        @Override
        public LPRoomInfo createFromParcel(Parcel source) {
            return new LPRoomInfo(source);
        }

        @Override
        public LPRoomInfo[] newArray(int size) {
            // Slots start null and are filled through createFromParcel.
            return new LPRoomInfo[size];
        }
    };
}
