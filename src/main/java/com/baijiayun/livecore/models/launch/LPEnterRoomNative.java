/*
 * Holds the enter-room response as plain objects that Gson fills by reflection. The root class
 * carries the class data, partner id, user data, token, a parent-room block and a list of
 * sub-rooms, and the nested static classes describe the parts of that payload. Most fields name
 * their JSON key with @SerializedName, and fields without one are matched by their field name.
 * LPPartnerConfig adds a few helper methods that turn stored strings and integer codes into
 * ready-to-use values, such as webpage size and position pairs, resolution types and feature
 * checks. No method changes state: each helper reads only its own instance's fields and its
 * arguments.
 */
package com.baijiayun.livecore.models.launch;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livebase.models.LPIpAddress;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;



/**
 * Root of the enter-room payload. Each nested object is null when its key is absent from the JSON,
 * so callers must check roomInfo, userData, parentRoomInfo and subRoomList before reading into
 * them.
 */
public class LPEnterRoomNative {

    /**
     * Room description read from the "class_data" object; the same key is reused inside
     * LPParentRoomInfo for the parent room.
     */
    @SerializedName("class_data")
    public LPRoomInfo roomInfo;

    @SerializedName("partner_id")
    public String partnerId;

    /**
     * Identity of the entering user, including role, group and audition data; see LPEnterRoomUser.
     */
    @SerializedName("user_data")
    public LPEnterRoomUser userData;

    /**
     * Kept as a raw string; no code here parses or checks its value.
     */
    @SerializedName("special_environment")
    public String specialEnvironment;

    /**
     * 合作方配置
     */
    @SerializedName("partner_config")
    public JsonObject partnerConfig;

    /**
     * Filled only when the payload has a "parent_room_enter_info" block. It mirrors the root's own
     * class_data/user_data shape, but with a parent-user type that also carries its own token and
     * room id.
     */
    @SerializedName("parent_room_enter_info")
    public LPParentRoomInfo parentRoomInfo;

    /**
     * Token for the room being entered, separate from the token inside the parent-room user block.
     */
    @SerializedName("token")
    public String token;

    //小班课所有子教室的部分信息
    @SerializedName("sub_room_list")
    public List<LPSubRoomModel> subRoomList;

    /**
     * Wrapper for the nested "room_config" object, which LPPartnerConfig.roomConfig points to.
     */
    public static class RoomConfig {
        /**
         * Stored as an int rather than a boolean, so callers compare it numerically; a missing key
         * leaves 0.
         */
        @SerializedName("enable_mix_stream_pad")
        public int enableMixStreamPad;
    }

    public static class LPPacketLossRate {
        /**
         * Ordered list of integer loss-rate thresholds; the code here does no sorting or range
         * checks.
         */
        public List<Integer> packetLossRateLevel;
    }

    /**
     * partner config 配置
     */
    public static class LPPartnerConfig {
        /**
         * 是否以视频为主
         */
        @SerializedName("is_video_main")
        public int isVideoMain;

        /**
         * 双师视频低流高度
         */
        @SerializedName("dual_teacher_video_stream_low_height")
        public int dualTeacherVideoStreamLowHeight;

        /**
         * 双师是否显示本地窗口
         */
        @SerializedName("enable_display_local_windows")
        public boolean dualTeacherEnableDisplayLocalWindow;

        /**
         * 是否支持1080p
         */
        @SerializedName("support_1080p")
        public boolean support1080p = true;

        /**
         * Like support1080p, this defaults to true: Gson builds the object through the no-arg
         * constructor, so the initializer survives when the key is absent and only an explicit
         * false turns it off.
         */
        @SerializedName("support_720p")
        public boolean support720p = true;

        @SerializedName("double_teacher_classroom_background_img")
        public String doubleTeacherClassroomBackgroundImg;

        /**
         * Held as an unparsed string; any list structure inside it is left to the reader.
         */
        @SerializedName("double_teacher_gallery_layout_list")
        public String doubleTeacherGalleryLayoutList;

        /**
         * Free-form map with untyped keys and values, so readers must cast each entry themselves.
         */
        @SerializedName("ms_config")
        public Map<Object, Object> msConfig;

        /**
         * Primary CDN host; backupPicHosts holds the alternatives, whose order is the JSON order.
         */
        @SerializedName("cdn_host_default")
        public String defaultPicHost;

        @SerializedName("cdn_host_fallbacks")
        public List<String> backupPicHosts;

        @SerializedName("chat_identity_in_h5")
        public boolean distinguishChatIdentity;

        /**
         * One of several int-typed switches mixed among boolean ones; the JSON type must match the
         * field, so these keys are read as numbers and compared numerically by callers.
         */
        @SerializedName("hide_bjy_support_message")
        public int hideBJYSupportMessage;

