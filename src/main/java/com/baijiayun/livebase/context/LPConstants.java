/*
 * Holds the room's enums in one class; most wrap a code that a getter returns. Eight of them have
 * a from lookup that scans values() in order and returns the first match. On an unknown code
 * LPUserType and LPPosition return null, so their callers must check for it. LPEndType,
 * LPResolutionType, MediaState, RoomLayoutMode, ZXYBConnectType and ZXYBConnectStatus return a
 * fixed constant instead. LPResolutionType and MediaNetworkQuality expose ordinal(), which ties
 * their values to declaration order.
 */
package com.baijiayun.livebase.context;

/**
 * Constants and enums shared by the live room, the player and the room UIs. The int or String code
 * each enum carries is the value that goes over the wire (see LPJsonUtils' type adapters).
 */
public class LPConstants {

    /**
     * Web hosts by deploy type: index 0 test, 1 beta, 2 product (see LPDeployType). These are the
     * hosts of LiveSDK's default domain ("www" under its default suffix); the room context writes
     * the hosts of the configured domain here before the web server is built.
     */
    public static String[] HOSTS_WEB = {"https://test-www.videocloud.example/", "https://beta-www.videocloud.example/", "https://www.videocloud.example/"};

    /**
     * Codes 0 to 3 follow declaration order.
     */
    public enum LPUserType {
        Student(0), Teacher(1), Assistant(2), Visitor(3);

        private final int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Any code outside 0 to 3 returns null, not a default user type.
         */
        public static LPUserType from(int type) {
            for (LPUserType userType : values()) {
                if (userType.type == type) return userType;
            }
            return null;
        }
    }

    public enum LPEndType {
        /**
         * Unknown is declared last, so real codes match first; its own -1 is matched like any
         * other code.
         */
        PC_Client(0), PC_HTML(1), PC_H5(2), iOS(3), Android(4), PC_MAC_Client(5), Unknown(-1);

        private final int type;

        LPEndType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * An unknown code gives Unknown, never null.
         */
        public static LPEndType from(int type) {
            for (LPEndType endType : values()) {
                if (endType.type == type) return endType;
            }
            return Unknown;
        }
    }

    /**
     * There is no reverse lookup here; a code can only be compared with getType.
     */
    public enum LPRoomType {
        Single(0), Multi(1), SmallGroup(2), OneOnOne(3), DoubleTeachers(4), NewSmallGroup(5);

        private final int type;

