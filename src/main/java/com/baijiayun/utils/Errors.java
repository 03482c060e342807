/*
 * Catalogue of error codes. Each constant carries a numeric code, a symbolic name string, a
 * readable message, an optional remote code and a settable handle type. Codes fall into ranges by
 * source: 4xx/5xx server responses, 100xx join, 110xx player and device, 200xx sender, 300xx log,
 * 400xx events and 500xx local room and SFU. Two linear lookups turn an int back into a constant.
 */
package com.baijiayun.utils;

public enum Errors {
    //server response error
    E401(401, "NOT_AVAILABLE", "user not available"),
    E402(402, "NOT_EXIST", "not exist"),
    E403(403, "ALREADY_EXIST", "already exist"),
    E404(404, "NOT_READY", "not ready yet,try again"),
    E405(405, "INVALID_REQUEST", "it's a invalid request"),
    E406(406, "NOT_ALLOWED", "server refused or message type is illegal"),
    E407(407, "TOKEN_INVALID", "token invalid"),
    E500(500, "INTERNAL_ERROR", "occurs a internal error"),
    E501(501, "ROOT_DOWN", "Root occurs a error"),
    E503(503, "ROUTER_DOWN", "router down"),

    //server join error
    E10001(10001, "PUBLISH_FAILED_ERROR", "No available server in this area"),
    /**
     * Code 10002 here is also E50001's remoteNum, so getErrorByNum(10002) gives E10002 while
     * getErrorByRemoteNum(10002) gives E50001.
     */
    E10002(10002, "TOKEN_INVALID_ERROR", "No token or token invalid"),
    E10003(10003, "USER_EXISTED_ERROR", "User existed."),
    E10004(10004, "UNKNOWN_AREA_ERROR", "Unknown area"),
    E10005(10005, "INVALID_REQUEST_ERROR", "invalid request"),
    E10006(10006, "SERVER_NOT_EXISTED_ERROR", "Server no existed"),
    E10007(10007, "PUBLISHER_NOT_AVAILABLE", "publisher not available"),
    E10008(10008, "NOT_JOINED", "not joined"),

    //LivePlayer error
    //init LivePlayer error
    E11001(11001, "LIVEPLAYER_INIT_ERROR", "LivePlayer object uninitialized"),
    //switch camera error
    E11002(11002, "CAMERA_SWITCH_ERROR", "camera switch error"),
    E11003(11003, "CAMERA_ERROR", "camera error"),
    /**
     * No constant has code 11005, so getErrorByNum(11005) returns null.
     */
    E11004(11004, "NO_CAMERA_DEVICE", "not found available camera"),
    //remote video freeze
    E11006(11006, "REMOTE_VIDEO_FREEZE", "Remote video freeze for a long time"),
    E11007(11007, "LOCAL_VIDEO_FREEZE", "Local video had been freezed or black for a long time"),
    E11008(11008, "NO_LOCAL_STREAM", "Local stream not available"),
    E11009(11009, "NO_PERMISSION_TO_SHARESCREEN", "No permission to share screen"),
    E11010(11010, "CREATE_PCF_FAILED", "Failed to create PeerConnectionFactory"),
    E11011(11011, "INIT_LOCAL_STREAM_FAILED", "Failed to init local stream"),
    E11012(11012, "NO_CAMERA_PERMISSION", "no camera permission"),
    E11013(11013, "NO_MIC_PERMISSION", "no mic permission"),

    //Sender error
    E20001(20001, "SERVER_CONNECT_ERROR", "connect server error, please check your network"),
    E20002(20002, "SESSION_ERROR", "something wrong with your session"),
    E20003(20003, "SENDER_ERROR", "something wrong when publishing, please try again"),
    E20004(20004, "PUBLISH_ERROR", "publish time out"),
    E20005(20005, "PUBLISHER_CREATE_PC_FAILED", "Failed to create Publisher peerconnection"),
    E20006(20006, "HARDWARE_NOT_SUPPORT", "Exceeded the maximum stream number of supported devices"),
    E20007(20007, "SUBSCRIBE_ERROR_WRONG_SDP", "Wrong sdp string when subscribing"),

