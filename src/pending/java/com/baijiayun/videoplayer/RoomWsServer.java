package com.baijiayun.videoplayer;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.baijiayun.playback.bean.models.LPMediaModel;
import com.baijiayun.playback.bean.models.LPMessageModel;
import com.baijiayun.playback.bean.models.LPPresenterChangeModel;
import com.baijiayun.playback.bean.models.LPQuestionPubModel;
import com.baijiayun.playback.bean.models.LPQuestionPullResModel;
import com.baijiayun.playback.bean.models.LPQuestionSendModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomUserListModel;
import com.baijiayun.playback.mockserver.ChatServer;
import com.baijiayun.playback.mockserver.RoomServer;
import com.baijiayun.playback.signalanalysisengine.SAEngine;

import java.util.List;

/**
 * Playback version of the room and chat servers. Every stream here is fed by signals that
 * SignalServer replays from the SAEngine, and each stream is keyed by the signal name passed to
 * its emitter.
 */
public class RoomWsServer extends SignalServer implements RoomServer, ChatServer {
    /**
     * Each field is created lazily by its getter and then reused, so all callers of one getter
     * share a single stream per signal name.
     */
    public iy.b0_2<LPMediaModel> media;
    public iy.b0_2<LPMediaModel> mediaRepublish;
    public iy.b0_2<LPMediaModel> mediaExt;
    public iy.b0_2<LPPresenterChangeModel> presenterChange;
    public iy.b0_2<LPResRoomNoticeModel> noticeChange;
    public iy.b0_2<LPResRoomNoticeModel> notice;

    public iy.l_2<LPMockClearCacheModel> mockClearCache;
    public iy.l_2<LPMockClearCacheModel> mockClearMessageOnly;
    public iy.l_2<List<LPResRoomDocListModel>> docList;
    public iy.l_2<List<LPResRoomShapeListModel>> shapeList;
    public iy.l_2<List<LPResRoomUserListModel>> userList;
    public iy.l_2<List<LPMessageModel>> messageList;

    public iy.b0_2<LPQuestionPullResModel> questionPullRes;
    public iy.b0_2<LPQuestionSendModel> questionSendRes;
    public iy.b0_2<LPQuestionPubModel> questionPub;


    public iy.l_2<LPJsonModel> customCastCache;
    public iy.l_2<LPJsonModel> customCastReceive;
    public iy.l_2<LPJsonModel> docUpdate;
    public iy.l_2<LPJsonModel> broadcastCache;
    public iy.l_2<LPJsonModel> broadcastReceive;

    public RoomWsServer(SAEngine engine) {
        super(engine);
    }

