package com.baijiayun.blive.context;

/**
 * Definitions of the BLive room: roles, mix-stream resolutions and the parameters of entering a
 * room.
 */
public class BLiveDef {

    /**
     * The type ints are the engine role numbers (anchor 20, audience 21) that the engines take.
     */
    public enum BLiveRoleType {
        BLiveRoleAnchor(20),
        BLiveRoleAudience(21);

        private final int type;

        BLiveRoleType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Resolution of one CDN address of a mix stream: the raw mix, or the high one in 4:3 or 16:9.
     */
    public enum BLiveResolution {
        Raw,
        High4x3,
        High16x9
    }

    /**
     * Extras sent with entering a room.
     */
    public static class BLiveExtraParams {
        private String userNumber;

        public String getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
        }
    }

    /**
     * Who enters which room, with which token and role.
     */
    public static class BLiveParams {
        private final String appId;
        private final String roomId;
        private final String userId;
        private final String token;
        private BLiveRoleType roleType;
        private BLiveExtraParams extra;

        public BLiveParams(String appId, String roomId, String userId, String token, BLiveRoleType roleType) {
            this.appId = appId;
            this.roomId = roomId;
            this.userId = userId;
            this.token = token;
            this.roleType = roleType;
        }

        public String getAppId() {
            return appId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public BLiveRoleType getRoleType() {
            return roleType;
        }

        public void setRoleType(BLiveRoleType roleType) {
            this.roleType = roleType;
        }

        public BLiveExtraParams getExtra() {
            return extra;
        }

        public void setExtra(BLiveExtraParams extra) {
            this.extra = extra;
        }
    }

    /**
     * Parameters of a mix transcode: the channel it composes into and the streams it takes.
     */
    public static class MixStreamParams {
        public String composChannelId;
        public java.util.List<String> streamIds = new java.util.ArrayList<>();
    }
}
