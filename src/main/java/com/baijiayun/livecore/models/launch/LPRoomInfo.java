/*
 * Room settings parsed from JSON by Gson that can also be written to an Android Parcel. Gson fills
 * the annotated fields after building the object with the public no-arg constructor, so declared
 * defaults such as recordSignal = 1 remain when a key is missing. The parcel path carries only a
 * subset of fields. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, and every other field comes back at its default after a round trip.
 */
package com.baijiayun.livecore.models.launch;

import com.google.gson.annotations.SerializedName;
import android.os.Parcel;
import android.os.Parcelable;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.widgets.CustomColor;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;

import java.util.List;


public class LPRoomInfo extends LPDataModel implements Parcelable {
    @SerializedName("room_id")
    public long roomId;

    @SerializedName("title")
    public String title;

    /**
     * startTime and startTimets come from two separate JSON keys; only startTime survives a parcel
     * round trip.
     */
    @SerializedName("start_time")
    public long startTime;

    @SerializedName("start_time_ts")
    public long startTimets;

    @SerializedName("end_time")
    public long endTime;

    /**
     * Enum parsed from type; the only enum field carried through the parcel, stored as its
     * ordinal.
     */
    @SerializedName("type")
    public LPConstants.LPRoomType roomType;

    @SerializedName("cover")
    public String cover;

    @SerializedName("admin_code")
    public String adminCode;

    @SerializedName("teacher_code")
    public String teacherCode;

    @SerializedName("user_code")
    public String userCode;

    @SerializedName("is_new_small_course")
    public int isNewSmallCourse;

    @SerializedName("has_class_end_evaluation")
    public int hasClassEndEvaluation;

    @SerializedName("is_default_whiteboard")
    public boolean isDefaultWhiteboard;

    @SerializedName("class_end_operation")
    public boolean classEndOperation;

    @SerializedName("have_coach_assistant")
    public boolean haveCoachAssistant;

    @SerializedName("from_self_study_teach_outside")
    public boolean fromSelfStudyTeachOutside;

    @SerializedName("enable_pull_audio_only")
    public int enablePullAudioOnly;

    @SerializedName("room_type")
    public int liveRoomType;

    @SerializedName("max_users")
    public int maxActiveUsers;

    @SerializedName("max_backup_users")
    public int maxBackupUsers;

    @SerializedName("has_student_raise")
    public boolean hasStudentRaise;

    @SerializedName("auto_on_stage")
    public int autoOnStage;

    @SerializedName("speak_camera_turnon")
    public int speakCameraTurnOn;

    /**
     * Enum from media_type; it is not parceled, so it is null after a round trip.
     */
    @SerializedName("media_type")
    public LPConstants.LPMediaType mediaType;

    @SerializedName("assistant_permission_detail")
    public LPAdminAuthModel assistantPermissionDetail;

    @SerializedName("student_private_chat_role")
    public int studentPrivateChatRole;

    @SerializedName("disable_switch_class")
    public boolean disableSwitchClass;

    @SerializedName("switch_room_role")
    public int switchRoomRole;

    @SerializedName("enable_live_sell")
    public int enableLiveSell;

    @SerializedName("sell_goods_in_large_class")
    public boolean enableSellGoodsInLargeClass;

    @SerializedName("enable_use_bonus_points")
    public boolean enableUseBonusPoints;

    @SerializedName("is_mock_live")
    public boolean isMockLive;

    @SerializedName("is_group_live")
    public int isGroupLive;

    @SerializedName("new_group_live")
    public int newGroupLive;

    /**
     * True only when new_group_live is 2; 0, 1 or any other value gives false.
     */
    public boolean isNewGroupClass() {
        return newGroupLive == 2;
    }

    /**
     * Nested graphic-live settings; null when the JSON has no graphic_live_config key.
     */
    @SerializedName("graphic_live_config")
    public LPGraphicLiveConfigModel graphicLiveConfig;

    @SerializedName("is_discuss_live")
    public boolean isDiscussLive;

    @SerializedName("is_push_live")
    public boolean isPushLive;

    @SerializedName("sub_type")
    public int classSubType;

    // 课程级别混合录制配置
    @SerializedName("record_signal")
    public int recordSignal = 1;

    @SerializedName("enable_self_study_tutor")
    public int enableSelfStudyTutor;

    @SerializedName("enable_self_study_discuss")
    public int enableSelfStudyDiscuss;

    @SerializedName("is_long_term")
    public boolean isLongTerm;

    @SerializedName("template_type")
    public LPConstants.SmallClassTemplateType templateType;

    // PC 课件模板名称
    @SerializedName("template_name")
    public String pcTemplateName;

    // 默认音频编码格式
    @SerializedName("live_audio_codec")
    public int audioCodec;

    @SerializedName("webrtc_type")
    public int webRTCType;

    @SerializedName("link_capability")
    public int linkCapability;

    // 是否自动开启云录制
    @SerializedName("auto_playback_record")
    public int autoStartCloudRecord;

    @SerializedName("teacher_display_sign_in_trigger_by_assistant")
    public int teacherDisplaySignInTriggerByAssistant;

    @SerializedName("enable_group_chat_public")
    public boolean enableGroupChatPublic;

    // 白板域名
    @SerializedName("whiteboard_url")
    public String whiteboardUrl;

    @SerializedName("room_config")
    public LPEnterRoomNative.RoomConfig roomConfig;

    /**
     * Integer codes; null when forbidden_end_types is absent from the JSON.
     */
    @SerializedName("forbidden_end_types")
    public List<Integer> forbiddenEndTypes;

    @SerializedName("custom_color")
    public CustomColor customColor;

    /**
     * Kept as the raw rtc_ext_config string; nothing here parses it.
     */
    @SerializedName("rtc_ext_config")
    public String rtcExtConfig;

    // 房间背景图
    @SerializedName("background_url")
    public String roomBackgroundUrl;

    @SerializedName("custom_decorate")
    public LPCustomDecorate customDecorate;

    @SerializedName("enable_group_users_public")
    public int enableGroupUsersPublic;

    /**
     * No-arg constructor that Gson uses; it leaves each field at its declared default.
     */
    public LPRoomInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeString(this.title);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // A null roomType is written as -1; otherwise its ordinal is written, so the third
        // constant becomes 2.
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
     * Reads the values writeToParcel wrote, in the same order. Unparceled fields keep their
     * defaults: recordSignal is 1, and the rest are zero, false or null.
     */
    public LPRoomInfo(Parcel in) {
        this.roomId = in.readLong();
        this.title = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        int tmpRoomType = in.readInt();
        // -1 maps back to null; any other value indexes LPRoomType.values(), so it decodes
        // correctly only while both sides keep the same constant order.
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
     * Android looks up this static CREATOR field to rebuild LPRoomInfo objects and arrays from a
     * parcel.
     */
    public static final Creator<LPRoomInfo> CREATOR = new Creator<LPRoomInfo>() {
        @Override
        public LPRoomInfo createFromParcel(Parcel source) {
            return new LPRoomInfo(source);
        }

        @Override
        public LPRoomInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the parcel framework to fill.
            return new LPRoomInfo[size];
        }
    };
}