        @SerializedName("customer_support_message")
        public String customerDefaultExceptionMessage;

        /**
         * 文档大小上限
         */
        @SerializedName("live_document_max_size")
        public int documentMaxSize;

        /*
         * 是否允许切换主讲
         */
        @SerializedName("can_change_presenter")
        public int isEnableSwitchPresenter;

        @SerializedName("live_can_whisper")
        public int isLiveCanWhisper;

        @SerializedName("enable_prevent_screen_capture")
        public int enablePreventScreenCapture;

        /*
         * 预打开文档
         */
        @SerializedName("enable_pre_open_document")
        public int enablePreOpenDoc;

        @SerializedName("use_secret_cloud_record")
        public boolean useSecretCloudRecord;

        @SerializedName("use_secret_msg_send_forbid")
        public boolean useSecretMsgSendForbid;

        @SerializedName("enable_turn_off_all_active_users")
        public boolean enableTurnOffAllActiveUsers;

        @SerializedName("enable_use_race_answer")
        public boolean enableUseRaceAnswer;

        @SerializedName("enable_use_answer")
        public boolean enableUseAnswer;

        @SerializedName("enable_use_homework")
        public int enableUseHomeWork;

        @SerializedName("enable_tip_on_off_stage_mic")
        public boolean enableTipOnOffStageMic;

        @SerializedName("enable_teacher_switch_back_camera")
        public boolean enableTeacherSwitchBackCamera;

        @SerializedName("disable_drawing_doodle_in_handwriting_style")
        public boolean disableDrawingDoodleInHandwritingStyle;

        @SerializedName("enable_hide_student_phone_number")
        public boolean enableHideStudentPhoneNumber;

        @SerializedName("enable_upload_zip_h5_ppt")
        public int enableUploadZipH5PPT;

        @SerializedName("enable_use_snippet")
        public boolean enableUseSnippet;

        @SerializedName("enable_generate_course_exp")
        public int enableGenerateCourseExp;

        @SerializedName("enable_live_sell_interation_like")
        public boolean enableLiveSellInteractionLike;

        @SerializedName("enable_live_sell_interation_gift")
        public boolean enableLiveSellInteractionGift;

        @SerializedName("enable_live_sell_user_public_button")
        public boolean enableLiveSellUserPublicButton;

        @SerializedName("enable_live_sell_share_button_hide")
        public boolean enableLiveSellShareButtonHide;

        @SerializedName("enable_product_link_click_data_report")
        public boolean enableProductLinkClickDataReport;

        @SerializedName("enable_image_show_as_doc")
        public boolean enableImageShowAsDoc;

        @SerializedName("enable_auto_video_fullscreen")
        public boolean isEnableAutoVideoFullscreen;

        // 同步ppt页面和状态
        @SerializedName("enable_synchronize_ppt_status")
        public boolean enableSynchronizePPTStatus;

        // 同步网页
        @SerializedName("enable_webpage_synchronize")
        public boolean enableWebpageSynchronize;

        // 是否禁止聊天发送图片
        @SerializedName("disable_live_chat_image")
        public boolean disableLiveChatImage;

        // 是否允许擦除老师笔迹
        @SerializedName("enable_erase_teacher_paint")
        public boolean enableEraseTeacherPaint;

        // 是否开启学生涂鸦画笔
        @SerializedName("enable_student_operate_paint")
        public boolean enableStudentOperatePaint;

        // 是否启用大小流
        @SerializedName("enable_use_dual_stream")
        public boolean enableUseDualStream;

        //是否隐藏录制状态
        @SerializedName("live_hide_record_status")
        public int liveHideRecordStatus;

        /**
         * Enum parsed directly from the JSON string, so a value Gson cannot match to a constant
         * leaves it without a usable template type.
         */
        @SerializedName("template_name")
        public LPConstants.TemplateType templateName;

        /**
         * Height of the low stream; shouldUseDualStream treats only values above 0 as configured.
         */
        @SerializedName("video_stream_low_height")
        public int videoStreamLowHeight;

        @SerializedName("video_stream_low_ratio")
        public int videoStreamLowRatio;

        @SerializedName("pure_webrtc_large_class")
        public int pureWebrtcLargeClass;

        //试听结束提示
        @SerializedName("audition_end_tip")
        public String auditionEndTip;

        @SerializedName("custom_expression")
        public List<LPExpressionModel> expressions;

        //下课后生成回放
        @SerializedName("generate_playback_after_class")
        public boolean generatePlaybackAfterClass;

        //长期课下课后生成回放
        @SerializedName("generate_playback_after_class_for_long_term")
        public boolean generatePlaybackAfterClassForLongTerm;

        // 多白板
        @SerializedName("enable_multi_whiteboard")
        public String enableMultiWhiteboard;

