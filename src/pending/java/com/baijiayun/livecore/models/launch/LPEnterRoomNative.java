package com.baijiayun.livecore.models.launch;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livebase.models.LPIpAddress;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uo.n_2;

import vo.c_2;

/**
 * Plain data holder with public fields and no logic. The nested static types below give the shape
 * of its nested parts. Every field may be null or zero when the matching data was not set, so
 * readers must check before use.
 */
public class LPEnterRoomNative {

    @c_2("class_data")
    public LPRoomInfo roomInfo;

    @c_2("partner_id")
    public String partnerId;

    @c_2("user_data")
    public LPEnterRoomUser userData;

    @c_2("special_environment")
    public String specialEnvironment;

    /**
     * 合作方配置
     */
    @c_2("partner_config")
    public n_2 partnerConfig;

    @c_2("parent_room_enter_info")
    public LPParentRoomInfo parentRoomInfo;

    @c_2("token")
    public String token;

    //小班课所有子教室的部分信息
    @c_2("sub_room_list")
    public List<LPSubRoomModel> subRoomList;

    public static class RoomConfig {
        @c_2("enable_mix_stream_pad")
        public int enableMixStreamPad;
    }

    public static class LPPacketLossRate {
        public List<Integer> packetLossRateLevel;
    }

    /**
     * partner config 配置
     */
    public static class LPPartnerConfig {
        /**
         * 是否以视频为主
         */
        @c_2("is_video_main")
        public int isVideoMain;

        /**
         * 双师视频低流高度
         */
        @c_2("dual_teacher_video_stream_low_height")
        public int dualTeacherVideoStreamLowHeight;

        /**
         * 双师是否显示本地窗口
         */
        @c_2("enable_display_local_windows")
        public boolean dualTeacherEnableDisplayLocalWindow;

        /**
         * 是否支持1080p
         */
        @c_2("support_1080p")
        public boolean support1080p = true;

        /**
         * Starts as true, like support1080p above. Turning it off needs an explicit false.
         */
        @c_2("support_720p")
        public boolean support720p = true;

        @c_2("double_teacher_classroom_background_img")
        public String doubleTeacherClassroomBackgroundImg;

        @c_2("double_teacher_gallery_layout_list")
        public String doubleTeacherGalleryLayoutList;

        @c_2("ms_config")
        public Map<Object, Object> msConfig;

        @c_2("cdn_host_default")
        public String defaultPicHost;

        @c_2("cdn_host_fallbacks")
        public List<String> backupPicHosts;

        @c_2("chat_identity_in_h5")
        public boolean distinguishChatIdentity;

        @c_2("hide_bjy_support_message")
        public int hideBJYSupportMessage;

        @c_2("customer_support_message")
        public String customerDefaultExceptionMessage;

        /**
         * 文档大小上限
         */
        @c_2("live_document_max_size")
        public int documentMaxSize;

        /*
         * 是否允许切换主讲
         */
        @c_2("can_change_presenter")
        public int isEnableSwitchPresenter;

        @c_2("live_can_whisper")
        public int isLiveCanWhisper;

        @c_2("enable_prevent_screen_capture")
        public int enablePreventScreenCapture;

        /*
         * 预打开文档
         */
        @c_2("enable_pre_open_document")
        public int enablePreOpenDoc;

        @c_2("use_secret_cloud_record")
        public boolean useSecretCloudRecord;

        @c_2("use_secret_msg_send_forbid")
        public boolean useSecretMsgSendForbid;

        @c_2("enable_turn_off_all_active_users")
        public boolean enableTurnOffAllActiveUsers;

        @c_2("enable_use_race_answer")
        public boolean enableUseRaceAnswer;

        @c_2("enable_use_answer")
        public boolean enableUseAnswer;

        @c_2("enable_use_homework")
        public int enableUseHomeWork;

        @c_2("enable_tip_on_off_stage_mic")
        public boolean enableTipOnOffStageMic;

        @c_2("enable_teacher_switch_back_camera")
        public boolean enableTeacherSwitchBackCamera;

        @c_2("disable_drawing_doodle_in_handwriting_style")
        public boolean disableDrawingDoodleInHandwritingStyle;

        @c_2("enable_hide_student_phone_number")
        public boolean enableHideStudentPhoneNumber;

