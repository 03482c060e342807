/*
 * Room announcement message holding text content and a link; it is serializable and Gson-mapped.
 * Equality and hashing use only content and link, so inherited fields such as timestamp are
 * ignored.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.imodels.IAnnouncementModel;

import java.io.Serializable;
import java.util.Objects;


public class LPResRoomNoticeModel extends LPResRoomModel implements IAnnouncementModel,Serializable {

    @SerializedName("link")
    public String link;

    @SerializedName("content")
    public String content;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LPResRoomNoticeModel that = (LPResRoomNoticeModel) obj;
        // Objects.equals lets either field be null, so two notices with null content and null link
        // are equal.
        return Objects.equals(content, that.content) &&
                Objects.equals(link, that.link);
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getLink() {
        // A null link and an empty link both come back as "", so this getter never returns null.
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        return link;
    }

    @Override
    public String toString() {
        return "LPResRoomNoticeModel{" +
                "content='" + content + '\'' +
                ", link='" + link + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, link);
    }
}