        @SerializedName("enable_kick_out")
        public int enableKickOut;

        @SerializedName("disable_live_grant_student_brush")
        public int liveDisableGrantStudentBrush;

        /**
         * True only when enableLiveChatTranslation is exactly 1. A missing key (0), 0, or any
         * other number such as 2 gives false.
         */
        public boolean isEnableChatTranslation() {
            return enableLiveChatTranslation == 1;
        }

        @SerializedName("enable_live_chat_translation")
        public int enableLiveChatTranslation;

        @SerializedName("default_translate_language")
        public String defaultTranslateLanguage;

        @SerializedName("default_translate_language_stu")
        public String defaultTranslateLanguageStu;

        @SerializedName("enable_study_report")
        public boolean enableStudyReport;

        @SerializedName("auto_show_study_report")
        public boolean autoShowStudyReport;

        @SerializedName("auto_close_answer_result")
        public boolean autoCloseAnswerResult;

        @SerializedName("auto_cloud_record_on_start_time")
        public boolean autoCloudRecordOnStartTime;

        @SerializedName("enable_use_webpage")
        public boolean enableUseWebpage;
        /**
         * Raw "x,y" text for the landscape webpage size; read it through getLiveCustomWebpageSize,
         * which also handles empty and malformed values.
         */
        @SerializedName("liveapp_custom_webpage_size")
        public String liveCustomWebpageSize;
        /**
         * Raw "x,y" text for the landscape webpage position; getLiveCustomWebpagePosition parses
         * it.
         */
        @SerializedName("liveapp_custom_webpage_position")
        public String liveCustomWebpagePosition;
        /**
         * Portrait counterpart of liveCustomWebpageSize, parsed by
         * getLiveCustomWebpageSizePortrait.
         */
        @SerializedName("liveapp_custom_webpage_size_portrait")
        public String liveCustomWebpageSizePortrait;
        /**
         * Portrait counterpart of liveCustomWebpagePosition, parsed by
         * getLiveCustomWebpagePositionPortrait.
         */
        @SerializedName("liveapp_custom_webpage_position_portrait")
        public String liveCustomWebpagePositionPortrait;
        @SerializedName("enable_video_preview_before_class")
        public boolean enableVideoPreviewBeforeClass;
        /***
         * 课堂最大发言人数
         */
        @SerializedName("live_max_speakers")
        public int liveMaxSpeakers = -1;

        /**
         * Splits disableLiveRoomBottomMenus on ASCII commas and looks for the exact entry
         * "cloud_record". For example, "share,cloud_record" gives true, while "share,
         * cloud_record" gives false because the entry keeps its leading space. A null or empty
         * string returns false before any split.
         */
        public boolean disableRecordStatus() {
            if (TextUtils.isEmpty(disableLiveRoomBottomMenus)) {
                return false;
            }
            // contains compares whole list entries, so a key such as "cloud_record_x" does not
            // match.
            return Arrays.asList(disableLiveRoomBottomMenus.split(",")).contains("cloud_record");
        }

        /**
         * 禁用的直播间底部菜单
         * 使用","分隔各个菜单key
         * cloud_record-关闭云录制提示
         */
        @SerializedName("disable_live_room_bottom_menus")
        public String disableLiveRoomBottomMenus;

        /**
         * Plain int from the JSON; no unit or range is enforced here.
         */
        @SerializedName("student_pre_enter_time")
        public int studentPreEnterTime;

        @SerializedName("enable_show_others_award")
        public boolean enableShowOthersAward;

        /**
         * Returns a new two-element array {x, y} parsed from liveCustomWebpagePosition, with {0,
         * 0} as the fallback for an empty value or one with fewer than two parts. For example,
         * "0.2,0.3" gives {0.2, 0.3}, and "0.5" gives {0, 0}. Parts after the second are ignored.
         * A non-numeric part makes Float.parseFloat throw NumberFormatException, which is not
         * caught here.
         */
        public float[] getLiveCustomWebpagePosition() {
            float[] arr = new float[2];
            if (TextUtils.isEmpty(liveCustomWebpagePosition)) {
                arr[0] = arr[1] = 0;
            } else {
                String[] ps = liveCustomWebpagePosition.split(",");
                // With no ASCII comma, split returns the whole string as a single element, so the
                // length test sends the value on to the full-width comma split.
                if (ps.length < 2) {//兼容中文逗号
                    ps = liveCustomWebpagePosition.split("，");
                }
                // Still fewer than two parts after both separators, so the position falls back to
                // the origin.
                if (ps.length < 2) {
                    arr[0] = arr[1] = 0;
                } else {
                    // Float.parseFloat trims surrounding whitespace, so "0.2, 0.3" still parses to
                    // 0.2 and 0.3.
                    arr[0] = Float.parseFloat(ps[0]);
                    arr[1] = Float.parseFloat(ps[1]);
                }
            }
            return arr;
        }