        @c_2("enable_upload_zip_h5_ppt")
        public int enableUploadZipH5PPT;

        @c_2("enable_use_snippet")
        public boolean enableUseSnippet;

        @c_2("enable_generate_course_exp")
        public int enableGenerateCourseExp;

        @c_2("enable_live_sell_interation_like")
        public boolean enableLiveSellInteractionLike;

        @c_2("enable_live_sell_interation_gift")
        public boolean enableLiveSellInteractionGift;

        @c_2("enable_live_sell_user_public_button")
        public boolean enableLiveSellUserPublicButton;

        @c_2("enable_live_sell_share_button_hide")
        public boolean enableLiveSellShareButtonHide;

        @c_2("enable_product_link_click_data_report")
        public boolean enableProductLinkClickDataReport;

        @c_2("enable_image_show_as_doc")
        public boolean enableImageShowAsDoc;

        @c_2("enable_auto_video_fullscreen")
        public boolean isEnableAutoVideoFullscreen;

        // 同步ppt页面和状态
        @c_2("enable_synchronize_ppt_status")
        public boolean enableSynchronizePPTStatus;

        // 同步网页
        @c_2("enable_webpage_synchronize")
        public boolean enableWebpageSynchronize;

        // 是否禁止聊天发送图片
        @c_2("disable_live_chat_image")
        public boolean disableLiveChatImage;

        // 是否允许擦除老师笔迹
        @c_2("enable_erase_teacher_paint")
        public boolean enableEraseTeacherPaint;

        // 是否开启学生涂鸦画笔
        @c_2("enable_student_operate_paint")
        public boolean enableStudentOperatePaint;

        // 是否启用大小流
        @c_2("enable_use_dual_stream")
        public boolean enableUseDualStream;

        //是否隐藏录制状态
        @c_2("live_hide_record_status")
        public int liveHideRecordStatus;

        @c_2("template_name")
        public LPConstants.TemplateType templateName;

        @c_2("video_stream_low_height")
        public int videoStreamLowHeight;

        @c_2("video_stream_low_ratio")
        public int videoStreamLowRatio;

        @c_2("pure_webrtc_large_class")
        public int pureWebrtcLargeClass;

        //试听结束提示
        @c_2("audition_end_tip")
        public String auditionEndTip;

        @c_2("custom_expression")
        public List<LPExpressionModel> expressions;

        //下课后生成回放
        @c_2("generate_playback_after_class")
        public boolean generatePlaybackAfterClass;

        //长期课下课后生成回放
        @c_2("generate_playback_after_class_for_long_term")
        public boolean generatePlaybackAfterClassForLongTerm;

        // 多白板
        @c_2("enable_multi_whiteboard")
        public String enableMultiWhiteboard;

        @c_2("enable_kick_out")
        public int enableKickOut;

        @c_2("disable_live_grant_student_brush")
        public int liveDisableGrantStudentBrush;

        /**
         * Only the exact value 1 turns translation on; 0, 2 or any other number counts as off.
         */
        public boolean isEnableChatTranslation() {
            return enableLiveChatTranslation == 1;
        }

        @c_2("enable_live_chat_translation")
        public int enableLiveChatTranslation;

        @c_2("default_translate_language")
        public String defaultTranslateLanguage;

        @c_2("default_translate_language_stu")
        public String defaultTranslateLanguageStu;

        @c_2("enable_study_report")
        public boolean enableStudyReport;

        @c_2("auto_show_study_report")
        public boolean autoShowStudyReport;

        @c_2("auto_close_answer_result")
        public boolean autoCloseAnswerResult;

        @c_2("auto_cloud_record_on_start_time")
        public boolean autoCloudRecordOnStartTime;

