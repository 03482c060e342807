/*
 * Exposes each replayed room signal as an RxJava stream. Each stream is built on first request and
 * kept in a field, so repeated calls return the same instance. Each emitter is built with this
 * server, a model class and a signal name; SignalServer's dispatch looks up listeners by that
 * name. List signals use flowable emitters and get a list of models per batch. Single-model
 * signals use LPObservable. The request methods send nothing: they pause, resume or query the
 * analysis engine.
 */
package com.baijiayun.videoplayer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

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

public class RoomWsServer extends SignalServer implements RoomServer, ChatServer {
    /**
     * Every stream field below is null until its getter is first called, then holds the built
     * stream.
     */
    public Observable<LPMediaModel> media;
    public Observable<LPMediaModel> mediaRepublish;
    public Observable<LPMediaModel> mediaExt;
    public Observable<LPPresenterChangeModel> presenterChange;
    public Observable<LPResRoomNoticeModel> noticeChange;
    public Observable<LPResRoomNoticeModel> notice;

    /**
     * Flowables for signals that can come as batches; the list types carry one element per
     * replayed message.
     */
    public Flowable<LPMockClearCacheModel> mockClearCache;
    public Flowable<LPMockClearCacheModel> mockClearMessageOnly;
    public Flowable<List<LPResRoomDocListModel>> docList;
    public Flowable<List<LPResRoomShapeListModel>> shapeList;
    public Flowable<List<LPResRoomUserListModel>> userList;
    public Flowable<List<LPMessageModel>> messageList;

    public Observable<LPQuestionPullResModel> questionPullRes;
    public Observable<LPQuestionSendModel> questionSendRes;
    public Observable<LPQuestionPubModel> questionPub;


    public Flowable<LPJsonModel> customCastCache;
    public Flowable<LPJsonModel> customCastReceive;
    public Flowable<LPJsonModel> docUpdate;
    public Flowable<LPJsonModel> broadcastCache;
    public Flowable<LPJsonModel> broadcastReceive;

