/*
 * Describes a media subscription, made up of link type, session, the played user's id and number,
 * a requested definition, a route, a preferred CDN and a retry flag.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;


public class LPResRoomMediaSubscribeModel extends LPResRoomModel {

    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;
    @SerializedName("session_id")
    public String session;
    @SerializedName("play_user_id")
    public String playUserId;
    @SerializedName("user_number")
    public String userNumber;
    public LPResRoomMediaSubscribeDefinitionModel definition;
    /**
     * Gson builds this class through its implicit no-argument constructor, so a reply without
     * route keeps "master".
     */
    public String route = "master";
    @SerializedName("preferred_cdn")
    public String preferredCdn;
    @SerializedName("is_retry")
    public boolean isRetry;


    public static class LPResRoomMediaSubscribeDefinitionModel {
        public LPConstants.VideoDefinition type;
    }
}