        @c_2("enable_use_webpage")
        public boolean enableUseWebpage;
        /**
         * Parsed by getLiveCustomWebpageSize(), which expects two numbers separated by an ASCII or
         * full-width comma. Format changes must keep that parser in step.
         */
        @c_2("liveapp_custom_webpage_size")
        public String liveCustomWebpageSize;
        /**
         * Parsed by getLiveCustomWebpagePosition(), with the same two-number format as the size
         * string.
         */
        @c_2("liveapp_custom_webpage_position")
        public String liveCustomWebpagePosition;
        /**
         * Parsed by getLiveCustomWebpageSizePortrait(); an empty value falls back to [1, 1].
         */
        @c_2("liveapp_custom_webpage_size_portrait")
        public String liveCustomWebpageSizePortrait;
        /**
         * Parsed by getLiveCustomWebpagePositionPortrait(); an empty value falls back to [0, 0].
         */
        @c_2("liveapp_custom_webpage_position_portrait")
        public String liveCustomWebpagePositionPortrait;
        @c_2("enable_video_preview_before_class")
        public boolean enableVideoPreviewBeforeClass;
        /***
         * 课堂最大发言人数
         */
        @c_2("live_max_speakers")
        public int liveMaxSpeakers = -1;

        /**
         * True only when "cloud_record" is one of the comma-separated entries of
         * disableLiveRoomBottomMenus; null or empty input gives false. Entries are compared
         * exactly, so "chat,cloud_record" gives true, while "chat, cloud_record" (leading space)
         * and "Cloud_Record" give false.
         */
        public boolean disableRecordStatus() {
            if (TextUtils.isEmpty(disableLiveRoomBottomMenus)) {
                return false;
            }
            // Splits on the ASCII comma only, unlike the webpage parsers below, which also accept
            // the full-width comma.
            return Arrays.asList(disableLiveRoomBottomMenus.split(",")).contains("cloud_record");
        }

        /**
         * 禁用的直播间底部菜单
         * 使用","分隔各个菜单key
         * cloud_record-关闭云录制提示
         */
        @c_2("disable_live_room_bottom_menus")
        public String disableLiveRoomBottomMenus;

        @c_2("student_pre_enter_time")
        public int studentPreEnterTime;

        @c_2("enable_show_others_award")
        public boolean enableShowOthersAward;

        /**
         * Reads liveCustomWebpagePosition as "x,y" into two floats; for example, "0.25,0.5" gives
         * [0.25, 0.5]. Null or empty input gives [0, 0], and so does input that still has one part
         * after both splits, such as "0.5". Parts after the second are ignored, so "0.1,0.2,0.3"
         * gives [0.1, 0.2].
         */
        public float[] getLiveCustomWebpagePosition() {
            float[] arr = new float[2];
            if (TextUtils.isEmpty(liveCustomWebpagePosition)) {
                arr[0] = arr[1] = 0;
            } else {
                String[] ps = liveCustomWebpagePosition.split(",");
                // Falls back to the full-width comma only when the ASCII split gives fewer than
                // two parts, so one string cannot mix both separators. For example, "0.1，0.2,0.3"
                // splits on the ASCII comma into "0.1，0.2" and "0.3", and the first part then
                // fails to parse.
                if (ps.length < 2) {//兼容中文逗号
                    ps = liveCustomWebpagePosition.split("，");
                }
                if (ps.length < 2) {
                    arr[0] = arr[1] = 0;
                } else {
                    // Float.parseFloat ignores surrounding spaces but throws NumberFormatException
                    // on any other non-numeric text, such as "0.5px". Nothing here catches it, so
                    // a malformed value surfaces in the caller.
                    arr[0] = Float.parseFloat(ps[0]);
                    arr[1] = Float.parseFloat(ps[1]);
                }
            }
            return arr;
        }

