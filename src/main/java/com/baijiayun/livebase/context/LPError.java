/*
 * Wraps live-room failures in a Throwable that carries an integer code, a message, an optional
 * underlying exception, optional JSON params and an optional audition end link. Errors are built
 * through the constructors or the getNewError factories. The Throwable overload of getNewError
 * maps LPException and HttpException to their own codes and anything else to CODE_ERROR_HTTP. The
 * code constants share one int space across network, room server, media, whiteboard and player
 * errors, and each value declared here is distinct, so callers can compare codes with plain
 * equality. shouldRetry classifies any code only by comparing it with -256.
 */
package com.baijiayun.livebase.context;

import com.baijiayun.network.HttpException;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

/**
 * LivePlayer内部错误封装类
 */

public class LPError extends Throwable {
    /*APP内部共通参数*/
    public static final int CODE_ERROR_NETWORK_FAILURE = -1001;
    public static final int CODE_ERROR_NETWORK_MOBILE = -1002;
    public static final int CODE_ERROR_HTTP = -1004;
    public static final int CODE_ERROR_INVALID_PARAMS = -1006;
    /*Room服务器相关通信*/

    public static final int CODE_ERROR_ROOMSERVER_FAILED = -1007;
    public static final int CODE_ERROR_MAX_STUDENT = -1010;
    public static final int CODE_ERROR_ROOMSERVER_LOSE_CONNECTION = -1011;
    public static final int CODE_ERROR_LOGIN_CONFLICT = -1013;
    public static final int CODE_ERROR_PERMISSION_DENY = -1014;
    public static final int CODE_ERROR_STATUS_ERROR = -1015;
    /*无效参数*/
    public static final int CODE_ERROR_INVALID_ARGUMENT = -1024;
    /**
     * Values are declared out of numeric order, so a new code must be checked against the whole
     * list, not just its neighbours, to stay unique.
     */
    public static final int CODE_ERROR_SIGNAL_FREQUENCY_TOO_HIGH = -1022;
    public static final int CODE_ERROR_LOGIN_UNIQUE_CONFLICT = -1031;
    public static final int CODE_ERROR_INVALID_USER_ROLE = -1023;

    public static final int CODE_ERROR_HOST_UNKNOW = -1033;
    public static final int CODE_ERROR_MASTERSERVER_LOSE_CONNECTION = -1034;
    /**
     * 没有相机或录像的权限
     */
    public static final int CODE_ERROR_NO_CAMERA_PERMISSION = -1035;
    /**
     * 流数量超限
     */
    public static final int CODE_ERROR_EXCEED_MAX_STREAM_NUMBER = -1036;
    public static final int CODE_ERROR_FILE_LOAD_NO_MORE = -1048;

    /*房间已结束*/
    public static final int CODE_ERROR_CLASS_EXPIRED = -1037;
    /*房间未开始*/
    public static final int CODE_ERROR_CLASS_NOT_STARTED = -1038;

    /**
     * 学生后台
     */
    public static final int CODE_ERROR_STUDENT_BACKSTAGE = -1039;
    public static final int CODE_ERROR_STUDENT_UNAVAILABLE = -1040;
    public static final int CODE_ERROR_STUDENT_OCCUPIED = -1041;
    //正在录屏，暂不能属性摄像头/白板操作，解除限制后操作将转为请先关闭录屏
    public static final int CODE_ERROR_SCREEN_SHARE = -1042;
    //暂不支持反复切换摄像头/白板，解除限制后操作将转为请先关闭摄像头
    public static final int CODE_ERROR_CAMERA_SHARE = -1043;
    //讲师离开教室后，房间将关闭
    public static final int CODE_ERROR_LOGOUT_PRESENTER_LEAVE = -1045;
    //讲师结束上课
    public static final int CODE_ERROR_LOGOUT_CLASS_ROOM_CLOSE = -1044;
    //屏幕共享过程中切换分辨率
    public static final int CODE_ERROR_RESOLUTION_CHANGE_WITH_SCREEN_SHARING = -1051;


    /**
     * Warning codes use the same negative range as the errors, so only the name, not the value,
     * tells a warning apart; shouldRetry returns false for both.
     */
    public static final int CODE_WARNING_PLAYER_LAG = -1025;

    public static final int CODE_WARNING_PLAYER_MEDIA_SUBSCRIBE_TIME_OUT = -1026;
    public static final int CODE_ERROR_NEW_SMALL_COURSE = -2003;//新版小班课业务不支持

    public static final int CODE_ERROR_NOT_SUPPORT_MULTI_WHITE_BOARD = -2006;//不支持多白板
    public static final int CODE_ERROR_ADD_WHITE_BOARD = -2004;//添加白板失败
    public static final int CODE_ERROR_DELETE_WHITE_BOARD = -2005;//删除白板失败
    public static final int CODE_ERROR_ANIMPPT_LOAD_TIMEOUT = -2007;


    public static final int CODE_ERROR_MEDIA_PLAY_FAILED = -1016;
    public static final int CODE_ERROR_MESSAGE_SEND_FORBID = -1017;
    public static final int CODE_ERROR_LOGIN_KICK_OUT = -1018;
    public static final int CODE_ERROR_LOGIN_KICK_OUT_WITHOUT_BLOCK = -1047;
    /**
     * 确认进入教室被踢，弹框提示
     */
    public static final int CODE_ERROR_CLASS_END_KICK_OUT_TIPS = -1049;
    /**
     * 上课中被API踢出教室
     */
    public static final int CODE_ERROR_KICK_OUT_WITH_API = -1050;

