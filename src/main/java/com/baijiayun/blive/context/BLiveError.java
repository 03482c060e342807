/*
 * Error value for the live SDK. It holds an int code, usually one of the negative constants below,
 * plus a message, an optional cause and optional JSON params. Each static getNewError factory
 * calls the matching constructor, and the form that takes only a Throwable files it under
 * CODE_ERROR_HTTP. Every field has a setter, so an instance can change after creation.
 */
package com.baijiayun.blive.context;

import com.google.gson.JsonObject;

public class BLiveError {

    public static final int CODE_ERROR_NETWORK_FAILURE = -1;
    public static final int CODE_ERROR_HTTP = -4;
    public static final int CODE_ERROR_JSON_PARSE_FAIL = -5;
    public static final int CODE_ERROR_INVALID_PARAMS = -6;
    public static final int CODE_ERROR_ROOM_SERVER_FAILED = -7;
    public static final int CODE_ERROR_ROOM_SERVER_LOSE_CONNECTION = -11;
    public static final int CODE_ERROR_LOGIN_CONFLICT = -12;
    public static final int CODE_ERROR_STATUS_ERROR = -15;

    /**
     * Values are grouped by subsystem but not ordered inside a group, so -72 comes before -71.
     */
    public static final int CODE_ERROR_ROLE_TYPE_ERROR = -72;
    public static final int CODE_ERROR_MIX_STREAM_ERROR = -71;
    public static final int CODE_ERROR_RTC_ROOM_LOSS_CONNECTION = -70;
    public static final int CODE_ERROR_RTC_ROOM_FAIL = -69;
    public static final int CODE_ERROR_PLAY_ERROR = -73;


    public static final int CODE_ERROR_DEVICE_NOT_SUPPORTED = -41;
    public static final int CODE_ERROR_WEBRTC_TYPE_NOT_SUPPORT = -65;

    public static final int CODE_ERROR_HOST_UNKNOW = -48;
    public static final int CODE_ERROR_ENTER_ROOM_FORBIDDEN = -24;
    public static final int CODE_ERROR_NEW_SMALL_COURSE = -23;


    private int code;
    private Throwable exception;
    private String message;
    private JsonObject params;

    /**
     * The message starts as an empty string; params stays null in every constructor until
     * setParams is called.
     */
    public BLiveError(int code) {
        this.code = code;
        this.message = "";
    }

    public BLiveError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The message is taken from throwable.getMessage(), which can be null, and a null throwable
     * throws here.
     */
    public BLiveError(int code, Throwable throwable) {
        this.code = code;
        this.exception = throwable;
        this.message = throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getParams() {
        return params;
    }

    public static BLiveError getNewError(int code) {
        return new BLiveError(code);
    }

    public static BLiveError getNewError(int code, Throwable throwable) {
        return new BLiveError(code, throwable);
    }

    public static BLiveError getNewError(int code, String message) {
        return new BLiveError(code, message);
    }

    /**
     * A lone Throwable is always filed under -4, whatever actually caused it.
     */
    public static BLiveError getNewError(Throwable throwable) {
        return new BLiveError(CODE_ERROR_HTTP, throwable);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }
}