        /**
         * Same rules as getLiveCustomWebpagePosition, applied to the portrait string: [0, 0] when
         * empty or single-part, and an exception on non-numeric parts.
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
         * Parses the same way as the position getters, but null, empty or single-part input gives
         * [1, 1] instead of [0, 0]. For example, "0.6,0.4" gives [0.6, 0.4] and "" gives [1, 1].
         * Keep the two defaults apart when changing either.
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
         * Portrait counterpart of getLiveCustomWebpageSize: [1, 1] when empty or single-part, and
         * an exception on non-numeric parts.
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
        @c_2("live_enable_use_hand_writing_board")
        public boolean liveEnableUseHandWritingBoard;

        // 是否用iframe打开网页
        @c_2("toolbox_open_url_enable_open_by_iframe")
        public boolean enableOpenWebPageWithIframe;

        @c_2("enable_use_at_user")
        public boolean enableUseAtUser;

        @c_2("enable_use_timer")
        public boolean enableUseTimer;

        @c_2("enable_fix_chat_panel_1v1")
        public boolean enableFixChatPanel1v1;

        @c_2("enable_hide_other_student_video")
        public boolean enableHideOtherStudentVideo;

        @c_2("enable_show_new_tips_class_end")
        public boolean enableShowNewTipsClassEnd;

        @c_2("enable_student_show_in_out_tip")
        public boolean enableStudentShowInOutTip;

        @c_2("enable_student_show_user_list")
        public boolean enableStudentShowUserList;

        @c_2("enable_tip_assistant_in_out_room")
        public boolean enableTipAssistantInOutRoom;

        @c_2("special_customer")
        public String specialCustomer;

        @c_2("self_study_teach_outside")
        public boolean selfStudyTeachOutside;

        @c_2("invite_speak_type")
        public int inviteSpeakType;

        @c_2("message_student_send_max")
        public int messageStudentSendMax;

        @c_2("live_chat_show_group_name")
        public int liveChatShowGroupName;

        @c_2("live_class_switch_keep_group_new")
        public int liveClassSwitchKeepGroupNew;

        @c_2("live_feature_tabs")
        public String liveFeatureTabs;

        @c_2("live_student_feature_tabs")
        public String liveStudentFeatureTabs;

        @c_2("progress_bar_color")
        public String progressBarColor;

        @c_2("progress_text_color")
        public String progressTextColor;

        @c_2("self_study_teach_quickly")
        public int selfStudyTeachQuickly;

        @c_2("enable_student_open_mic")
        public boolean enableStudentOpenMic;

        @c_2("enable_float_chat_panel")
        public boolean enableFloatChatPanel;

        @c_2("class_live_type")
        public int classLiveType;

        @c_2("cloud_record_type")
        public int cloudRecordType;

        @c_2("industry_type")
        public int industryType;

        @c_2("disable_keep_alive")
        public boolean disableKeepAlive;

        @c_2("hide_function_doushen")
        public boolean hideFunctionDoushen;

        @c_2("hide_chat_user_count")
        public boolean hideChatUserCount;

        @c_2("webrtc_codec")
        public String webRTCCodec;

        @c_2("live_custom_broadcast_signal")
        public LPCustomerBroadcast customerBroadcast;

        @c_2("course_monitor_upload_url")
        public String courseMonitorUploadUrl;

        @c_2("course_monitor_fluency")
        public int courseMonitorFluency;

        //1v1黑板页数
        @c_2("live_1v1_blackboard_pages")
        public int live1v1BlackboardPages;

        @c_2("enable_upload_monitor_img")
        public boolean enableUploadMonitorImg;

        @c_2("enable_show_shape_append_cursor")
        public boolean enableShowShapeAppendCursor;

        @c_2("enable_manage_student_control_webpage")
        public boolean enableStudentOperateWebpage;

        //试听结束跳转地址
        @c_2("audition_end_link")
        public String auditionEndLink;

        //申请连麦超时时间
        @c_2("live_raise_hand_timeout")
        private int raiseHandTimeout;

        /**
         * raiseHandTimeout is private, so outside code can only read it through this getter and
         * cannot assign it.
         */
        public int getRaiseHandTimeout() {
            return raiseHandTimeout;
        }

        //MCU视频比例
        @c_2("mcu_video_ratio")
        public String mcuVideoRatio;

        //辅助摄像头开启时显示PPT
        @c_2("live_enable_show_ppt_with_assist_camera_on")
        public boolean enableShowPPTWithAssistCameraOn;

        //开启添加外接摄像头
        @c_2("live_enable_attach_phone_camera")
        public int enableAttachPhoneCamera;

        //开启1v1老师下讲台功能
        @c_2("enable_1v1_teacher_off_stage")
        public boolean enable1v1TeacherOffStage;

        //自动关闭旧主讲的音视频
        @c_2("live_enable_auto_close_old_presenter_media")
        public boolean enableAutoCloseOldPresenterMedia;

        @c_2("live_hide_student_camera")
        public int liveHideStudentCamera;

        @c_2("product_custom_rename")
        public String productCustomRename;

        @c_2("product_speak_btn_text")
        public String productSpeakBtnText;

        @c_2("report_email")
        public String reportEmail;

        @c_2("report_telephone")
        public String reportTelephone;

        @c_2("chat_check_expire_time_ms")
        public int chatCheckExpireTimeMS;