    @Override
    public iy.l_2<LPJsonModel> getObservableOfBroadcastCache() {
        // The stream is cached after j4 is applied, so every later caller gets the same wrapped
        // stream and not a fresh one.
        if (broadcastCache == null)
            broadcastCache = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "broadcast_cache_res"))
                    .j4(ly.a_2.c());
        return broadcastCache;
    }

    @Override
    public iy.l_2<LPJsonModel> getObservableOfBroadcastReceive() {
        if (broadcastReceive == null)
            broadcastReceive = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "broadcast_receive"))
                    .j4(ly.a_2.c());
        return broadcastReceive;
    }

    @Override
    public iy.l_2<LPJsonModel> getObservableOfCustomCastCache() {
        // Custom cast and doc update streams are built with iy.l_2.u1 and iy.b_2.BUFFER instead of
        // LPFlowable.create. The j4 step used by the list streams is not applied to them.
        if (customCastCache == null)
            customCastCache = iy.l_2.u1(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "customcast_cache_res"),
                    iy.b_2.BUFFER);
        return customCastCache;
    }

    @Override
    public iy.l_2<LPJsonModel> getObservableOfCustomCastReceive() {
        if (customCastReceive == null)
            customCastReceive = iy.l_2.u1(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "customcast_receive"),
                    iy.b_2.BUFFER);
        return customCastReceive;
    }

    @Override
    public iy.l_2<List<LPResRoomDocListModel>> getObservableOfDocList() {
        // The emitter gets the element class but the stream carries lists.
        // SignalServer.dispatchModels parses a whole signal batch into one list before handing it
        // on.
        if (docList == null)
            docList = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocListModel.class, "doc_list"))
                    .j4(ly.a_2.c());
        return docList;
    }

    @Override
    public iy.l_2<LPJsonModel> getObservableOfDocUpdate() {
        if (docUpdate == null)
            docUpdate = iy.l_2.u1(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "doc_update"),
                    iy.b_2.BUFFER);
        return docUpdate;
    }

    @Override
    public iy.b0_2<LPMediaModel> getObservableOfMedia() {
        // The media streams are LPObservable based and add no j4 or observeOn step, so they emit
        // on whatever thread delivers the signal.
        if (media == null)
            media = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_publish"));
        return media;
    }

    @Override
    public iy.b0_2<LPMediaModel> getObservableOfMediaExt() {
        if (mediaExt == null)
            mediaExt = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_publish_ext"));
        return mediaExt;
    }

    @Override
    public iy.b0_2<LPMediaModel> getObservableOfMediaRepublish() {
        if (mediaRepublish == null)
            mediaRepublish = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_republish"));
        return mediaRepublish;
    }

    @Override
    public iy.l_2<List<LPMessageModel>> getObservableOfMessageList() {
        if (messageList == null)
            messageList = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMessageModel.class, "message_list"))
                    .j4(ly.a_2.c());
        return messageList;
    }

    @Override
    public iy.l_2<LPMockClearCacheModel> getObservableOfMockClearCache() {
        // Unlike doc, shape, user and message lists, the mock clear streams add no j4 step.
        if (mockClearCache == null)
            mockClearCache = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMockClearCacheModel.class, "mock_clear_cache"));
        return mockClearCache;
    }

    @Override
    public iy.l_2<LPMockClearCacheModel> getObservableOfMockClearMessageOnly() {
        if (mockClearMessageOnly == null)
            mockClearMessageOnly = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMockClearCacheModel.class, "mock_clear_message_only"));
        return mockClearMessageOnly;
    }

    @Override
    public iy.b0_2<LPResRoomNoticeModel> getObservableOfNotice() {
        // The notice streams add observeOn(ly.a_2.c()). The other LPObservable streams in this
        // class do not.
        if (notice == null)
            notice = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, "notice_res"))
                    .observeOn(ly.a_2.c());
        return notice;
    }

    @Override
    public iy.b0_2<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (noticeChange == null)
            noticeChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, "notice_change"))
                    .observeOn(ly.a_2.c());
        return noticeChange;
    }

    @Override
    public iy.b0_2<LPPresenterChangeModel> getObservableOfPresenterChange() {
        if (presenterChange == null)
            presenterChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPPresenterChangeModel.class, "presenter_change"));
        return presenterChange;
    }

    @Override
    public iy.b0_2<LPQuestionPubModel> getObservableOfQuestionPub() {
        if (questionPub == null)
            questionPub = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionPubModel.class, "question_pub"));
        return questionPub;
    }

    @Override
    public iy.b0_2<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        if (questionPullRes == null)
            questionPullRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionPullResModel.class, "question_pull_res"));
        return questionPullRes;
    }

    @Override
    public iy.b0_2<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        if (questionSendRes == null)
            questionSendRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionSendModel.class, "question_send_res"));
        return questionSendRes;
    }

    @Override
    public iy.l_2<List<LPResRoomShapeListModel>> getObservableOfShapeList() {
        if (shapeList == null)
            shapeList = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeListModel.class, "shape_list"))
                    .j4(ly.a_2.c());
        return shapeList;
    }

    @Override
    public iy.l_2<List<LPResRoomUserListModel>> getObservableOfUserList() {
        if (userList == null)
            userList = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomUserListModel.class, "user_list"))
                    .j4(ly.a_2.c());
        return userList;
    }

    @Override
    public void requestUserMore(int pageSize) {
        getEngine().pause();
    }

    @Override
    public void requestShapeAll(String docId, int page) {
        getEngine().requestDocShapes(docId, page);
    }

    @Override
    public void requestNotice() {
        getEngine().resume();
    }
}