        /**
         * Same parsing as getLiveCustomWebpagePosition, applied to the portrait string. Empty or
         * single-part input gives {0, 0}, and "0.1，0.6" (full-width comma) gives {0.1, 0.6}.
         */
        public float[] getLiveCustomWebpagePositionPortrait() {
            float[] arr = new float[2];
            if (TextUtils.isEmpty(liveCustomWebpagePositionPortrait)) {
                arr[0] = arr[1] = 0;
            } else {
                String[] ps = liveCustomWebpagePositionPortrait.split(",");
                if (ps.length < 2) {//兼容中文逗号
                    ps = liveCustomWebpagePositionPortrait.split("，");
                }
                if (ps.length < 2) {
                    arr[0] = arr[1] = 0;
                } else {
                    arr[0] = Float.parseFloat(ps[0]);
                    arr[1] = Float.parseFloat(ps[1]);
                }
            }
            return arr;
        }

        /**
         * Parses liveCustomWebpageSize the same way as the position getters, but its fallback is
         * {1, 1} instead of {0, 0}. For example, null gives {1, 1}, "0.5,0.4" gives {0.5, 0.4},
         * and "0.5" gives {1, 1}.
         */
        public float[] getLiveCustomWebpageSize() {
            float[] arr = new float[2];
            if (TextUtils.isEmpty(liveCustomWebpageSize)) {
                arr[0] = arr[1] = 1;
            } else {
                String[] ps = liveCustomWebpageSize.split(",");
                if (ps.length < 2) {//兼容中文逗号
                    ps = liveCustomWebpageSize.split("，");
                }
                // Fewer than two parts after both separator attempts, so both dimensions keep the
                // fallback value 1.
                if (ps.length < 2) {
                    arr[0] = arr[1] = 1;
                } else {
                    arr[0] = Float.parseFloat(ps[0]);
                    arr[1] = Float.parseFloat(ps[1]);
                }
            }
            return arr;
        }


        /**
         * Portrait form of getLiveCustomWebpageSize, with the same {1, 1} fallback for empty or
         * single-part input and the same uncaught NumberFormatException on non-numeric parts.
         */
        public float[] getLiveCustomWebpageSizePortrait() {
            float[] arr = new float[2];
            if (TextUtils.isEmpty(liveCustomWebpageSizePortrait)) {
                arr[0] = arr[1] = 1;
            } else {
                String[] ps = liveCustomWebpageSizePortrait.split(",");
                if (ps.length < 2) {//兼容中文逗号
                    ps = liveCustomWebpageSizePortrait.split("，");
                }
                if (ps.length < 2) {
                    arr[0] = arr[1] = 1;
                } else {
                    arr[0] = Float.parseFloat(ps[0]);
                    arr[1] = Float.parseFloat(ps[1]);
                }
            }
            return arr;
        }

        //是否可以使用手写板
        @SerializedName("live_enable_use_hand_writing_board")
        public boolean liveEnableUseHandWritingBoard;

        // 是否用iframe打开网页
        @SerializedName("toolbox_open_url_enable_open_by_iframe")
        public boolean enableOpenWebPageWithIframe;

        @SerializedName("enable_use_at_user")
        public boolean enableUseAtUser;

        @SerializedName("enable_use_timer")
        public boolean enableUseTimer;

        @SerializedName("enable_fix_chat_panel_1v1")
        public boolean enableFixChatPanel1v1;

        @SerializedName("enable_hide_other_student_video")
        public boolean enableHideOtherStudentVideo;

        @SerializedName("enable_show_new_tips_class_end")
        public boolean enableShowNewTipsClassEnd;

        @SerializedName("enable_student_show_in_out_tip")
        public boolean enableStudentShowInOutTip;

        @SerializedName("enable_student_show_user_list")
        public boolean enableStudentShowUserList;

        @SerializedName("enable_tip_assistant_in_out_room")
        public boolean enableTipAssistantInOutRoom;

        /**
         * Raw string; nothing here compares it against known values.
         */
        @SerializedName("special_customer")
        public String specialCustomer;

        @SerializedName("self_study_teach_outside")
        public boolean selfStudyTeachOutside;

        /**
         * Integer mode code with no mapping in this class; 0 when absent.
         */
        @SerializedName("invite_speak_type")
        public int inviteSpeakType;

        @SerializedName("message_student_send_max")
        public int messageStudentSendMax;

        @SerializedName("live_chat_show_group_name")
        public int liveChatShowGroupName;

        @SerializedName("live_class_switch_keep_group_new")
        public int liveClassSwitchKeepGroupNew;