    //LogManager error
    E30002(30002, "LOG_FILE_ERROR", "something wrong with your log file,please check this file"),
    E30003(30003, "ZIP_FILE_ERROR", "your zip file do not exist, please make sure it exist ."),
    E30004(30004, "ZIP_ERROR", "unable to zip your file"),

    //EventsManager error
    E40001(40001, "INTERNAL_ERROR", "something wrong with your network , please try late"),
    E40002(40002, "FILE_ERROR", "something wrong with your file,please check this file"),
    E40003(40003, "FILE_SIZE_ERROR", "your file's size is bigger than the limit(10mb)"),
    E40004(40004, "SEND_FILE_ERROR", "this sender is sending file,please wait for the completion of the send"),

    //LocalRoom error
    E50000(50000, "JSON_PARSE_ERROR", "json error"),
    //token error
    E50001(50001, "SFU_TOKEN_ERROR", "no token or token invalid", 10002),
    E50002(50002, "SFU_CONNECTION_ERROR", "sfu connection error"),
    E50003(50003, "ICE_CONNECTION_FAILED", "ICE connection failed."),
    E50004(50004, "PEERCONNECTION_FAILED", "Peer connection state change to failed"),
    E50005(50005, "REPEATED_SUBSCRIBE", "Not allowed to subscribe repeatedly"),
    E50006(50006, "NOT_EXIST_PEER", "Not allowed to subscribe a non exist peer"),
    //unknow sfu message type
    E50098(50098, "SFU_ERROR_UNKNOW_MESSAGE_TYPE", "unknow sfu message type"),
    //receive error signal message
    E50099(50099, "SFU_ERROR_INTERNAL", "receive error signal message");

    /**
     * These are plain String values; setHandleType accepts any String, including these.
     */
    public static final String BJYRTCERRORS_REJOIN = "rejoin";      //重新进房间
    public static final String BJYRTCERRORS_REPUBLISH = "republish";//重新推流
    public static final String BJYRTCERRORS_RESUBSCRIBE = "resubscribe";//重新拉流

    /**
     * This field is separate from the enum's own name(): E401.name() is "E401", while this field
     * holds "NOT_AVAILABLE". The strings are not unique, since E500 and E40001 both hold
     * INTERNAL_ERROR, so only num identifies a constant. All fields are public and non-final, so a
     * write changes the constant for the whole process.
     */
    public String name;
    public String message;
    public int num;
    /**
     * The -1 default marks "no remote code"; only E50001 overrides it.
     */
    public int remoteNum = -1;
    public String handleType;

    /**
     * Leaves remoteNum at -1 and handleType at null.
     */
    Errors(int num, String name, String message) {
        this.num = num;
        this.name = name;
        this.message = message;
    }

    Errors(int num, String name, String message, int remoteNum) {
        this.num = num;
        this.name = name;
        this.message = message;
        this.remoteNum = remoteNum;
    }

    public String getHandleType() {
        return handleType;
    }

    /**
     * Enum constants are singletons, so a handle type set here is seen by every holder of that
     * constant until it is set again.
     */
    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    /**
     * Scans values() in declaration order and returns the first match. For example, 404 gives
     * E404, and an unlisted code such as 999 gives null, which callers must check.
     */
    public static Errors getErrorByNum(int num) {
        for (Errors e : Errors.values()) {
            if (e.getNum() == num) {
                return e;
            }
        }
        return null;
    }

    /**
     * Only 10002 maps to a constant other than through the default: it returns E50001. Passing -1
     * returns E401, the first constant that keeps the default. Any other value returns null.
     */
    public static Errors getErrorByRemoteNum(int num) {
        for (Errors e : Errors.values()) {
            if (e.getRemoteNum() == num) {
                return e;
            }
        }
        return null;
    }

    public int getNum() {
        return num;
    }

    public int getRemoteNum() {
        return remoteNum;
    }
}