        @c_2("disable_play_tcp_with_ijk_lt_version")
        public long disablePlayTcpWithIjkLtVersion;

        @c_2("disable_live_speak_request")
        public int disableLiveSpeakRequest;

        // 绘制前是否显示轨迹
        @c_2("live_painter_show_trace_before_draw")
        public boolean livePainterShowTraceBeforeDraw;

        @c_2("webrtc_stream_aspect_ratio")
        public boolean isWebrtcStreamAspectRatioFill;

        @c_2("mix_stream_aspect_ratio")
        public boolean isMixStreamAspectRatioFill;

        //小班课分辨率
        @c_2("small_course_resolution")
        public LPCourseResolution smallCourseResolution;

        @c_2("live_definition")
        public n_2 largeCourseResolution;

        @c_2("large_class_definition")
        public HashMap<String, Object> largeClassDefinition;

        @c_2("live_student_preferred_link_type")
        public LPConstants.LPLinkType liveStudentPreferredLinkType;

        //学生默认清晰度
        @c_2("live_student_default_definition")
        public int liveStudentDefaultDefinition;

        @c_2("live_default_definition")
        public int liveDefaultDefinition;

        @c_2("live_tcp_foreign_proxy")
        public int liveTCPForeignProxy;

        @c_2("live_udp_foreign_proxy")
        public int liveUDPForeignProxy;

        @c_2("live_sync_ppt_video_switch")
        public int liveSyncPPTVideoSwitch;

        // 学生默认是否禁止翻页
        @c_2("live_student_disable_page_change_default")
        public int liveStudentDisablePageChangeDefault;

        @c_2("live_link_type_consistency")
        public int liveLinkTypeConsistency;

        @c_2("live_student_default_audio_on")
        public int liveStudentDefaultAudioOn;

        //是否隐藏用户列表
        @c_2("live_hide_user_list")
        public int liveHideUserList;

        //是否开启PPT翻页
        @c_2("enable_ppt_page_down")
        public boolean enableH5PPTPageDown;

        @c_2("room_config")
        public RoomConfig roomConfig;

        @c_2("webrtc2tcp_delay_v2")
        public float webrtc2TcpDelayV2;

        //是否禁用动画PPT
        @c_2("disable_app_live_ppt_animation")
        public int PPTAnimationDisable;

        @c_2("shuangshi_apk_use_hardware")
        public String dualTeacherApkUseHardware;

        @c_2("class_end_evaluation_switch")
        public int classEndEvalutionSwitch;

        /**
         * Returns 3 only when liveScreenShareDefinition is exactly 5. Every other value, including
         * 0 when the field was never assigned, returns 2.
         */
        public int getScreenShareDefinition() {
            if (liveScreenShareDefinition == 5) {//5是1080p
                return 3;
            }
            return 2;
        }

        @c_2("live_screen_share_definition")
        public int liveScreenShareDefinition;

        @c_2("toolbox_open_url_template_webpage")
        public String toolboxOpenUrlTemplateWebpage;

        @c_2("message_tab_title")
        public String messageTabTitle;

        @c_2("live_hourse_lamp")
        public LPHorseLamp liveHorseLamp;

        @c_2("live_watermark")
        public LPWaterMark waterMark;

        @c_2("ali_log_level")
        public int aliLogLevel;

        // 红包灵敏度
        @c_2("live_red_package_sensitivity")
        public float liveRedPackageSensitivity = 1.0F;

        @c_2("small_course_logo")
        public LPSmallCourseLogo smallCourseLogo;

        @c_2("sdk_log_url")
        public String reportSDKUrl;

        public LPServerMS ms;

        @c_2("award_config")
        public LPAwardConfig[] awardConfig;

        //webview化ppt链接
        @c_2(value = "whiteboard_webview_url")
        public String livePPTWebViewUrl;

        @c_2("live_enable_switch_cdn_resolution")
        public boolean liveEnableSwitchCdnResolution;

        //默认CDN清晰度
        @c_2("live_default_cdn_resolution")
        public int liveDefaultCdnResolution;

        @c_2("live_default_mix_template")
        public String liveDefaultMixTemplate;

        @c_2("enable_switch_room_layout")
        public boolean enableSwitchRoomLayout;

        @c_2("enable_operate_all_mic")
        public boolean enableOperateAllMic;