    public RoomWsServer(SAEngine engine) {
        super(engine);
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastCache() {
        // The stream is cached after observeOn is applied, so every later caller gets the same wrapped
        // stream and not a fresh one.
        if (broadcastCache == null)
            broadcastCache = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "broadcast_cache_res"))
                    .observeOn(AndroidSchedulers.mainThread());
        return broadcastCache;
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastReceive() {
        // Same construction as the broadcast cache stream, on the broadcast_receive signal.
        if (broadcastReceive == null)
            broadcastReceive = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "broadcast_receive"))
                    .observeOn(AndroidSchedulers.mainThread());
        return broadcastReceive;
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfCustomCastCache() {
        // Custom cast and doc update streams are built with Flowable.create and BackpressureStrategy.BUFFER instead of
        // LPFlowable.create. The observeOn step used by the list streams is not applied to them.
        if (customCastCache == null)
            customCastCache = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "customcast_cache_res"),
                    BackpressureStrategy.BUFFER);
        return customCastCache;
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfCustomCastReceive() {
        // Same construction as the custom cast cache stream, on the customcast_receive signal.
        if (customCastReceive == null)
            customCastReceive = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "customcast_receive"),
                    BackpressureStrategy.BUFFER);
        return customCastReceive;
    }

    @Override
    public Flowable<List<LPResRoomDocListModel>> getObservableOfDocList() {
        if (docList == null)
            docList = LPFlowable.create((LPWSResponseEmitterFlowable) new LPWSResponseEmitterFlowable<>(this, LPResRoomDocListModel.class, "doc_list"))
                    .observeOn(AndroidSchedulers.mainThread());
        return docList;
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfDocUpdate() {
        // Built like the custom cast streams, so doc_update also gets BUFFER backpressure and no
        // main-thread step.
        if (docUpdate == null)
            docUpdate = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "doc_update"),
                    BackpressureStrategy.BUFFER);
        return docUpdate;
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMedia() {
        // The media streams are LPObservable based and add no observeOn step, so they emit
        // on whatever thread delivers the signal.
        if (media == null)
            media = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_publish"));
        return media;
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMediaExt() {
        // Same as the media stream, on media_publish_ext.
        if (mediaExt == null)
            mediaExt = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_publish_ext"));
        return mediaExt;
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublish() {
        // Same as the media stream, on media_republish.
        if (mediaRepublish == null)
            mediaRepublish = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_republish"));
        return mediaRepublish;
    }

    @Override
    public Flowable<List<LPMessageModel>> getObservableOfMessageList() {
        // Uses the same raw-cast list pattern as the doc list, with LPMessageModel as the element
        // class.
        if (messageList == null)
            messageList = LPFlowable.create((LPWSResponseEmitterFlowable) new LPWSResponseEmitterFlowable<>(this, LPMessageModel.class, "message_list"))
                    .observeOn(AndroidSchedulers.mainThread());
        return messageList;
    }

    @Override
    public Flowable<LPMockClearCacheModel> getObservableOfMockClearCache() {
        // Unlike doc, shape, user and message lists, the mock clear streams add no observeOn step.
        if (mockClearCache == null)
            mockClearCache = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMockClearCacheModel.class, "mock_clear_cache"));
        return mockClearCache;
    }

    @Override
    public Flowable<LPMockClearCacheModel> getObservableOfMockClearMessageOnly() {
        // Same as the clear cache stream, but on mock_clear_message_only.
        if (mockClearMessageOnly == null)
            mockClearMessageOnly = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMockClearCacheModel.class, "mock_clear_message_only"));
        return mockClearMessageOnly;
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        // The notice streams add observeOn(AndroidSchedulers.mainThread()). The other LPObservable streams in this
        // class do not.
        if (notice == null)
            notice = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, "notice_res"))
                    .observeOn(AndroidSchedulers.mainThread());
        return notice;
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        // Same main-thread delivery as the notice stream, on notice_change.
        if (noticeChange == null)
            noticeChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, "notice_change"))
                    .observeOn(AndroidSchedulers.mainThread());
        return noticeChange;
    }

    @Override
    public Observable<LPPresenterChangeModel> getObservableOfPresenterChange() {
        // The presenter and question streams follow the media pattern: LPObservable with no
        // observeOn.
        if (presenterChange == null)
            presenterChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPPresenterChangeModel.class, "presenter_change"));
        return presenterChange;
    }

    @Override
    public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
        // Built on question_pub with LPQuestionPubModel as the parsed class.
        if (questionPub == null)
            questionPub = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionPubModel.class, "question_pub"));
        return questionPub;
    }

    @Override
    public Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        // Built on question_pull_res with LPQuestionPullResModel as the parsed class.
        if (questionPullRes == null)
            questionPullRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionPullResModel.class, "question_pull_res"));
        return questionPullRes;
    }

    @Override
    public Observable<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        // Built on question_send_res with LPQuestionSendModel as the parsed class.
        if (questionSendRes == null)
            questionSendRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionSendModel.class, "question_send_res"));
        return questionSendRes;
    }

    @Override
    public Flowable<List<LPResRoomShapeListModel>> getObservableOfShapeList() {
        // Uses the same raw-cast list pattern as the doc list, on shape_list.
        if (shapeList == null)
            shapeList = LPFlowable.create((LPWSResponseEmitterFlowable) new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeListModel.class, "shape_list"))
                    .observeOn(AndroidSchedulers.mainThread());
        return shapeList;
    }

    @Override
    public Flowable<List<LPResRoomUserListModel>> getObservableOfUserList() {
        // Uses the same raw-cast list pattern, on user_list. OnlineUserVMImpl gets its users from
        // this stream.
        if (userList == null)
            userList = LPFlowable.create((LPWSResponseEmitterFlowable) new LPWSResponseEmitterFlowable<>(this, LPResRoomUserListModel.class, "user_list"))
                    .observeOn(AndroidSchedulers.mainThread());
        return userList;
    }

    @Override
    public void requestUserMore(int pageSize) {
        // A user page request is mapped onto pausing the engine; requestNotice resumes it.
        getEngine().pause();
    }

    @Override
    public void requestShapeAll(String docId, int page) {
        // Passes the doc id and page straight to the engine.
        getEngine().requestDocShapes(docId, page);
    }

    @Override
    public void requestNotice() {
        // Resumes the engine paused by requestUserMore.
        getEngine().resume();
    }
}
