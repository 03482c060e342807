/*
 * Keeps one process-wide set of room, playback and user details and adds them to each log line
 * before it goes to the Android log. Setters fill the details as a room is entered, and setConfig
 * or setDefaultConfig sets the level that log checks on every entry. getRoomInfo puts all details
 * and the last kept message into one string. onDestroy clears only the per-room parts, so the
 * user, agent and level carry over to the next room.
 */
package com.baijiayun.livebase.network.alilog;

import android.content.Context;
import android.util.Log;

import com.baijiayun.livebase.models.imodels.IUserModel;

/**
 * The room and player log. Each entry goes to the Android log with the room, user and live type
 * it belongs to; the last server message is kept for crash reports. Entries above the configured level
 * are dropped (0 verbose, 1 debug, 2 error). Nothing is sent to a remote log service here: the
 * upload URL from the partner config is only kept.
 */
public class AliYunLogHelper {
    private static final String TAG = "AliYunLog";

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_ERROR = 2;

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built object.
     */
    private static volatile AliYunLogHelper instance;

    private String lastMessage;
    /**
     * Starts at debug, so verbose entries are dropped until setConfig lowers it to 0.
     */
    private int logLevel = LEVEL_DEBUG;
    private String uploadUrl;
    private int liveType;
    private String customDomain;
    private String roomId;
    private String sign;
    private String sessionId;
    private String code;
    private String videoId;
    private String userName;
    private String userInfo;
    private String userAgent;

    public static AliYunLogHelper getInstance() {
        if (instance == null) {
            synchronized (AliYunLogHelper.class) {
                if (instance == null) {
                    instance = new AliYunLogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 0 live, 1 video on demand, 2 playback.
     */
    public AliYunLogHelper setLiveType(int liveType) {
        this.liveType = liveType;
        return this;
    }

    public void setCustomDomain(String customDomain) {
        this.customDomain = customDomain;
    }

    public void setLiveRoomInfo(String roomId, String sign) {
        this.roomId = roomId;
        this.sign = sign;
    }

    public AliYunLogHelper setPlaybackRoomInfo(String roomId, String sessionId) {
        this.roomId = roomId;
        this.sessionId = sessionId;
        return this;
    }

    public AliYunLogHelper setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserInfo(IUserModel user) {
        if (user == null) {
            return;
        }
        this.userName = user.getName();
        // Stored as number and type joined by a bar, such as "1001|" followed by the type's name.
        this.userInfo = user.getNumber() + "|" + user.getType();
    }

    public void setUserInfo(String name, String userInfo) {
        this.userName = name;
        this.userInfo = userInfo;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setConfig(String uploadUrl, int logLevel) {
        this.uploadUrl = uploadUrl;
        this.logLevel = logLevel;
    }

    public void setDefaultConfig(Context context) {
        // Resets to the defaults, whatever the context.
        this.uploadUrl = null;
        this.logLevel = LEVEL_DEBUG;
    }

    /**
     * Synchronized like addMessageForCrash and onDestroy, so lastMessage and the room fields are
     * read as one consistent set.
     */
    public synchronized String getRoomInfo() {
        return "liveType=" + liveType + ", domain=" + customDomain + ", roomId=" + roomId + ", sessionId=" + sessionId
                + ", code=" + code + ", videoId=" + videoId + ", user=" + userName + "(" + userInfo + ")"
                + ", ua=" + userAgent + ", lastMessage=" + lastMessage;
    }

    public void addVerboseLog(String message) {
        log(LEVEL_VERBOSE, null, message);
    }

    public void addDebugLog(String message) {
        log(LEVEL_DEBUG, null, message);
    }

    public void addDebugLog(String tag, String message) {
        log(LEVEL_DEBUG, tag, message);
    }

    public void addErrorLog(String message) {
        log(LEVEL_ERROR, null, message);
    }

    public void addErrorLog(String tag, String message) {
        log(LEVEL_ERROR, tag, message);
    }

    /**
     * Keeps the last message (e.g. an important server message) for the crash report's room info.
     */
    public synchronized void addMessageForCrash(String message) {
        lastMessage = message;
    }

    public synchronized void onDestroy() {
        // The user, live type, domain, user agent, URL and level stay set.
        lastMessage = null;
        roomId = null;
        sign = null;
        sessionId = null;
        code = null;
        videoId = null;
    }

    private void log(int level, String tag, String message) {
        // An entry is kept when its level is at least logLevel: with logLevel 1, verbose (0) is
        // dropped and debug and error are written.
        if (level < logLevel) {
            return;
        }
        // Tag "ppt" and message "load" in room 42 for user u1 give "ppt load [room=42, user=u1]";
        // without a tag the line starts with the message.
        String text = (tag == null ? "" : tag + " ") + message + " [room=" + roomId + ", user=" + userName + "]";
        if (level == LEVEL_ERROR) {
            Log.e(TAG, text);
        } else if (level == LEVEL_DEBUG) {
            Log.d(TAG, text);
        } else {
            Log.v(TAG, text);
        }
    }
}