        @SerializedName("live_feature_tabs")
        public String liveFeatureTabs;

        @SerializedName("live_student_feature_tabs")
        public String liveStudentFeatureTabs;

        @SerializedName("progress_bar_color")
        public String progressBarColor;

        @SerializedName("progress_text_color")
        public String progressTextColor;

        @SerializedName("self_study_teach_quickly")
        public int selfStudyTeachQuickly;

        @SerializedName("enable_student_open_mic")
        public boolean enableStudentOpenMic;

        @SerializedName("enable_float_chat_panel")
        public boolean enableFloatChatPanel;

        @SerializedName("class_live_type")
        public int classLiveType;

        @SerializedName("cloud_record_type")
        public int cloudRecordType;

        @SerializedName("industry_type")
        public int industryType;

        @SerializedName("disable_keep_alive")
        public boolean disableKeepAlive;

        @SerializedName("hide_function_doushen")
        public boolean hideFunctionDoushen;

        @SerializedName("hide_chat_user_count")
        public boolean hideChatUserCount;

        /**
         * Codec name kept as text; no validation or default is applied here.
         */
        @SerializedName("webrtc_codec")
        public String webRTCCodec;

        /**
         * Object with the broadcast "keys" string and "max_length"; see LPCustomerBroadcast.
         */
        @SerializedName("live_custom_broadcast_signal")
        public LPCustomerBroadcast customerBroadcast;

        @SerializedName("course_monitor_upload_url")
        public String courseMonitorUploadUrl;

        @SerializedName("course_monitor_fluency")
        public int courseMonitorFluency;

        //1v1黑板页数
        @SerializedName("live_1v1_blackboard_pages")
        public int live1v1BlackboardPages;

        @SerializedName("enable_upload_monitor_img")
        public boolean enableUploadMonitorImg;

        @SerializedName("enable_show_shape_append_cursor")
        public boolean enableShowShapeAppendCursor;

        @SerializedName("enable_manage_student_control_webpage")
        public boolean enableStudentOperateWebpage;

        //试听结束跳转地址
        @SerializedName("audition_end_link")
        public String auditionEndLink;

        //申请连麦超时时间
        @SerializedName("live_raise_hand_timeout")
        private int raiseHandTimeout;

        /**
         * Read-only access to raiseHandTimeout. The field is private, but Gson still sets it by
         * reflection from "live_raise_hand_timeout"; it is 0 when the key is missing.
         */
        public int getRaiseHandTimeout() {
            return raiseHandTimeout;
        }

        //MCU视频比例
        @SerializedName("mcu_video_ratio")
        public String mcuVideoRatio;

        //辅助摄像头开启时显示PPT
        @SerializedName("live_enable_show_ppt_with_assist_camera_on")
        public boolean enableShowPPTWithAssistCameraOn;

        //开启添加外接摄像头
        @SerializedName("live_enable_attach_phone_camera")
        public int enableAttachPhoneCamera;

        //开启1v1老师下讲台功能
        @SerializedName("enable_1v1_teacher_off_stage")
        public boolean enable1v1TeacherOffStage;

        //自动关闭旧主讲的音视频
        @SerializedName("live_enable_auto_close_old_presenter_media")
        public boolean enableAutoCloseOldPresenterMedia;

        @SerializedName("live_hide_student_camera")
        public int liveHideStudentCamera;

        @SerializedName("product_custom_rename")
        public String productCustomRename;

        @SerializedName("product_speak_btn_text")
        public String productSpeakBtnText;

        @SerializedName("report_email")
        public String reportEmail;

        @SerializedName("report_telephone")
        public String reportTelephone;

        @SerializedName("chat_check_expire_time_ms")
        public int chatCheckExpireTimeMS;

        /**
         * Declared as long, unlike the neighbouring int switches, so large numeric values from the
         * JSON fit without overflow.
         */
        @SerializedName("disable_play_tcp_with_ijk_lt_version")
        public long disablePlayTcpWithIjkLtVersion;

        @SerializedName("disable_live_speak_request")
        public int disableLiveSpeakRequest;

        // 绘制前是否显示轨迹
        @SerializedName("live_painter_show_trace_before_draw")
        public boolean livePainterShowTraceBeforeDraw;

        /**
         * Boolean read from "webrtc_stream_aspect_ratio"; the field name shows true is taken to
         * mean fill.
         */
        @SerializedName("webrtc_stream_aspect_ratio")
        public boolean isWebrtcStreamAspectRatioFill;

        @SerializedName("mix_stream_aspect_ratio")
        public boolean isMixStreamAspectRatioFill;

        //小班课分辨率
        @SerializedName("small_course_resolution")
        public LPCourseResolution smallCourseResolution;

