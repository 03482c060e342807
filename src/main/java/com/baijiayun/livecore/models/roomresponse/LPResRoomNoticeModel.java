/*
 * Carries a room announcement and exposes it through IAnnouncementModel: content, link, group, an
 * SGroup object, a sticky flag and a sticky message list.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;

import java.util.List;


public class LPResRoomNoticeModel extends LPResRoomModel implements IAnnouncementModel {

    @SerializedName("content")
    public String content;
    @SerializedName("link")
    public String link;
    @SerializedName("s_group")
    public SGroup sGroup;

    @SerializedName("group")
    public String group = "";

    @SerializedName("is_sticky")
    public boolean isSticky;

    @SerializedName("sticky_list")
    public List<LPMessageModel> stickyList;

    /**
     * Hides the inherited userId. This one is read from the key userId, while getSenderUserId
     * still returns the inherited field read from user_id.
     */
    public String userId;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getLink() {
        // TextUtils.isEmpty is true for both null and "", so callers get "" and never null.
        return TextUtils.isEmpty(link) ? "" : link;
    }

    @Override
    public String getGroup() {
        return group;
    }


    @Override
    public String getMessageType() {
        return super.getMessageType();
    }

    @Override
    public SGroup getSGroup() {
        return sGroup;
    }
}