        @c_2("enable_forbid_raise_hand")
        public boolean enableForbidRaiseHand;

        @c_2("can_whisper_teacher_in_forbid_all_mode")
        public int canWisperTeacherInForbidAllMode;

        @c_2("enable_strengthen_speaking_style")
        public boolean enableStrengthenSpeakingStyle;

        // 黑板页数
        @c_2("live_blackboard_pages")
        public int liveBlackboardPages;

        @c_2("enable_assistant_show_horse_lamp")
        public boolean enableAssistantShowHorseLamp;

        //是否允许助教切换主讲
        @c_2("live_enable_assistant_turn_presenter")
        public boolean enableAssistantTurnPresenter;

        @c_2("enable_live_room_send_chat_virtual_chat")
        public boolean enableLiveRoomSendVirtualChat;

        //媒体实时屏蔽功能的控制
        @c_2("media_block_config")
        public List<Map<String, Object>> lpMediaBlockConfig;

        @c_2("live_packet_loss_duration")
        public int packetLossDuration;

        @c_2("live_packet_loss_rate_level")
        public LPPacketLossRate packetLossRate;

        @c_2("loss_rate_boundary")
        public int lossRateBoundary;

        @c_2("av")
        public LPAVConfig avConfig;

        @c_2("live_admin_label")
        public String assistantLabel;

        @c_2("live_teacher_label")
        public String teacherLabel;

        @c_2("enable_sign_in")
        public boolean enableSignIn;

        @c_2("display_accumulate_users")
        public int displayAccumulateUsers;

        //是否开启分享
        public boolean enableShare;

        @c_2("large_class_live_background_url")
        public String largeClassLiveBackgroundUrl;

        @c_2("not_star_student_interface_type")
        public String notStarStudentInterfaceType;

        @c_2("auto_grant_active_student_brush")
        public boolean autoGrantActiveStudentBrush;

        @c_2("broadcast_trigger_speed")
        public int broadcastTriggerSpeed;

        @c_2("dashboard_log_upload_url")
        public String dashboardLogUploadUrl;

        @c_2("enable_app_screen_share")
        public boolean enableAppScreenShare;

        @c_2("enable_assistant_roll_call")
        public boolean enableAssistantRollCall;

        @c_2("enable_assistant_start_class")
        public int enableAssistantStartClass;

        @c_2("enable_beauty")
        public boolean enableBeauty;

        @c_2("enable_double_teacher_pull_not_star_student")
        public boolean enableDoubleTeacherPullNotStartStudent;

        @c_2("enable_double_teacher_student_self_open_mic")
        public String enableDoubleTeacherStudentSelfOpenMic;

        @c_2("enable_live_question_answer")
        public int enableLiveQuestionAnswer;

        @c_2("enable_live_sell_recommend_product_popup")
        public boolean enableLiveSellrecommendProductPopup;

        @c_2("enable_red_packet")
        public int enableRedPacket;

        @c_2("enable_sell_live_student_speak")
        public boolean enableSellLiveStudentSpeak;

        @c_2("enable_shopping_cart_default_show")
        public boolean enableShoppingCartDefaultShow;

        @c_2("enable_switch_mirror_mode")
        public boolean enableSwitchMirrorMode;

        @c_2("enable_use_screen_share")
        public boolean enableUseScreenShare;

        @c_2("live_room_broadcast")
        public boolean liveRoomBroadcast;

        @c_2("live_teacher_preferred_link_type")
        public LPConstants.LPLinkType liveTeacherPreferredLinkType;

        @c_2("max_redpackage_count")
        public int maxRedPacketCount;

        // 学生取学生默认清晰度，否则取默认清晰度
        public LPConstants.LPResolutionType getDefaultDefinition(boolean isStudent) {
            int definition = isStudent ? liveStudentDefaultDefinition : liveDefaultDefinition;
            // Codes 2 to 5 map to HIGH, _540, _720 and _1080. Every other value, including 0, 1
            // and negatives, falls to LOW. An int field that was never assigned holds 0, so it
            // yields LOW.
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
         * Both conditions must hold: the flag alone is not enough when videoStreamLowHeight is 0
         * or negative. For example, a flag of true with a height of 0 gives false.
         */
        public boolean shouldUseDualStream() {
            return enableUseDualStream && videoStreamLowHeight > 0;
        }

    }