        LPRoomType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPSpeakState {
        Free(0), Limit(1);

        private final int type;

        LPSpeakState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPUserState {
        Online(0), Invisible(1);

        private final int type;

        LPUserState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPLinkType {
        TCP(0), UDP(1);

        private final int type;

        LPLinkType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPMediaType {
        Audio(0), Video(1);

        private final int type;

        LPMediaType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Index into HOSTS_WEB.
     */
    public enum LPDeployType {
        /**
         * Codes equal the HOSTS_WEB indexes, so HOSTS_WEB[Product.getType()] is the product host.
         */
        Test(0), Beta(1), Product(2);

        private final int type;

        LPDeployType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPResolutionType {
        /**
         * Type values are ordinals, not size order: _360 is 0 while LOW (240 high) and HIGH (480
         * high) are 1 and 2, so reordering constants changes every type value.
         */
        _360(640, 360), LOW(320, 240), HIGH(640, 480), _540(960, 540), _720(1280, 720), _1080(1920, 1080);

        private final int resolutionWidth;
        private final int resolutionHeight;

        LPResolutionType(int resolutionWidth, int resolutionHeight) {
            this.resolutionWidth = resolutionWidth;
            this.resolutionHeight = resolutionHeight;
        }

        public int getResolutionWidth() {
            return resolutionWidth;
        }

        public int getResolutionHeight() {
            return resolutionHeight;
        }

        public int getTypeValue() {
            return ordinal();
        }

        /**
         * The type value of the largest resolution whose height does not exceed the given one;
         * below every height gives LOW's.
         */
        public static int getTypeValue(int resolutionHeight) {
            // For a height of 600, best moves from LOW to _360, HIGH and then _540, because each
            // is at most 600 and taller than the current best; _720 and _1080 are too tall, so
            // _540's value 3 comes back.
            LPResolutionType best = LOW;
            for (LPResolutionType type : values()) {
                // No two constants share a height, so the strict comparison never has to break a
                // tie.
                if (type.resolutionHeight <= resolutionHeight && type.resolutionHeight > best.resolutionHeight) {
                    best = type;
                }
            }
            return best.getTypeValue();
        }

        /**
         * Values outside 0 to 5, such as -1 or 6, fall back to LOW rather than null.
         */
        public static LPResolutionType from(int typeValue) {
            for (LPResolutionType type : values()) {
                if (type.getTypeValue() == typeValue) return type;
            }
            return LOW;
        }
    }

    public enum MediaState {
        /**
         * Codes are lower-case strings, and from compares them case-sensitively.
         */
        Normal("normal"), None("none"), PermissionDeny("permission_deny"), Backstage("backstage"),
        Unavailable("unavailable"), Occupied("occupied");

        private final String state;

        MediaState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        /**
         * An unknown state reads as Normal.
         */
        public static MediaState from(String state) {
            // equals is called on the constant's own string, so a null argument does not throw; it
            // also reads as Normal.
            for (MediaState mediaState : values()) {
                if (mediaState.state.equals(state)) return mediaState;
            }
            return Normal;
        }
    }

    public enum MediaSourceType {
        /**
         * MediaSourceType and MediaSource share 0 to 2 for the main camera, the external camera
         * and screen sharing, but media is 4 here and 3 in MediaSource, so the two sets of codes
         * are not interchangeable.
         */
        MainCamera(0), ExtCamera(1), MainScreenShare(2), ExtScreenShare(3), Media(4), ExtMedia(5);

        private final int value;

        MediaSourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MediaSource {
        MainCamera(0), ExtCamera(1), Screen(2), Media(3);

        private final int sourceType;

        MediaSource(int sourceType) {
            this.sourceType = sourceType;
        }

        public int getSourceType() {
            return sourceType;
        }
    }

    public enum VideoDefinition {
        /**
         * Constant names and codes differ: Std carries "low" and SHigh carries "720p".
         */
        Std("low"), High("high"), SHigh("720p"), _1080P("1080p");

        private final String type;

        VideoDefinition(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum MediaNetworkQuality {
        /**
         * The quality number is the position in this list, so moving a constant changes what it
         * reports.
         */
        EXCELLENT, GOOD, BAD, TERRIBLE;

        /** Grows as the network gets worse: EXCELLENT 0 ... TERRIBLE 3. */
        public int getQuality() {
            return ordinal();
        }
    }

    public enum VolumeLevel {
        /**
         * No code is attached; only the name and ordinal identify a level.
         */
        NONE, LOW, MIDDLE, HIGH
    }

    public enum ShapeType {
        /**
         * Codes run 0 to 14 in declaration order, so value equals ordinal for each constant.
         */
        Doodle(0), MarkerDoodle(1), Rect(2), RectSolid(3), Oval(4), OvalSolid(5), StraightLine(6), Arrow(7),
        DoubleArrow(8), Triangle(9), TriangleSolid(10), Text(11), Point(12), Mouse(13), Bitmap(14);

        private final int value;

        ShapeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PPTEditMode {
        Normal, PPTTouchMode, ShapeMode, SelectMode, EraserMode
    }

    public enum PPTViewType {
        NOT_INIT, STATIC, ANIM
    }

    public enum LPPPTShowWay {
        SHOW_COVERED, SHOW_FULL_SCREEN
    }

    public enum H5PlayMode {
        None, Teach, Practice
    }

    public enum RoomLayoutMode {
        BOARD(0), GALLERY(1);

        private final int mode;

        RoomLayoutMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        /**
         * An unknown mode reads as BOARD.
         */
        public static RoomLayoutMode from(int mode) {
            // e.g. 1 gives GALLERY, while 2 or -1 give BOARD.
            for (RoomLayoutMode layoutMode : values()) {
                if (layoutMode.mode == mode) return layoutMode;
            }
            return BOARD;
        }
    }

    public enum CloudRecordStatus {
        /**
         * TopMenuFragment checks its record switch only when a status equals Recording's 1, so
         * Paused (2) shows as unchecked just like Stopped.
         */
        Stopped(0), Recording(1), Paused(2);

        private final int status;

        CloudRecordStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public enum TemplateType {
        DEFAULT, VIDEO, DOUBLE_CAMERA, LIVE_WALL
    }

    public enum SmallClassTemplateType {
        DEFAULT, ONEONONE
    }

    /**
     * None is the normal class; isGalleryLayout is therefore true exactly for codes 1 to 3.
     */
    public enum StudyRoomMode {
        None(0), SelfStudy(1), Discuss(2), Tutor(3);

        private final int value;

        StudyRoomMode(int value) {
            this.value = value;
        }

        public int getStudyRoomModeValue() {
            return value;
        }

        /** Every study-room mode lays the users' videos out as a gallery; a normal class does not. */
        public boolean isGalleryLayout() {
            return this != None;
        }
    }

    public enum ZXYBConnectType {
        TYPE_USB(0), TYPE_BLE(1), TYPE_SERIALPORT(2);

        private final int type;

        ZXYBConnectType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * An unknown code gives TYPE_BLE, not TYPE_USB at 0.
         */
        public static ZXYBConnectType from(int type) {
            for (ZXYBConnectType connectType : values()) {
                if (connectType.type == type) return connectType;
            }
            return TYPE_BLE;
        }
    }

    public enum ZXYBConnectStatus {
        /**
         * CONNECT_STATUS_UNKOWN at -1 is both a listed status and what from returns for an unknown
         * code.
         */
        CONNECT_STATUS_UNKOWN(-1), CONNECT_STATUS_UNIT(0), CONNECT_STATUS_SUCCESS(1), CONNECT_STATUS_CONNECTING(2),
        CONNECT_STATUS_FAIL(3), CONNECT_STATUS_DISCONNECT(4), CONNECT_STATUS_SLEEP(5);

        private final int status;

        ZXYBConnectStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public static ZXYBConnectStatus from(int status) {
            for (ZXYBConnectStatus connectStatus : values()) {
                if (connectStatus.status == status) return connectStatus;
            }
            return CONNECT_STATUS_UNKOWN;
        }
    }

    public enum LPForbidChatType {
        TYPE_ALL, TYPE_GROUP
    }

    public enum LPQuizCacheStauts {
        QUIZ_START(0), QUIZ_END(1), QUIZ_SOLUTION(2), QUIZ_ADD(3), QUIZ_DELETE(4);

        private final int type;

        LPQuizCacheStauts(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPQuizType {
        NORMAL, EXAM
    }

    public enum LPExamQuizType {
        /**
         * LPQuizType has the same two names but no codes; this enum gives them 0 and 1.
         */
        NORMAL(0), EXAM(1);

        private final int type;

        LPExamQuizType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPPKStatus {
        PK_START, PK_END
    }

    public enum LPScreenShareState {
        INIT, START, PAUSE, RESUME, STOP, ERROR
    }

    public enum LPDualTeacherInteractionEffect {
        ;

        private final String effectName;

        LPDualTeacherInteractionEffect(String effectName) {
            this.effectName = effectName;
        }

        public String getEffectName() {
            return effectName;
        }
    }

    public enum ComponentType {
        Responder("responder"), Answerer("answerer"), Timer("timer");

        private final String componentType;

        ComponentType(String componentType) {
            this.componentType = componentType;
        }

        public String getComponentType() {
            return componentType;
        }
    }

    public enum MessageType {
        /**
         * No codes are attached; a message type is identified only by its name or ordinal.
         */
        Text, Emoji, EmojiWithName, Image, Reward
    }

    public enum LPAspectRatio {
        Fit, Fill
    }

    public enum LPCDNResolution {
        ORIGINAL
    }

    public enum LPFileType {
        Anim, H5
    }

    public enum BonusPointType {
        /**
         * Codes 0 to 3 follow declaration order.
         */
        TYPE_ALL(0), TYPE_GROUP(1), TYPE_MY(2), TYPE_MY_GROUP(3);

        private final int type;

        BonusPointType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPPlayerAction {
        ADD, REMOVE, REPOSITION, MAX, FULL, NORMAL, STICK
    }

    public enum LPPosition {
        LEFT_TOP(1), RIGHT_TOP(2), RIGHT_BOTTOM(3), LEFT_BOTTOM(4);

        private final int position;

        LPPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        /**
         * The corner for a server value (1 to 4, clockwise from the top left); null for others.
         */
        public static LPPosition from(int position) {
            for (LPPosition value : values()) {
                if (value.position == position) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum LPVideoViewType {
        SURFACE_VIEW, TEXTURE_VIEW
    }

    public enum LPShareType {
    }

    /**
     * The "status" of a play_cloud_video broadcast: 0 stopped, 1 playing, 2 paused.
     */
    public enum LPCloudVideoStatus {
        STOP(0), PLAY(1), PAUSE(2);

        private final int status;

        LPCloudVideoStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