        /**
         * Kept as a raw JsonObject, so its keys are not mapped to fields and must be read by name.
         */
        @SerializedName("live_definition")
        public JsonObject largeCourseResolution;

        /**
         * Untyped map of the "large_class_definition" object; values need casting when read.
         */
        @SerializedName("large_class_definition")
        public HashMap<String, Object> largeClassDefinition;

        /**
         * Enum parsed from the JSON link-type string; compare with liveTeacherPreferredLinkType
         * for the teacher side.
         */
        @SerializedName("live_student_preferred_link_type")
        public LPConstants.LPLinkType liveStudentPreferredLinkType;

        //学生默认清晰度
        @SerializedName("live_student_default_definition")
        public int liveStudentDefaultDefinition;

        /**
         * Integer code read by getDefaultDefinition(false).
         */
        @SerializedName("live_default_definition")
        public int liveDefaultDefinition;

        @SerializedName("live_tcp_foreign_proxy")
        public int liveTCPForeignProxy;

        @SerializedName("live_udp_foreign_proxy")
        public int liveUDPForeignProxy;

        @SerializedName("live_sync_ppt_video_switch")
        public int liveSyncPPTVideoSwitch;

        // 学生默认是否禁止翻页
        @SerializedName("live_student_disable_page_change_default")
        public int liveStudentDisablePageChangeDefault;

        @SerializedName("live_link_type_consistency")
        public int liveLinkTypeConsistency;

        @SerializedName("live_student_default_audio_on")
        public int liveStudentDefaultAudioOn;

        //是否隐藏用户列表
        @SerializedName("live_hide_user_list")
        public int liveHideUserList;

        //是否开启PPT翻页
        @SerializedName("enable_ppt_page_down")
        public boolean enableH5PPTPageDown;

        /**
         * Nested "room_config" object; null when absent, so check it before reading
         * enableMixStreamPad.
         */
        @SerializedName("room_config")
        public RoomConfig roomConfig;

        /**
         * Float value taken as-is from "webrtc2tcp_delay_v2"; no unit conversion or bounds are
         * applied.
         */
        @SerializedName("webrtc2tcp_delay_v2")
        public float webrtc2TcpDelayV2;

        //是否禁用动画PPT
        @SerializedName("disable_app_live_ppt_animation")
        public int PPTAnimationDisable;

        @SerializedName("shuangshi_apk_use_hardware")
        public String dualTeacherApkUseHardware;

        @SerializedName("class_end_evaluation_switch")
        public int classEndEvalutionSwitch;

        /**
         * Turns liveScreenShareDefinition into a two-level code: only 5 maps to 3, and every other
         * value maps to 2, including 0 from a missing key. For example, 4 gives 2.
         */
        public int getScreenShareDefinition() {
            if (liveScreenShareDefinition == 5) {//5是1080p
                return 3;
            }
            return 2;
        }

        /**
         * Raw definition code consumed by getScreenShareDefinition.
         */
        @SerializedName("live_screen_share_definition")
        public int liveScreenShareDefinition;

        @SerializedName("toolbox_open_url_template_webpage")
        public String toolboxOpenUrlTemplateWebpage;

        @SerializedName("message_tab_title")
        public String messageTabTitle;

        /**
         * Typed with the library's LPHorseLamp model; null when the "live_hourse_lamp" key is
         * missing.
         */
        @SerializedName("live_hourse_lamp")
        public LPHorseLamp liveHorseLamp;

        /**
         * Watermark image url and integer position; see LPWaterMark.
         */
        @SerializedName("live_watermark")
        public LPWaterMark waterMark;

        @SerializedName("ali_log_level")
        public int aliLogLevel;

        // 红包灵敏度
        @SerializedName("live_red_package_sensitivity")
        public float liveRedPackageSensitivity = 1.0F;

        @SerializedName("small_course_logo")
        public LPSmallCourseLogo smallCourseLogo;

        @SerializedName("sdk_log_url")
        public String reportSDKUrl;

        public LPServerMS ms;

        /**
         * Array rather than list; null when absent, so check it before taking its length.
         */
        @SerializedName("award_config")
        public LPAwardConfig[] awardConfig;

        //webview化ppt链接
        @SerializedName(value = "whiteboard_webview_url")
        public String livePPTWebViewUrl;

        @SerializedName("live_enable_switch_cdn_resolution")
        public boolean liveEnableSwitchCdnResolution;

        //默认CDN清晰度
        @SerializedName("live_default_cdn_resolution")
        public int liveDefaultCdnResolution;

        @SerializedName("live_default_mix_template")
        public String liveDefaultMixTemplate;

        @SerializedName("enable_switch_room_layout")
        public boolean enableSwitchRoomLayout;