    /**
     * Buffer values grouped by transport: a step, a maximum and a default each for TCP and for
     * UDP, plus one speaking value. Nothing here checks that a default lies between 0 and its
     * maximum.
     */
    public static class LPAVConfig {
        @c_2("buffer_tcp_step")
        public float bufferTcpStep;

        @c_2("buffer_tcp_max")
        public float bufferTcpMax;

        @c_2("buffer_tcp_default")
        public float bufferTcpDefault;

        @c_2("buffer_udp_step")
        public float bufferUdpStep;

        @c_2("buffer_udp_max")
        public float bufferUdpMax;

        @c_2("buffer_udp_default")
        public float bufferUdpDefault;

        @c_2("buffer_speaking")
        public float bufferSpeaking;

        @c_2("live_stream_index_unchanged")
        public int indexChange;
    }

    /**
     * Pairs the parent room's LPRoomInfo with its user data, mirroring the outer roomInfo and
     * userData pair. The user type here is LPEnterRoomParentUser, which adds roomId and token.
     */
    public static class LPParentRoomInfo {
        @c_2("class_data")
        public LPRoomInfo parentRoomInfo;

        @c_2("user_data")
        public LPEnterRoomParentUser enterRoomParentUser;
    }

    /**
     * Like LPEnterRoomUser but with roomId and token added, and without extraInfo or the audition
     * fields. The two types are not interchangeable.
     */
    public static class LPEnterRoomParentUser {
        @c_2("group_id")
        public int groupId;

        @c_2("room_id")
        public String roomId;

        @c_2("token")
        public String token;

        @c_2("user_avatar")
        public String avatar;

        @c_2("user_name")
        public String name;

        @c_2("user_role")
        public LPConstants.LPUserType type;

        @c_2("user_number")
        public String number;
    }

    /**
     * Holds the group id and the entry URL of one sub room. Several entries may appear in
     * subRoomList; nothing here checks groupId for duplicates.
     */
    public static class LPSubRoomModel {
        @c_2("group_id")
        public int groupId;

        @c_2("enter_url")
        public String enterUrl;
    }

    /**
     * isAudition is an int rather than a boolean, and auditionDuration sits beside it. Both start
     * at 0 until assigned.
     */
    public static class LPEnterRoomUser {
        @c_2("group_id")
        public int groupId;

        @c_2("user_role")
        public LPConstants.LPUserType type;

        @c_2("user_name")
        public String name;

        @c_2("user_avatar")
        public String avatar;

        @c_2("user_number")
        public String number;

        @c_2("ext_info")
        public String extraInfo;

        @c_2("is_org_user")
        public boolean isOrganizationUser;

        @c_2("is_audition")
        public int isAudition;

        @c_2("audition_duration")
        public int auditionDuration;
    }

    /**
     * Holds a plain ip/port pair and a separate wssIp/wssPort pair, plus a url and a proxy list.
     * The int ports start at 0 until assigned, so 0 means no port was set.
     */
    public static class LPServerMS {
        public String ip;

        public int port;

        public List<LPIpAddress> proxy;

        public String url;

        @c_2("wss_ip")
        public String wssIp;

        @c_2("wss_port")
        public int wssPort;
    }

    /**
     * Four independent URL strings; any of them may be null, and none depends on another.
     */
    public static class LPSmallCourseLogo {
        @c_2("loading")
        public String loadingUrl;

        @c_2("url")
        public String loadingCustomIconUrl;

        @c_2("url2x")
        public String loadingCustomIconUrl2x;

        @c_2("background")
        public String loadingBgUrl;

    }

    /**
     * All four values are plain ints that start at 0. Nothing here checks that width, height,
     * bitrate or framePerSecond is positive.
     */
    public static class LPCourseResolution {
        public int width;
        public int height;
        public int bitrate;

        @c_2("frame_per_second")
        public int framePerSecond;
    }

    /**
     * pos is a plain int that starts at 0; nothing here limits its range.
     */
    public static class LPWaterMark {
        public String url;

        public int pos;
    }

    /**
     * keys is kept as one raw string and maxLength as an int. No splitting or length check happens
     * in this type.
     */
    public static class LPCustomerBroadcast {
        public String keys;

        @c_2("max_length")
        public int maxLength;
    }
}
