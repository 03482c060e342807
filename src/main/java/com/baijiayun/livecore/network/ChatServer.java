/*
 * Gson model for one named image URL in a study report's img_list.
 */
package com.baijiayun.livecore.network;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPMessageAtUserModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPWhisperListModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatKickOutModel;
import com.baijiayun.livecore.models.chatresponse.LPResMessagePullModel;


import java.util.Set;

public interface ChatServer {
    /**
     * Mutes or unmutes the whole audience keyed by a partner id rather than a room id. type and
     * mute are passed on as plain ints.
     */
    void requestForbidAll(long partnerId, LPUserModel senderUser, int type, int mute);

    /**
     * Targets one user in the given room, with the sender recorded as the one imposing the mute
     * for muteDuration.
     */
    void requestForbidChat(long roomId, LPUserModel senderUser, LPUserModel targetUser, long muteDuration);

    /**
     * Overload that takes a caller-supplied message id and a structured data model instead of a
     * text string. The room, reference and @-mention set are carried the same way as in the text
     * overload.
     */
    void sendMessage(String messageId, LPMessageDataModel dataModel, LPUserModel from, IUserModel to, String roomId
            , LPMessageReferenceModel lpMessageReferenceModel, Set<LPMessageAtUserModel> atUsers);

    void sendMessage(String roomId, LPUserModel from, IUserModel to, String message, LPMessageReferenceModel lpMessageReferenceModel
            , Set<LPMessageAtUserModel> atUsers);

    /**
     * Identifies the message to withdraw by its id together with its sender, room and partner.
     */
    void requestMsgRevoke(String partnerId, String roomId, String senderId, String msgId);

    void requestMessagePullReq();

    Observable<LPMessageModel> getObservableOfMsgUpdateWallState();

    Observable<LPMessageRevoke> getObservableOfMsgRevoke();

    Observable<LPMessageRevoke> getObservableOfMsgRevokeRes();

    Observable<LPResMessagePullModel> getObservableOfMessagePull();

    Observable<LPResChatKickOutModel> getObservableOfChatKickOut();

    /**
     * Unlike the other getters here, this returns an Flowable rather than a Observable.
     */
    Flowable<LPMessageModel> getObservableOfReceiveMessage();

    /**
     * 已翻译的消息
     */
    Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage();

    /**
     * 申请翻译消息
     */
    void sendTranslateMessage(String sender, String content, String toLang, String msg_id, String from, String receiver);

    Observable<LPWhisperListModel> getObservableOfWhisperList();

    /**
     * Asks for page number page, pageSize entries long, of the whisper list for userId in roomId,
     * with messageId passed along.
     */
    void requestWhisperList(String roomId, String messageId, String userId, int page, int pageSize);

    void requestMessageWhisperGroupReq(long roomId, String userId);

    void requestUserUpdate(long roomId, LPUserModel user);
}