        @SerializedName("enable_operate_all_mic")
        public boolean enableOperateAllMic;

        @SerializedName("enable_forbid_raise_hand")
        public boolean enableForbidRaiseHand;

        @SerializedName("can_whisper_teacher_in_forbid_all_mode")
        public int canWisperTeacherInForbidAllMode;

        @SerializedName("enable_strengthen_speaking_style")
        public boolean enableStrengthenSpeakingStyle;

        // 黑板页数
        @SerializedName("live_blackboard_pages")
        public int liveBlackboardPages;

        @SerializedName("enable_assistant_show_horse_lamp")
        public boolean enableAssistantShowHorseLamp;

        //是否允许助教切换主讲
        @SerializedName("live_enable_assistant_turn_presenter")
        public boolean enableAssistantTurnPresenter;

        @SerializedName("enable_live_room_send_chat_virtual_chat")
        public boolean enableLiveRoomSendVirtualChat;

        //媒体实时屏蔽功能的控制
        @SerializedName("media_block_config")
        public List<Map<String, Object>> lpMediaBlockConfig;

        /**
         * Integer duration paired with packetLossRate and lossRateBoundary; no unit or relation
         * among them is enforced here.
         */
        @SerializedName("live_packet_loss_duration")
        public int packetLossDuration;

        @SerializedName("live_packet_loss_rate_level")
        public LPPacketLossRate packetLossRate;

        @SerializedName("loss_rate_boundary")
        public int lossRateBoundary;

        /**
         * Audio/video buffer settings from the "av" object; see LPAVConfig.
         */
        @SerializedName("av")
        public LPAVConfig avConfig;

        @SerializedName("live_admin_label")
        public String assistantLabel;

        @SerializedName("live_teacher_label")
        public String teacherLabel;

        @SerializedName("enable_sign_in")
        public boolean enableSignIn;

        @SerializedName("display_accumulate_users")
        public int displayAccumulateUsers;

        //是否开启分享
        public boolean enableShare;

        @SerializedName("large_class_live_background_url")
        public String largeClassLiveBackgroundUrl;

        @SerializedName("not_star_student_interface_type")
        public String notStarStudentInterfaceType;

        @SerializedName("auto_grant_active_student_brush")
        public boolean autoGrantActiveStudentBrush;

        @SerializedName("broadcast_trigger_speed")
        public int broadcastTriggerSpeed;

        @SerializedName("dashboard_log_upload_url")
        public String dashboardLogUploadUrl;

        @SerializedName("enable_app_screen_share")
        public boolean enableAppScreenShare;

        @SerializedName("enable_assistant_roll_call")
        public boolean enableAssistantRollCall;

        @SerializedName("enable_assistant_start_class")
        public int enableAssistantStartClass;

        @SerializedName("enable_beauty")
        public boolean enableBeauty;

        @SerializedName("enable_double_teacher_pull_not_star_student")
        public boolean enableDoubleTeacherPullNotStartStudent;

        @SerializedName("enable_double_teacher_student_self_open_mic")
        public String enableDoubleTeacherStudentSelfOpenMic;

        @SerializedName("enable_live_question_answer")
        public int enableLiveQuestionAnswer;

        @SerializedName("enable_live_sell_recommend_product_popup")
        public boolean enableLiveSellrecommendProductPopup;

        @SerializedName("enable_red_packet")
        public int enableRedPacket;

        @SerializedName("enable_sell_live_student_speak")
        public boolean enableSellLiveStudentSpeak;

        @SerializedName("enable_shopping_cart_default_show")
        public boolean enableShoppingCartDefaultShow;

        @SerializedName("enable_switch_mirror_mode")
        public boolean enableSwitchMirrorMode;

        @SerializedName("enable_use_screen_share")
        public boolean enableUseScreenShare;

        @SerializedName("live_room_broadcast")
        public boolean liveRoomBroadcast;

        @SerializedName("live_teacher_preferred_link_type")
        public LPConstants.LPLinkType liveTeacherPreferredLinkType;

        @SerializedName("max_redpackage_count")
        public int maxRedPacketCount;

        // 学生取学生默认清晰度，否则取默认清晰度
        public LPConstants.LPResolutionType getDefaultDefinition(boolean isStudent) {
            int definition = isStudent ? liveStudentDefaultDefinition : liveDefaultDefinition;
            switch (definition) {
                case 2:
                    return LPConstants.LPResolutionType.HIGH;
                case 3:
                    return LPConstants.LPResolutionType._540;
                case 4:
                    return LPConstants.LPResolutionType._720;
                case 5:
                    return LPConstants.LPResolutionType._1080;
                default:
                    return LPConstants.LPResolutionType.LOW;
            }
        }

