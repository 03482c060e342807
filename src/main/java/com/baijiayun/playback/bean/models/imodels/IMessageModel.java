/*
 * Contract for a chat message: type, content, sender and recipient, channel, ids, image size,
 * times, extra data and URL. setContent is its only mutator and lets callers replace the text.
 */
package com.baijiayun.playback.bean.models.imodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.imodels.IUserModel;

import java.util.Date;

public interface IMessageModel {

    LPConstants.MessageType getMessageType();

    String getContent();

    IUserModel getFrom();

    IUserModel getToUser();

    String getTo();

    String getChannel();

    String getKey();

    String getId();

    /**
     * 判断消息是否是悄悄话
     */
    boolean isPrivateChat();

    int getImageWidth();

    int getImageHeight();

    Date getTime();

    LPMessageDataModel getData();

    Date getTimestamp();

    String getUrl();

    int getOffSetMs();

    void setContent(String content);
}
