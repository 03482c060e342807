/*
 * Declares the room side of a playback session as reactive streams: notices and their changes,
 * document updates, broadcast and custom-cast messages with matching cache streams, and user,
 * shape, document and message lists. It also covers cache-clear signals, presenter changes, media
 * events and question traffic. Subscribers get each stream from its getter. The three request
 * methods return nothing, so any data they lead to can only reach callers through these streams.
 */
package com.baijiayun.playback.mockserver;

import com.baijiayun.livebase.models.LPJsonModel;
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

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

public interface RoomServer {


    Observable<LPResRoomNoticeModel> getObservableOfNotice();

    /**
     * The list, broadcast, custom-cast and cache-clear streams are RxJava Flowables, which support
     * backpressure, while notice, presenter, media and question streams are plain Observables.
     */
    Flowable<LPJsonModel> getObservableOfDocUpdate();

    Flowable<LPJsonModel> getObservableOfBroadcastReceive();

    Flowable<LPJsonModel> getObservableOfBroadcastCache();

    Flowable<LPJsonModel> getObservableOfCustomCastReceive();

    Flowable<LPJsonModel> getObservableOfCustomCastCache();

    Flowable<List<LPResRoomUserListModel>> getObservableOfUserList();

    Flowable<List<LPResRoomShapeListModel>> getObservableOfShapeList();

    Flowable<List<LPResRoomDocListModel>> getObservableOfDocList();

    Flowable<List<LPMessageModel>> getObservableOfMessageList();

    Flowable<LPMockClearCacheModel> getObservableOfMockClearCache();

    Flowable<LPMockClearCacheModel> getObservableOfMockClearMessageOnly();

    Observable<LPResRoomNoticeModel> getObservableOfNoticeChange();

    void requestNotice();

    /**
     * Asks for one page of users by page number; no result comes back from the call itself.
     */
    void requestUserMore(int page);

    void requestShapeAll(String lastSlideId, int lastStep);


    Observable<LPPresenterChangeModel> getObservableOfPresenterChange();

    Observable<LPMediaModel> getObservableOfMedia();

    Observable<LPMediaModel> getObservableOfMediaExt();

    Observable<LPMediaModel> getObservableOfMediaRepublish();

    Observable<LPQuestionPubModel> getObservableOfQuestionPub();

    Observable<LPQuestionSendModel> getObservableOfQuestionSendRes();

    Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes();
}