    public static final int CODE_ERROR_FORBID_RAISE_HAND = -1019;
    public static final int CODE_ERROR_INVALID_SIGNAL_KEY = -1020;
    public static final int CODE_ERROR_INVALID_SIGNAL_VALUE = -1021;
    //麦克风或摄像头被占用，请检查你的设备。
    public static final int CODE_ERROR_OPEN_AUDIO_RECORD_FAILED = -1008;
    public static final int CODE_ERROR_OPEN_AUDIO_CAMERA_FAILED = -1009;
    public static final int CODE_ERROR_RED_PACKET_LOW_SENSITIVITY = -1046;
    /*问答限制提交*/
    public static final int CODE_ERROR_QUESTION_SEND_FORBID = -1028;
    /*试听结束*/
    public static final int CODE_ERROR_LOGIN_AUDITION = -1032;
    /*使用暂不支持高分辨率的数据传输*/
    public static final int CODE_ERROR_OUTOF_VIDEO_RESOLUTION_HIGH = -1030;
    /*使用暂不支持低分辨率的数据传输*/
    public static final int CODE_ERROR_OUTOF_VIDEO_RESOLUTION_LOW = -1029;

    /*以下参数直接从IJK传递过来的参数*/

    /**
     * 没有对应错误
     */
    public static final int IJK_UNKNOWN_ERROR = -10000;
    public static final int IJK_HTTP_LOAD_ERROR = -10002;
    /**
     * These two player codes are the only positive constants here, so they are the only declared
     * codes for which shouldRetry returns true.
     */
    public static final int IJK_OPEN_VIDEO_ERROR = 10081;
    public static final int IJK_PREPARE_ERROR = 10080;

    /**
     * 循环播放重新开始
     */
    public static final int IJK_LOOP_PLAY_RESTART_ERROR = -10001;

    public static final int IJK_LOCAL_UNKNOWN_ERROR = -10003;

    public static final int CODE_UPLOAD_IJK_LOG_FAIL = -2008;

    public static final int CODE_ERROR_DEVICE_NOT_SUPPORTED = -2000;
    public static final int CODE_ERROR_WEBRTC_TYPE_NOT_SUPPORT = -2001;
    /*ENTER ROOM ERROR*/
    public static final int CODE_ERROR_ENTER_ROOM_FORBIDDEN = -2002;
    //下载文件失败
    public static final int CODE_ERROR_DOWNLOAD_FILE = -2009;
    public static final int CODE_ERROR_DOWNLOAD_EXPIRED = -2010;


    /**
     * Set by every constructor and replaceable through setCode; it is the only input to
     * shouldRetry.
     */
    private int code;
    /**
     * Public, and returned by the overridden getMessage, so Throwable's own detail message is
     * never used. It is an empty string for the code-only constructor and may be null when a
     * wrapped exception has no message.
     */
    public String message;
    /**
     * Kept apart from Throwable's cause: none of the constructors pass it to Throwable, so
     * getCause() does not return it, and only getException() and toString expose it.
     */
    private Throwable exception;
    /**
     * Null unless setParams is called, in which case toString prints params=null.
     */
    private JsonObject params;
    /**
     * Set only by the three-argument constructor or its setter, and left out of toString.
     */
    private String auditionEndLink;

    public LPError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public LPError(int code) {
        this.code = code;
        this.message = "";
    }

    public LPError(int code, String message, String auditionEndLink) {
        this.code = code;
        this.message = message;
        this.auditionEndLink = auditionEndLink;
    }

    /**
     * Copies the message from the exception, so passing a null exception throws
     * NullPointerException here.
     */
    public LPError(int code, Throwable exception) {
        this.code = code;
        this.exception = exception;
        this.message = exception.getMessage();
    }

    public static LPError getNewError(int code) {
        return new LPError(code);
    }

    public static LPError getNewError(int code, String message) {
        return new LPError(code, message);
    }

    public static LPError getNewError(int code, Throwable exception) {
        return new LPError(code, exception);
    }

    public static LPError getNewError(int code, String message, String auditionEndLink) {
        return new LPError(code, message, auditionEndLink);
    }


    /**
     * Chooses the code by the runtime type of the exception: an LPException keeps its own error
     * code, an HttpException keeps its getCode() value, and anything else becomes CODE_ERROR_HTTP.
     * In each case the exception is stored and its message copied. A null argument matches neither
     * instanceof test, so it reaches the else branch and throws NullPointerException in the
     * constructor.
     */
    public static LPError getNewError(Throwable exception) {
        if (exception instanceof LPException) {
            LPError error = new LPError(((LPException) exception).getErrorCode(), exception.getMessage());
            error.setException(exception);
            return error;
        } else if (exception instanceof HttpException) {
            LPError error = new LPError(((HttpException) exception).getCode(), exception.getMessage());
            error.setException(exception);
            return error;
        } else {
            return new LPError(CODE_ERROR_HTTP, exception);
        }
    }

    public String getAuditionEndLink() {
        return auditionEndLink;
    }

    public void setAuditionEndLink(String auditionEndLink) {
        this.auditionEndLink = auditionEndLink;
    }

    public int getCode() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public JsonObject getParams() {
        return params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    /**
     * Changing the code after construction also changes what shouldRetry returns.
     */
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    /**
     * 判断错误是否需要重试
     *
     * @return 是否需要重试
     */
    public boolean shouldRetry() {
        // Any code above -256 counts as retryable. IJK_PREPARE_ERROR (10080) gives true, while
        // CODE_ERROR_NETWORK_FAILURE (-1001) gives false because -1001 is not greater than -256.
        // Every negative constant declared here is -1001 or lower, so each of them returns false.
        return code > -256;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists code, message, exception and params, but not auditionEndLink.
        return "LPError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", exception=" + exception +
                ", params=" + params +
                '}';
    }
}