        /**
         * Dual stream needs both the switch and a positive low-stream height. For example,
         * enableUseDualStream true with a height of 0 gives false, and a height of 180 with the
         * switch off also gives false.
         */
        public boolean shouldUseDualStream() {
            return enableUseDualStream && videoStreamLowHeight > 0;
        }

    }

    /**
     * Buffer tuning for TCP and UDP playback (step, max, default) and for speaking, all stored as
     * floats. The class imposes no ordering between the values, such as default at or below max.
     */
    public static class LPAVConfig {
        @SerializedName("buffer_tcp_step")
        public float bufferTcpStep;

        @SerializedName("buffer_tcp_max")
        public float bufferTcpMax;

        @SerializedName("buffer_tcp_default")
        public float bufferTcpDefault;

        @SerializedName("buffer_udp_step")
        public float bufferUdpStep;

        @SerializedName("buffer_udp_max")
        public float bufferUdpMax;

        @SerializedName("buffer_udp_default")
        public float bufferUdpDefault;

        @SerializedName("buffer_speaking")
        public float bufferSpeaking;

        /**
         * Int mapped from "live_stream_index_unchanged"; used as stored, with no boolean
         * conversion.
         */
        @SerializedName("live_stream_index_unchanged")
        public int indexChange;
    }

    /**
     * Parent room block with the same class_data/user_data keys as the root, so LPRoomInfo is
     * reused for the parent's room description.
     */
    public static class LPParentRoomInfo {
        @SerializedName("class_data")
        public LPRoomInfo parentRoomInfo;

        @SerializedName("user_data")
        public LPEnterRoomParentUser enterRoomParentUser;
    }

    /**
     * Parent-room user: identity fields like LPEnterRoomUser plus a room id and token of its own,
     * but without ext_info, organisation or audition fields.
     */
    public static class LPEnterRoomParentUser {
        @SerializedName("group_id")
        public int groupId;

        @SerializedName("room_id")
        public String roomId;

        @SerializedName("token")
        public String token;

        @SerializedName("user_avatar")
        public String avatar;

        @SerializedName("user_name")
        public String name;

        @SerializedName("user_role")
        public LPConstants.LPUserType type;

        @SerializedName("user_number")
        public String number;
    }

    /**
     * One sub-room entry: its group id and the URL used to enter it.
     */
    public static class LPSubRoomModel {
        @SerializedName("group_id")
        public int groupId;

        @SerializedName("enter_url")
        public String enterUrl;
    }

    /**
     * Entering user's profile. The role is parsed into LPConstants.LPUserType, and group_id
     * defaults to 0 when missing.
     */
    public static class LPEnterRoomUser {
        @SerializedName("group_id")
        public int groupId;

        @SerializedName("user_role")
        public LPConstants.LPUserType type;

        @SerializedName("user_name")
        public String name;

        @SerializedName("user_avatar")
        public String avatar;

        @SerializedName("user_number")
        public String number;

        /**
         * Extra info kept as an opaque string; it is not parsed here.
         */
        @SerializedName("ext_info")
        public String extraInfo;

        @SerializedName("is_org_user")
        public boolean isOrganizationUser;

        /**
         * Audition flag stored as an int, not a boolean; callers compare it numerically.
         */
        @SerializedName("is_audition")
        public int isAudition;

        /**
         * Integer duration paired with isAudition; no unit is fixed here.
         */
        @SerializedName("audition_duration")
        public int auditionDuration;
    }

    public static class LPServerMS {
        public String ip;

        public int port;

        public List<LPIpAddress> proxy;

        public String url;

        @SerializedName("wss_ip")
        public String wssIp;

        @SerializedName("wss_port")
        public int wssPort;
    }

    /**
     * Loading-screen branding. Keys "loading", "url", "url2x" and "background" map to the loading
     * URL, the custom icon at two densities, and the background.
     */
    public static class LPSmallCourseLogo {
        @SerializedName("loading")
        public String loadingUrl;

        @SerializedName("url")
        public String loadingCustomIconUrl;

        @SerializedName("url2x")
        public String loadingCustomIconUrl2x;

        @SerializedName("background")
        public String loadingBgUrl;

    }

    /**
     * Video encoding profile: width, height, bitrate and frames per second as ints; only
     * framePerSecond has a renamed key.
     */
    public static class LPCourseResolution {
        public int width;
        public int height;
        public int bitrate;

        @SerializedName("frame_per_second")
        public int framePerSecond;
    }

    /**
     * Watermark image URL and an integer position code, matched by their field names.
     */
    public static class LPWaterMark {
        public String url;

        public int pos;
    }

    /**
     * Broadcast key string and a max length; keys stays a single raw string and is not split here.
     */
    public static class LPCustomerBroadcast {
        public String keys;

        @SerializedName("max_length")
        public int maxLength;
    }
}
