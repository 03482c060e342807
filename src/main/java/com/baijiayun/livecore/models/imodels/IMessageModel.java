/*
 * Read-only view of a chat message. It covers routing (channel, sender, and recipient as an id and
 * as a user), body (text, type, attached data, URL, quoted reference, mentioned users) and
 * timestamp. Wall state is the only property with a setter, so it is the one value callers can
 * change through this view.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPMessageAtUserModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;

import java.util.Date;
import java.util.List;

public interface IMessageModel {
    String getChannel();

    String getKey();

    String getId();

    IUserModel getFrom();

    String getTo();

    IUserModel getToUser();

    String getContent();

    Date getTimestamp();

    LPConstants.MessageType getMessageType();

    LPMessageDataModel getData();

    LPMessageReferenceModel getReference();

    String getUrl();

    boolean isPrivateChat();

    int getWallState();

    void setWallState(int wallState);

    List<LPMessageAtUserModel> getAtUserList();
}
