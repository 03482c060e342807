package com.baijiayun.bjyrtcengine;

/**
 * Session types of the engines and the uids they use. A user id ends in 0 (an extra camera's id
 * ends in 1); the engine-side uid of a stream is the user id with its last digit replaced by the
 * session type, so "10080" publishes its screen share as 10082 and the last digit of an engine uid
 * tells its session type.
 */
public class Enums {

    /**
     * In the order of LPConstants.MediaSourceType, so the ordinal is the session type int.
     */
    public enum BJYSessionType {
        BJY_SESSION_CAMERA_MASTER,
        BJY_SESSION_CAMERA_BACKUP,
        BJY_SESSION_SCREEN_MASTER,
        BJY_SESSION_SCREEN_BACKUP,
        BJY_SESSION_FILE_MASTER,
        BJY_SESSION_FILE_BACKUP
    }

    public static int SessionTypeToInteger(BJYSessionType type) {
        return type.ordinal();
    }

    /**
     * The token name a session type publishes under: camera "token", screen "screen_token", media
     * file "file_token"; "" for an unknown type.
     */
    public static String SessionIntegerTypeToString(int sessionType) {
        switch (sessionType) {
            case 0:
            case 1:
                return "token";
            case 2:
            case 3:
                return "screen_token";
            case 4:
            case 5:
                return "file_token";
            default:
                return "";
        }
    }

    /**
     * Engine-side uid of the stream of user uid with this session type. The main camera (0) keeps
     * the user id as it is.
     */
    public static String convertUid(String uid, int sessionType) {
        if (sessionType <= 0 || sessionType > 9 || uid == null || uid.isEmpty()) {
            return uid;
        }
        return uid.substring(0, uid.length() - 1) + sessionType;
    }

    /**
     * -1 when the user id is not a number.
     */
    public static int userIdToUid(String userId) {
        try {
            return Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int getSessionTypeFromUserId(int uid) {
        return uid % 10;
    }

    /**
     * The user id an engine uid belongs to (its last digit back to 0).
     */
    public static String convertBRTCUidToBJYUid(int uid) {
        return String.valueOf(uid - uid % 10);
    }

    public static String convertTencentUidToBJYUid(int uid) {
        return convertBRTCUidToBJYUid(uid);
    }
}
