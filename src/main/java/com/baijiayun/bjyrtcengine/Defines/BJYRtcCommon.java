/*
 * Shared constants and enums for the RTC engine layer: string keys that name entries in
 * configuration and ext maps, and enums for stream state, video rotation, resolution mode,
 * mirroring, quality preference, dual-stream choice, render mode, state and warning codes, session
 * types and engine choice. Nothing here holds state or runs logic. The values only gain meaning
 * where other code reads them, so changing a key string breaks every lookup written against the
 * old spelling.
 */
package com.baijiayun.bjyrtcengine.Defines;

public class BJYRtcCommon {
    /**
     * tencent 关闭帧丢弃算法
     */
    public static final String BJYRTCENGINE_DISABLE_FRAME_DROPPER = "disable_frame_dropper";   // NO, YES

    /**
     * 引擎类型
     */
    public static final String BJYRTCENGINE_ENGINE_TYPE = "engine_type";         // BJYEngineType.ordinal

    /**
     * Two keys that together tune the small-stream behaviour: one gives a height threshold, the
     * other a bitrate ratio between the large and small streams.
     */
    public static final String BJYRTCENGINE_SMALL_STREAM_HEIGHT = "small_stream_height"; //小流临界高度
    public static final String BJYRTCENGINE_SMALL_STREAM_RATIO = "small_stream_ratio";     //设置大流小流的触发码率比


    /**
     * tencent video编码
     */
    public static final String BJYRTCENGINE_VIDEO_CODEC = "video_codec";              // String: VIDEO_CODEC_TYPE_VP8, VIDEO_CODEC_TYPE_VP9, VIDEO_CODEC_TYPE_GREEN, VIDEO_CODEC_TYPE_HEVC, VIDEO_CODEC_TYPE_H264

    /**
     * webrtc 额外参数
     */
    public static final String BJYRTCENGINE_EXTRA_PARAMS = "extra_params";      // WebRTCExtParams

    /**
     * 引擎接口的ext中用到的常量
     */
    public static final String BJYRTCENGINE_ROOMINFO_ROOMID = "roomid";      // roomid
    /**
     * Like roomid above, each of these keys is spelled exactly as its lowercase or camelCase
     * string, so the string, not the constant name, must match what the producer of the ext map
     * writes.
     */
    public static final String BJYRTCENGINE_ROOMINFO_USERNUMBER = "usernumber";      // usernumber
    public static final String BJYRTCENGINE_ROOMINFO_UNAME = "username";      // username
    public static final String BJYRTCENGINE_ROOMINFO_UID = "uid";      // uid
    public static final String BJYRTCENGINE_ROOMINFO_COMMENTS = "comments";      // comments
    public static final String BJYRTCENGINE_ROOMINFO_WEBRTC_INFO = "webrtc_info"; // webrtc roomInfo
    public static final String BJYRTCENGINE_ROOMINFO_BUFFER_TCP_DEFAULT = "buffer_tcp_default";  // webrtc数据通道缓冲区大小限制
    public static final String BJYRTCENGINE_ROOMINFO_APPID = "appId";  // webrtc appId
    public static final String BJYRTCENGINE_SUPPORT_BLIVE = "support_blive";  // true
    public static final String BJYRTCENGINE_SUPPORT_LIVE_DEFINITION = "support_live_definition";  // true


    /**
     * BJYRtcEngine stream state
     */
    public enum BJYStreamState
    {
        INITED,
        CONNECTING,
        FAILED,
        DISCONNECTED,
        CONNECTED,
        CLOSED
    }

    /**
     * Four quarter-turn rotations plus ROTATION_NULL. Because ROTATION_NULL is declared last,
     * ordinal() equals the number of quarter turns for the first four constants (Rotation_90 has
     * ordinal 1) and only breaks that pattern for the null entry.
     */
    public enum VideoRotation
    {
        Rotation_0,
        Rotation_90,
        Rotation_180,
        Rotation_270,
        ROTATION_NULL
    }

    /**
     * Each constant carries an explicit int mode, landscape 0 and portrait 1. This currently
     * equals the ordinal, but it is stored in a field so getMode keeps returning the same number
     * if the constants are ever reordered.
     */
    public enum VideoResolutionMode
    {
        VIDEO_MODE_LANDSCAPE(0),    // 横屏
        VIDEO_MODE_PORTRAIT(1);     // 竖屏

        private int mode;
        VideoResolutionMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * 视频镜像模式
     */
    public enum VideoMirrorMode {
        AUTO_MIRROR,              ///< 镜像与预览镜像模式保持一致：如果前置摄像头开启预览画面镜像，则视频画面镜像，反之亦然。如果采用了外部视频预处理，仅使用外部视频画面未经镜像的原图
        HORIZONTAL_MIRROR,        ///< 视频画面水平镜像
        VERTICAL_MIRROR,          ///< 视频画面垂直镜像
        HORIZONTAL_VERTICAL_MIRROR ///< 视频画面水平+垂直镜像
    }
    /**
     * Two-way preference that trades smoothness against clarity. Nothing in this class interprets
     * it.
     */
    public enum NetworkQosPreference {
        SMOOTH,
        CLEAR
    }

    /**
     * Chooses between the large and small picture of a dual stream, which relates to the
     * small-stream height and ratio keys above.
     */
    public enum DualStreamType
    {
        VIDEO_STREAM_HIGH,  ///< 大画面
        VIDEO_STREAM_LOW    ///< 小画面
    }

    /**
     * 渲染模式
     */
    public enum BJYRtcRenderMode {
        BJYRtcRenderModeFit,
        BJYRtcRenderModeFill
    }

    /**
     * Codes for local preview events: the preview stream attaching, a camera switch, and a preview
     * error.
     */
    public enum BJYStateCode {
        BJY_PREVIEW_ACCEPTED,           // 预览画面流接入
        BJY_PREVIEW_AFTER_SWITCH,       // 切换摄像头
        BJY_PREVIEW_ERROR,              // 本地预览出错
    }


    public enum BJYSessionType {
        BJY_SESSION_TYPE_UNKNOWN,
        BJY_SESSION_CAMERA_MASTER,      // 摄像头主流
        BJY_SESSION_CAMERA_SLAVE,       // 摄像头辅流
        BJY_SESSION_SCREEN_MASTER,      // 屏幕共享主流
        BJY_SESSION_SCREEN_SLAVE,       // 屏幕共享辅流
        BJY_SESSION_FILE_MASTER,        // 文件共享主流
        BJY_SESSION_FILE_SLAVE,         // 文件共享辅流
    }

    /**
     * Non-fatal conditions reported alongside errors: a frozen remote picture, and a subscription
     * to both the master and slave stream of the same uid.
     */
    public enum WarningCode {
        REMOTE_VIDEO_FREEZED,           // 远端摄像头画面卡顿
        SUBSCRIBE_DUPLICATED,           // 重复订阅同一个uid的主流和辅流
    }
    /**
     * The value stored under BJYRTCENGINE_ENGINE_TYPE is this enum's ordinal, so inserting or
     * reordering constants silently changes which engine a stored number selects.
     */
    public enum BJYEngineType {
        BJY_ENGINE_TYPE_TENCENT,            // 腾讯云TRTC
        BJY_ENGINE_TYPE_BRTC_TRTC,          // blive上trtc SDK
        BJY_ENGINE_TYPE_BRTC_VLOUD,         // blive上vcloud SDK
    }
}
