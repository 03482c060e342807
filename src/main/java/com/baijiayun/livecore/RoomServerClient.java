/*
 * Room signalling client over the inherited WebSocket connection. onMessage parses each text frame
 * and logs it. In mix mode it may hold certain types in bufferedMessages until the context's
 * buffer time has passed; a 150 ms timer releases them, and dispatchMessage builds the listener's
 * model. sendRequest adds extraParams and an NTP-corrected "ts" to outgoing requests;
 * sendQuizSubmit instead patches raw text and goes straight to the socket. A 10-second heartbeat
 * runs while connected. onFailure rotates backups and publishes the index to
 * LiveSDK.roomServerIndex for getCurrentIpAddress, and reset clears it. disconnect completes the
 * notifier subjects and empties the broadcast window that shouldDropBroadcast uses to cap
 * requestBroadcastSend.
 */
package com.baijiayun.livecore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import okio.ByteString;
import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.BJYWSServer;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAttentionEndModel;
import com.baijiayun.livecore.models.LPAwardAllRecord;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeListModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPPresenterChangeModel;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPubTriggerModel;
import com.baijiayun.livecore.models.LPQuestionPullReqModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.LPVoteUserModel;
import com.baijiayun.livecore.models.checksupport.LPResCheckSupportModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPReqHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAddModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.request.LPReqCloudRecordModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPReqBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPReqStickMessageModel;
import com.baijiayun.livecore.models.roomresponse.LPResBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserListMOdel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassSwitchModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAttachModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDetachModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocLibraryListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupMemberModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMicApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatAllModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomRollCallModel;
import com.baijiayun.livecore.network.LPWSServer;
import com.baijiayun.livecore.network.RoomServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.webscoket.BJNetworkClientState;
import com.baijiayun.network.webscoket.IBJNetworkClient;
import com.google.gson.reflect.TypeToken;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Client for the room signalling server. Incoming frames are routed by their "message_type" to
 * whatever listener is registered for that type. The getObservableOf... methods wrap one
 * LPWSResponseEmitter per type. The request... and send... methods build one JSON request per call
 * and pass it to sendRequest.
 */
public class RoomServerClient extends LPWSServer implements RoomServer {


    /**
     * doc_library_list_res replies to requestDocLibraryList. The type starts with "doc", so
     * dispatchMessage also forwards the raw text to jsCommandNotifier after the listener runs.
     */
    public Observable<LPResRoomDocLibraryListModel> docLibraryListObservable;

    /**
     * doc_detach_res replies to requestDocDetach. It is also forwarded to jsCommandNotifier as a
     * doc type.
     */
    public Observable<LPResRoomDocDetachModel> docDetachObservable;

    /**
     * Every getObservableOf... method here works the same way. The source is built on the first
     * call and cached in its public field, and later calls return that same instance. If the field
     * is set back to null, the next call builds a fresh emitter.
     */
    public Observable<LPResRoomDocDetachModel> getObservableOfDocDetachRes() {
        if (docDetachObservable == null) {
            docDetachObservable = LPObservable.create(
                    new LPWSResponseEmitter<>(this, LPResRoomDocDetachModel.class, DOC_DETACH_RES));
        }
        return docDetachObservable;
    }

    /**
     * doc_attach_res replies to requestDocAttach. It is not in bufferedMessageTypes, so mix mode
     * never delays it.
     */
    public Observable<LPResRoomDocAttachModel> docAttachObservable;

    public Observable<LPResRoomDocAttachModel> getObservableOfDocAttachRes() {
        if (docAttachObservable == null) {
            docAttachObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocAttachModel.class, DOC_ATTACH_RES));
        }
        return docAttachObservable;
    }

    /**
     * login_res replies to requestLogin, parsed into LPResRoomLoginModel.
     */
    public Observable<LPResRoomLoginModel> loginResObservable;
    /**
     * Set once in the constructor. It is read for mix mode, buffer time, NTP offset, current user,
     * broadcasting and live-mode checks, and requestAward casts it to LiveRoomContextImpl.
     */
    public LPSDKContext sdkContext;

    public Observable<LPResRoomDocLibraryListModel> getObservableOfDocLibraryList() {
        if (docLibraryListObservable == null) {
            docLibraryListObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocLibraryListModel.class, DOC_LIBRARY_LIST_RES));
        }
        return docLibraryListObservable;
    }

    public Observable<LPResRoomLoginModel> getObservableOfLoginRes() {
        if (loginResObservable == null) {
            loginResObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomLoginModel.class, LOGIN_RES));
        }
        return loginResObservable;
    }

    /**
     * media_publish_mix is not in bufferedMessageTypes, so unlike media_publish it is dispatched
     * at once even in mix mode.
     */
    public Observable<LPMediaModel> mediaPublishMixObservable;

    public Observable<LPMediaModel> getObservableOfMediaPublishMix() {
        if (mediaPublishMixObservable == null) {
            mediaPublishMixObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, MEDIA_PUBLISH_MIX));
        }
        return mediaPublishMixObservable;
    }

    /**
     * h5_records_add pushes, kept as raw JSON in LPJsonModel.
     */
    public Observable<LPJsonModel> h5RecordAddObservable;
    /**
     * Built in getObservableOfBroadcastReceive. broadcast_receive messages whose key is
     * answer_start or answer_end are delayed in mix mode, and other keys are not.
     */
    public Flowable<LPJsonModel> broadcastReceiveObservable;

    public Observable<LPJsonModel> getObservableOfH5RecordAdd() {
        if (h5RecordAddObservable == null) {
            h5RecordAddObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, H5_RECORDS_ADD));
        }
        return h5RecordAddObservable;
    }

    /**
     * h5_records_all_res replies to requestH5RecordCache, kept as raw JSON.
     */
    public Observable<LPJsonModel> h5RecordAllObservable;

    public Observable<LPJsonModel> getObservableOfH5RecordAll() {
        if (h5RecordAllObservable == null) {
            h5RecordAllObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, H5_RECORDS_ALL_RES));
        }
        return h5RecordAllObservable;
    }

    /**
     * homework_add pushes. Built through LPFlowable, unlike the sources created directly with
     * BackpressureStrategy.BUFFER.
     */
    public Flowable<LPResHomeworkAddModel> homeworkAddObservable;

    public Flowable<LPResHomeworkAddModel> getObservableOfHomeworkAddRes() {
        if (homeworkAddObservable == null) {
            homeworkAddObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResHomeworkAddModel.class, HOMEWORK_ADD));
        }
        return homeworkAddObservable;
    }

    /**
     * homework_all_res replies to requestHomeworkAll.
     */
    public Observable<LPResHomeworkAllModel> homeworkAllObservable;

    public Observable<LPResHomeworkAllModel> getObservableOfHomeworkAll() {
        if (homeworkAllObservable == null) {
            homeworkAllObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResHomeworkAllModel.class, HOMEWORK_ALL_RES));
        }
        return homeworkAllObservable;
    }

    /**
     * homework_del pushes, a Flowable built through LPFlowable.
     */
    public Flowable<LPResHomeworkDelModel> homeworkDelObservable;

    public Flowable<LPResHomeworkDelModel> getObservableOfHomeworkDel() {
        if (homeworkDelObservable == null) {
            homeworkDelObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResHomeworkDelModel.class, HOMEWORK_DEL));
        }
        return homeworkDelObservable;
    }

    /**
     * homework_sync_notice pushes, kept as raw JSON.
     */
    public Observable<LPJsonModel> homeworkSyncObservable;

    public Observable<LPJsonModel> getObservableOfHomeworkSync() {
        if (homeworkSyncObservable == null) {
            homeworkSyncObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, HOMEWORK_SYNC_NOTICE));
        }
        return homeworkSyncObservable;
    }

    /**
     * doc_add is in bufferedMessageTypes, so in mix mode it reaches this stream only after the
     * buffer delay. It is then also forwarded to jsCommandNotifier.
     */
    public Flowable<LPResRoomDocAddModel> docAddObservable;

    public Flowable<LPResRoomDocAddModel> getObservableOfDocAdd() {
        if (docAddObservable == null) {
            docAddObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocAddModel.class, DOC_ADD));
        }
        return docAddObservable;
    }

    /**
     * doc_all_res replies to requestDocAll. It is never delayed but is forwarded to
     * jsCommandNotifier.
     */
    public Observable<LPResRoomDocAllModel> docAllObservable;

    public Observable<LPResRoomDocAllModel> getObservableOfDocAll() {
        if (docAllObservable == null) {
            docAllObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocAllModel.class, DOC_ALL_RES));
        }
        return docAllObservable;
    }

    /**
     * doc_update, unlike doc_add and doc_del, is not in bufferedMessageTypes and is dispatched at
     * once. It is forwarded to jsCommandNotifier.
     */
    public Flowable<LPResRoomDocUpdateModel> docUpdateObservable;

    public Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate() {
        if (docUpdateObservable == null) {
            docUpdateObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocUpdateModel.class, DOC_UPDATE));
        }
        return docUpdateObservable;
    }

    /**
     * doc_del is delayed in mix mode and forwarded to jsCommandNotifier.
     */
    public Flowable<LPResRoomDocDelModel> docDelObservable;

    public Flowable<LPResRoomDocDelModel> getObservableOfDocDel() {
        if (docDelObservable == null) {
            docDelObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocDelModel.class, DOC_DEL));
        }
        return docDelObservable;
    }

    /**
     * message_send_forbid_all pushes. requestForbidAll sends the matching trigger type.
     */
    public Observable<LPRoomForbidAllModel> forbidAllObservable;

    public Observable<LPRoomForbidAllModel> getObservableOfForbidAll() {
        if (forbidAllObservable == null) {
            forbidAllObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPRoomForbidAllModel.class, MESSAGE_SEND_FORBID_ALL));
        }
        return forbidAllObservable;
    }

    /**
     * message_send_forbid_all_res replies to requestForbidChatAll, parsed into
     * LPRoomForbidChatAllModel.
     */
    public Observable<LPRoomForbidChatAllModel> forbidChatAllObservable;

    public Observable<LPRoomForbidChatAllModel> getObservableOfForbidChatAll() {
        if (forbidChatAllObservable == null) {
            forbidChatAllObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPRoomForbidChatAllModel.class, MESSAGE_SEND_FORBID_ALL_RES));
        }
        return forbidChatAllObservable;
    }

    /**
     * get_forbid_list_res replies to requestForbidList.
     */
    public Observable<LPResRoomForbidListModel> forbidListObservable;

    public Observable<LPResRoomForbidListModel> getObservableOfForbidList() {
        if (forbidListObservable == null) {
            forbidListObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomForbidListModel.class, GET_FORBID_LIST_RES));
        }
        return forbidListObservable;
    }

    /**
     * award_group_res replies to requestGroupAward.
     */
    public Observable<LPGroupAwardModel> groupAwardObservable;

    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        if (groupAwardObservable == null) {
            groupAwardObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPGroupAwardModel.class, AWARD_GROUP_RES));
        }
        return groupAwardObservable;
    }

    /**
     * award_group_info_res replies to requestGroupInfoAward.
     */
    public Observable<LPGroupInfoAwardModel> groupInfoAwardObservable;

    public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
        if (groupInfoAwardObservable == null) {
            groupInfoAwardObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPGroupInfoAwardModel.class, AWARD_GROUP_INFO_RES));
        }
        return groupInfoAwardObservable;
    }

    /**
     * message_send_forbid pushes. requestForbidChat sends the matching trigger type.
     */
    public Observable<LPRoomForbidChatModel> forbidChatObservable;

    public Observable<LPRoomForbidChatModel> getObservableOfForbidChat() {
        if (forbidChatObservable == null) {
            forbidChatObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPRoomForbidChatModel.class, MESSAGE_SEND_FORBID));
        }
        return forbidChatObservable;
    }

    /**
     * group_info pushes, in answer to requestGroupInfoReq among others, parsed into
     * LPResRoomGroupInfoModel.
     */
    public Observable<LPResRoomGroupInfoModel> groupInfoObservable;

    public Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfo() {
        if (groupInfoObservable == null) {
            groupInfoObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomGroupInfoModel.class, GROUP_INFO));
        }
        return groupInfoObservable;
    }

    /**
     * group_info_update uses the same model class as group_info but is a separate stream.
     */
    public Observable<LPResRoomGroupInfoModel> groupInfoUpdateObservable;

    public Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfoUpdate() {
        if (groupInfoUpdateObservable == null) {
            groupInfoUpdateObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomGroupInfoModel.class, GROUP_INFO_UPDATE));
        }
        return groupInfoUpdateObservable;
    }

    /**
     * group_member_update pushes.
     */
    public Observable<LPResRoomGroupMemberModel> groupMemberUpdateObservable;

    public Observable<LPResRoomGroupMemberModel> getObservableOfGroupMemberUpdate() {
        if (groupMemberUpdateObservable == null) {
            groupMemberUpdateObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomGroupMemberModel.class, GROUP_MEMBER_UPDATE));
        }
        return groupMemberUpdateObservable;
    }

    /**
     * login_conflict pushes.
     */
    public Observable<LPResRoomLoginConflictModel> loginConflictObservable;

    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict() {
        if (loginConflictObservable == null) {
            loginConflictObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomLoginConflictModel.class, RoomServerClient.LOGIN_CONFLICT));
        }
        return loginConflictObservable;
    }

    /**
     * media_publish is in bufferedMessageTypes, so mix mode delays it by the buffer time.
     */
    public Flowable<LPMediaModel> mediaObservable;

    public Flowable<LPMediaModel> getObservableOfMedia() {
        if (mediaObservable == null) {
            mediaObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, MEDIA_PUBLISH));
        }
        return mediaObservable;
    }

    /**
     * media_publish_ext is also delayed in mix mode.
     */
    public Flowable<LPMediaModel> mediaExtObservable;

    public Flowable<LPMediaModel> getObservableOfMediaExt() {
        if (mediaExtObservable == null) {
            mediaExtObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, MEDIA_PUBLISH_EXT));
        }
        return mediaExtObservable;
    }

    /**
     * media_publish_deny is not delayed in mix mode.
     */
    public Observable<LPMediaModel> mediaPublishDenyObservable;

    @Override
    public Observable<LPMediaModel> getObservableOfMediaPublishDeny() {
        if (mediaPublishDenyObservable == null) {
            mediaPublishDenyObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPMediaModel.class, MEDIA_PUBLISH_DENY));
        }
        return mediaPublishDenyObservable;
    }

    /**
     * media_remote_control pushes. requestMediaRemoteControlTrigger sends the trigger type, and
     * sendRemoteControl sends the _res type.
     */
    public Observable<LPResRoomMediaControlModel> mediaRemoteControlObservable;

    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl() {
        if (mediaRemoteControlObservable == null) {
            mediaRemoteControlObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class,
                            RoomServerClient.MEDIA_REMOTE_CONTROL));
        }
        return mediaRemoteControlObservable;
    }

    /**
     * media_remote_control_deny pushes, with the same model as media_remote_control.
     */
    public Observable<LPResRoomMediaControlModel> mediaRemoteControlDenyObservable;

    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControlDeny() {
        if (mediaRemoteControlDenyObservable == null) {
            mediaRemoteControlDenyObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class,
                            RoomServerClient.MEDIA_REMOTE_CONTROL_DENY));
        }
        return mediaRemoteControlDenyObservable;
    }

    /**
     * media_republish is delayed in mix mode, as media_publish is.
     */
    public Flowable<LPMediaModel> mediaRepublishObservable;

    public Flowable<LPMediaModel> getObservableOfMediaRepublish() {
        if (mediaRepublishObservable == null) {
            mediaRepublishObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, MEDIA_REPUBLISH));
        }
        return mediaRepublishObservable;
    }

    /**
     * media_republish_deny is not delayed.
     */
    public Observable<LPMediaModel> mediaRepublishDenyObservable;

    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublishDeny() {
        if (mediaRepublishDenyObservable == null) {
            mediaRepublishDenyObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPMediaModel.class, MEDIA_REPUBLISH_DENY));
        }
        return mediaRepublishDenyObservable;
    }

    /**
     * media_republish_ext is delayed in mix mode.
     */
    public Flowable<LPMediaModel> mediaRepublishExtObservable;

    public Flowable<LPMediaModel> getObservableOfMediaRepublishExt() {
        if (mediaRepublishExtObservable == null) {
            mediaRepublishExtObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, MEDIA_REPUBLISH_EXT));
        }
        return mediaRepublishExtObservable;
    }


    /**
     * mic_apply_res replies to sendMicApplyReq.
     */
    public Observable<LPResRoomMicApplyModel> micApplyObservable;

    public Observable<LPResRoomMicApplyModel> getObservableOfMicApply() {
        if (micApplyObservable == null) {
            micApplyObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomMicApplyModel.class, RoomServerClient.MIC_APPLY_RES));
        }
        return micApplyObservable;
    }

    /**
     * mirror_mode_list_res replies to requestMirrorModeList.
     */
    public Observable<LPMirrorModeListModel> mirrorModeListObservable;

    public Observable<LPMirrorModeListModel> getObservableOfMirrorModeList() {
        if (mirrorModeListObservable == null) {
            mirrorModeListObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPMirrorModeListModel.class, MIRROR_MODE_LIST_RES));
        }
        return mirrorModeListObservable;
    }

    /**
     * mirror_mode_switch pushes. Both mirror request methods send trigger types.
     */
    public Observable<LPMirrorModeModel> mirrorModeSwitchObservable;

    public Observable<LPMirrorModeModel> getObservableOfMirrorModeSwitch() {
        if (mirrorModeSwitchObservable == null) {
            mirrorModeSwitchObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPMirrorModeModel.class, MIRROR_MODE_SWITCH));
        }
        return mirrorModeSwitchObservable;
    }

    /**
     * mix_screen_change pushes. requestMixScreenChange and requestMixTemplate send the trigger
     * type.
     */
    public Observable<LPJsonModel> mixScreenChangeObservable;

    public Observable<LPJsonModel> getObservableOfMixScreenChange() {
        if (mixScreenChangeObservable == null) {
            mixScreenChangeObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, MIX_SCREEN_CHANGE));
        }
        return mixScreenChangeObservable;
    }

    /**
     * mix_main_screen_res replies to the two-argument requestMixScreenChange.
     */
    public Observable<LPJsonModel> mixScreenChangeResObservable;

    @Override
    public Observable<LPJsonModel> getObservableOfMixScreenChangeRes() {
        if (mixScreenChangeResObservable == null) {
            mixScreenChangeResObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, MIX_MAIN_SCREEN_RES));
        }
        return mixScreenChangeResObservable;
    }

    /**
     * notice_res replies to all three requestNotice overloads.
     */
    public Observable<LPResRoomNoticeModel> noticeObservable;

    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        if (noticeObservable == null) {
            noticeObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, NOTICE_RES));
        }
        return noticeObservable;
    }

    /**
     * notice_change pushes. requestNoticeChange and requestChatSticky both send
     * notice_change_trigger.
     */
    public Observable<LPResRoomNoticeModel> noticeChangeObservable;

    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (noticeChangeObservable == null) {
            noticeChangeObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, NOTICE_CHANGE));
        }
        return noticeChangeObservable;
    }

    /**
     * pk_start pushes.
     */
    public Observable<LPPKStatusModel> pkStartObservable;

    public Observable<LPPKStatusModel> getObservableOfPKStart() {
        if (pkStartObservable == null) {
            pkStartObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPPKStatusModel.class, PK_START));
        }
        return pkStartObservable;
    }

    /**
     * pk_status_res replies to requestPKStatus.
     */
    public Observable<LPPKStatusModel> pkStatusObservable;

    public Observable<LPPKStatusModel> getObservableOfPKStatus() {
        if (pkStatusObservable == null) {
            pkStatusObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPPKStatusModel.class, PK_STATUS_RES));
        }
        return pkStatusObservable;
    }

    /**
     * Raw PK_VOTE source. The field holds the unmapped models, and the getter maps them per call.
     */
    public Observable<LPPKStatusModel> pkVoteObservable;

    /**
     * The emitter is cached, but the map to userList runs on every call. Each caller gets its own
     * mapped chain over the one shared PK_VOTE source.
     */
    public Observable<List<LPVoteUserModel>> getObservableOfPKVote() {
        if (pkVoteObservable == null) {
            pkVoteObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPPKStatusModel.class, PK_VOTE));
        }
        // If userList is null, RxJava 2's map rejects the null result, and that chain ends with an
        // error.
        return pkVoteObservable.map(lpPKStatusModel -> lpPKStatusModel.userList);
    }

    /**
     * page_add is delayed in mix mode and forwarded to jsCommandNotifier.
     */
    public Flowable<LPRoomDocPageModel> pageAddObservable;

    public Flowable<LPRoomDocPageModel> getObservableOfPageAdd() {
        if (pageAddObservable == null) {
            pageAddObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPRoomDocPageModel.class, PAGE_ADD));
        }
        return pageAddObservable;
    }

    /**
     * page_change is delayed in mix mode and forwarded to jsCommandNotifier.
     */
    public Flowable<LPResRoomPageChangeModel> pageChangeObservable;

    public Flowable<LPResRoomPageChangeModel> getObservableOfPageChange() {
        if (pageChangeObservable == null) {
            pageChangeObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResRoomPageChangeModel.class, PAGE_CHANGE));
        }
        return pageChangeObservable;
    }

    /**
     * page_del is delayed in mix mode and forwarded to jsCommandNotifier.
     */
    public Flowable<LPRoomDocPageModel> pageDelObservable;

    public Flowable<LPRoomDocPageModel> getObservableOfPageDel() {
        if (pageDelObservable == null) {
            pageDelObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPRoomDocPageModel.class, PAGE_DEL));
        }
        return pageDelObservable;
    }

    /**
     * presenter_change pushes. requestSwitchPresenter sends the trigger type.
     */
    public Observable<LPPresenterChangeModel> presenterChangeObservable;

    public Observable<LPPresenterChangeModel> getObservableOfPresenterChange() {
        if (presenterChangeObservable == null) {
            presenterChangeObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPPresenterChangeModel.class, PRESENTER_CHANGE));
        }
        return presenterChangeObservable;
    }

    /**
     * question_switch_forbid_res pushes.
     */
    public Observable<LPQuestionForbidResModel> questionForbidResObservable;

    public Observable<LPQuestionForbidResModel> getObservableOfQuestionForbidRes() {
        if (questionForbidResObservable == null) {
            questionForbidResObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPQuestionForbidResModel.class, QUESTION_SWITCH_FORBID_RES));
        }
        return questionForbidResObservable;
    }

    /**
     * question_pub pushes. requestQuestionPub sends the trigger type.
     */
    public Observable<LPQuestionPubModel> questionPubObservable;

    public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
        if (questionPubObservable == null) {
            questionPubObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPQuestionPubModel.class, QUESTION_PUB));
        }
        return questionPubObservable;
    }

    /**
     * question_pull_res replies to requestQuestionPullReq.
     */
    public Observable<LPQuestionPullResModel> questionPullResObservable;

    public Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        if (questionPullResObservable == null) {
            questionPullResObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPQuestionPullResModel.class, QUESTION_PULL_RES));
        }
        return questionPullResObservable;
    }

    /**
     * question_send_res replies to requestQuestionSend.
     */
    public Observable<LPQuestionSendModel> questionSendResObservable;

    public Observable<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        if (questionSendResObservable == null) {
            questionSendResObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPQuestionSendModel.class, QUESTION_SEND_RES));
        }
        return questionSendResObservable;
    }

    /**
     * quiz_end is delayed in mix mode.
     */
    public Observable<LPJsonModel> quizEndObservable;

    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        if (quizEndObservable == null) {
            quizEndObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, QUIZ_END));
        }
        return quizEndObservable;
    }

    /**
     * Holds the already-mapped list stream, so the field type differs from the LPJsonModel emitter
     * inside it.
     */
    public Observable<List<LPQuizModel>> quizInfoObservable;

    /**
     * Here the mapping to a quiz list is applied before caching. Every caller shares the
     * already-parsed list stream.
     */
    public Observable<List<LPQuizModel>> getObservableOfQuizInfo() {
        if (quizInfoObservable == null) {
            quizInfoObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, PARENT_ROOM_QUIZ_RES))
                    .map(this::parseQuizList);
        }
        return quizInfoObservable;
    }

    /**
     * Reads the "list" entry of a PARENT_ROOM_QUIZ_RES payload as a list of LPQuizModel. Any
     * exception thrown here goes into the stream, not to the caller of the getter.
     */
    private List<LPQuizModel> parseQuizList(LPJsonModel lpJsonModel) throws Exception {
        // If "list" is missing, gson returns null for the null element, and the map step then ends
        // the stream with an error.
        return LPJsonUtils.gson.fromJson(lpJsonModel.data.get("list"), new QuizListTypeToken().getType());
    }

    // 题目列表的类型
    public class QuizListTypeToken extends TypeToken<List<LPQuizModel>> {
    }

    /**
     * quiz_res replies to sendQuizReq.
     */
    public Observable<LPJsonModel> quizResObservable;

    public Observable<LPJsonModel> getObservableOfQuizRes() {
        if (quizResObservable == null) {
            quizResObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, QUIZ_RES));
        }
        return quizResObservable;
    }

    /**
     * quiz_solution is delayed in mix mode.
     */
    public Observable<LPJsonModel> quizSolutionObservable;

    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        if (quizSolutionObservable == null) {
            quizSolutionObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, QUIZ_SOLUTION));
        }
        return quizSolutionObservable;
    }

    /**
     * quiz_start is delayed in mix mode.
     */
    public Observable<LPJsonModel> quizStartObservable;

    public Observable<LPJsonModel> getObservableOfQuizStart() {
        if (quizStartObservable == null) {
            quizStartObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, QUIZ_START));
        }
        return quizStartObservable;
    }

    /**
     * random_select_res pushes.
     */
    public Observable<LPRandomSelectValueModel> randomSelectObservable;

    public Observable<LPRandomSelectValueModel> getObservableOfRandomSelect() {
        if (randomSelectObservable == null) {
            randomSelectObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPRandomSelectValueModel.class, RoomServerClient.RANDOM_SELECT_RES));
        }
        return randomSelectObservable;
    }

    /**
     * roll_call pushes. responseRollCall answers with roll_call_res.
     */
    public Observable<LPRoomRollCallModel> rollCallObservable;

    public Observable<LPRoomRollCallModel> getObservableOfRollCall() {
        if (rollCallObservable == null) {
            rollCallObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPRoomRollCallModel.class, ROLL_CALL));
        }
        return rollCallObservable;
    }

    /**
     * roll_call_result replies to requestRollCallResult.
     */
    public Observable<LPRoomRollCallResultModel> rollCallResultObservable;

    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
        if (rollCallResultObservable == null) {
            rollCallResultObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPRoomRollCallResultModel.class, RoomServerClient.ROLL_CALL_RESULT));
        }
        return rollCallResultObservable;
    }

    /**
     * room_reload pushes, with the same model class as the webrtc type change stream.
     */
    public Observable<LPResRoomReloadModel> roomReloadObservable;

    public Observable<LPResRoomReloadModel> getObservableOfRoomReload() {
        if (roomReloadObservable == null) {
            roomReloadObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomReloadModel.class, ROOM_RELOAD));
        }
        return roomReloadObservable;
    }

    /**
     * shape_add is delayed in mix mode. The emitter gets an extra true flag, as do the other shape
     * sources except shape_laser.
     */
    public Flowable<LPResRoomShapeSingleModel> shapeAddObservable;

    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd() {
        if (shapeAddObservable == null) {
            shapeAddObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, SHAPE_ADD, true));
        }
        return shapeAddObservable;
    }

    /**
     * shape_all_res replies to requestShapeAll. It is not delayed and is an Observable, unlike the
     * other shape sources.
     */
    public Observable<LPResRoomShapeMultipleModel> shapeAllObservable;

    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll() {
        if (shapeAllObservable == null) {
            shapeAllObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomShapeMultipleModel.class, RoomServerClient.SHAPE_ALL_RES, true));
        }
        return shapeAllObservable;
    }

    /**
     * shape_append is delayed in mix mode and gets the extra true flag.
     */
    public Flowable<LPResRoomShapeSingleModel> shapeAppendObservable;

    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAppend() {
        if (shapeAppendObservable == null) {
            shapeAppendObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, RoomServerClient.SHAPE_APPEND, true));
        }
        return shapeAppendObservable;
    }

    /**
     * shape_del is delayed in mix mode and gets the extra true flag.
     */
    public Flowable<LPResRoomShapeDelModel> shapeDelObservable;

    public Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel() {
        if (shapeDelObservable == null) {
            shapeDelObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeDelModel.class, RoomServerClient.SHAPE_DEL, true));
        }
        return shapeDelObservable;
    }

    /**
     * shape_laser is delayed in mix mode. It is the only shape source built without the extra true
     * flag.
     */
    public Flowable<LPResRoomShapeSingleModel> shapeLaserObservable;

    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser() {
        if (shapeLaserObservable == null) {
            shapeLaserObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, RoomServerClient.SHAPE_LASER));
        }
        return shapeLaserObservable;
    }

    /**
     * shape_update is parsed as the multiple-shape model, is delayed in mix mode, and gets the
     * extra true flag.
     */
    public Flowable<LPResRoomShapeMultipleModel> shapeUpdateObservable;

    public Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate() {
        if (shapeUpdateObservable == null) {
            shapeUpdateObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeMultipleModel.class, RoomServerClient.SHAPE_UPDATE, true));
        }
        return shapeUpdateObservable;
    }

    /**
     * h5_snapshot_update pushes, kept as raw JSON.
     */
    public Observable<LPJsonModel> snapUpdateObservable;

    public Observable<LPJsonModel> getObservableOfSnapUpdate() {
        if (snapUpdateObservable == null) {
            snapUpdateObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, H5_SNAPSHOT_UPDATE));
        }
        return snapUpdateObservable;
    }

    /**
     * speak_apply_res, the same type that responseStuSpeakApply sends.
     */
    public Observable<LPResRoomMediaControlModel> speakApplyResObservable;

    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes() {
        if (speakApplyResObservable == null) {
            speakApplyResObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class,
                            RoomServerClient.SPEAK_APPLY_RES));
        }
        return speakApplyResObservable;
    }

    /**
     * speak_apply_res_result pushes.
     */
    public Observable<LPResRoomMediaControlModel> speakApplyResResultObservable;

    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyResResult() {
        if (speakApplyResResultObservable == null) {
            speakApplyResResultObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class,
                            RoomServerClient.SPEAK_APPLY_RES_RESULT));
        }
        return speakApplyResResultObservable;
    }

    /**
     * Listens on speak_invite_req, the same type that sendSpeakInviteReq sends.
     */
    public Observable<LPSpeakInviteModel> speakInviteObservable;

    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        if (speakInviteObservable == null) {
            speakInviteObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPSpeakInviteModel.class, SPEAK_INVITE_REQ));
        }
        return speakInviteObservable;
    }

    /**
     * Listens on speak_invite_res, the same type that sendSpeakInviteRes sends.
     */
    public Observable<LPSpeakInviteConfirmModel> speakInviteResObservable;

    public Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes() {
        if (speakInviteResObservable == null) {
            speakInviteResObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPSpeakInviteConfirmModel.class, SPEAK_INVITE_RES));
        }
        return speakInviteResObservable;
    }

    /**
     * standard_lottery_end pushes.
     */
    public Observable<LPLotteryResultModel> standardLotteryObservable;

    public Observable<LPLotteryResultModel> getObservableOfStandardLottery() {
        if (standardLotteryObservable == null) {
            standardLotteryObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPLotteryResultModel.class, STANDARD_LOTTERY_END));
        }
        return standardLotteryObservable;
    }

    /**
     * Listens on speak_apply_req, the type that requestStuSpeakApply sends.
     */
    public Observable<LPResRoomStuSpeakApplyModel> stuSpeakApplyObservable;

    /**
     * In mock or push live this returns Observable.empty() and leaves the field unset. A later call made
     * after the context changes can still create the real emitter.
     */
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply() {
        if (sdkContext.isMockLive() || sdkContext.isPushLive()) {
            return Observable.empty();
        }

        // Only reached when the room is neither mock nor push live. The cached instance therefore
        // never belongs to those modes.
        if (stuSpeakApplyObservable == null) {
            stuSpeakApplyObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomStuSpeakApplyModel.class, RoomServerClient.SPEAK_APPLY_REQ));
        }
        return stuSpeakApplyObservable;
    }

    /**
     * speak_apply_deny pushes.
     */
    public Observable<LPResRoomStuSpeakApplyModel> stuSpeakApplyDenyObservable;

    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApplyDeny() {
        if (stuSpeakApplyDenyObservable == null) {
            stuSpeakApplyDenyObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomStuSpeakApplyModel.class,
                            RoomServerClient.SPEAK_APPLY_DENY));
        }
        return stuSpeakApplyDenyObservable;
    }

    /**
     * student_paint_switch pushes. requestStudentDrawingAuth sends the trigger type.
     */
    public Observable<LPReRoomStudentAuthModel> studentDrawingAuthObservable;

    public Observable<LPReRoomStudentAuthModel> getObservableOfStudentDrawingAuth() {
        if (studentDrawingAuthObservable == null) {
            studentDrawingAuthObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPReRoomStudentAuthModel.class, STUDENT_PAINT_SWITCH));
        }
        return studentDrawingAuthObservable;
    }

    /**
     * student_auth_switch pushes. requestStudentPPTAuth sends the trigger type.
     */
    public Observable<LPResRoomStudentPPTAuthModel> studentPPTAuthObservable;

    public Observable<LPResRoomStudentPPTAuthModel> getObservableOfStudentPPTAuth() {
        if (studentPPTAuthObservable == null) {
            studentPPTAuthObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomStudentPPTAuthModel.class, STUDENT_AUTH_SWITCH));
        }
        return studentPPTAuthObservable;
    }

    /**
     * Replies to requestStudyActiveUserStatus. The type contains "user", so logRoomMessage leaves
     * it out of the debug log.
     */
    public Observable<LPJsonModel> studyActiveUserStatusObservable;

    public Observable<LPJsonModel> getObservableOfStudyActiveUserStatus() {
        if (studyActiveUserStatusObservable == null) {
            studyActiveUserStatusObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_ACTIVE_USER_STATUS_RES));
        }
        return studyActiveUserStatusObservable;
    }

    /**
     * study_room_hang_up pushes. requestHangUp sends the trigger type.
     */
    public Observable<LPJsonModel> studyHangUpObservable;

    public Observable<LPJsonModel> getObservableOfStudyHangUp() {
        if (studyHangUpObservable == null) {
            studyHangUpObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_HANG_UP));
        }
        return studyHangUpObservable;
    }

    /**
     * study_room_status_res replies to requestStudyRoomStatus.
     */
    public Observable<LPJsonModel> studyRoomStatusObservable;

    public Observable<LPJsonModel> getObservableOfStudyRoomStatus() {
        if (studyRoomStatusObservable == null) {
            studyRoomStatusObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_STATUS_RES));
        }
        return studyRoomStatusObservable;
    }

    /**
     * study_room_change pushes. requestStudyRoomChange sends the trigger type.
     */
    public Observable<LPJsonModel> studyRoomSwitchObservable;

    public Observable<LPJsonModel> getObservableOfStudyRoomSwitch() {
        if (studyRoomSwitchObservable == null) {
            studyRoomSwitchObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_CHANGE));
        }
        return studyRoomSwitchObservable;
    }

    /**
     * Listens on study_room_tutor_apply_req, the type that requestTutorApply sends.
     */
    public Observable<LPJsonModel> studyRoomTutorApplyObservable;

    public Observable<LPJsonModel> getObservableOfStudyRoomTutorApply() {
        if (studyRoomTutorApplyObservable == null) {
            studyRoomTutorApplyObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_TUTOR_APPLY_REQ));
        }
        return studyRoomTutorApplyObservable;
    }

    /**
     * Listens on study_room_tutor_apply_res, the type that requestTutorApplyResult sends.
     */
    public Observable<LPJsonModel> studyRoomTutorApplyResultObservable;

    public Observable<LPJsonModel> getObservableOfStudyRoomTutorApplyResult() {
        if (studyRoomTutorApplyResultObservable == null) {
            studyRoomTutorApplyResultObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_TUTOR_APPLY_RES));
        }
        return studyRoomTutorApplyResultObservable;
    }

    /**
     * study_room_private_room_close pushes.
     */
    public Observable<LPJsonModel> studyRoomTutorCloseObservable;

    public Observable<LPJsonModel> getObservableOfStudyRoomTutorClose() {
        if (studyRoomTutorCloseObservable == null) {
            studyRoomTutorCloseObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_PRIVATE_ROOM_CLOSE));
        }
        return studyRoomTutorCloseObservable;
    }

    /**
     * study_room_tutor_end pushes. requestTutorEnd sends the trigger type.
     */
    public Observable<LPJsonModel> studyRoomTutorEndObservable;

    public Observable<LPJsonModel> getObservableOfStudyRoomTutorEnd() {
        if (studyRoomTutorEndObservable == null) {
            studyRoomTutorEndObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_TUTOR_END));
        }
        return studyRoomTutorEndObservable;
    }

    /**
     * study_room_tutor_group_res replies to requestTutorGroup.
     */
    public Observable<LPJsonModel> studyRoomTutorGroupObservable;

    public Observable<LPJsonModel> getObservableOfStudyRoomTutorGroup() {
        if (studyRoomTutorGroupObservable == null) {
            studyRoomTutorGroupObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_TUTOR_GROUP_RES));
        }
        return studyRoomTutorGroupObservable;
    }

    /**
     * study_room_tutor_start pushes. requestTutorStart sends the trigger type.
     */
    public Observable<LPJsonModel> studyRoomTutorStartObservable;

    public Observable<LPJsonModel> getObservableOfStudyRoomTutorStart() {
        if (studyRoomTutorStartObservable == null) {
            studyRoomTutorStartObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_TUTOR_START));
        }
        return studyRoomTutorStartObservable;
    }

    /**
     * study_room_time_rank_res replies to requestStudyTimeRank.
     */
    public Observable<LPJsonModel> studyTimeRankObservable;

    public Observable<LPJsonModel> getObservableOfStudyTimeRank() {
        if (studyTimeRankObservable == null) {
            studyTimeRankObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_TIME_RANK_RES));
        }
        return studyTimeRankObservable;
    }

    /**
     * blocked_user pushes. The type contains "user", so it is left out of the debug log, as are
     * the other blocked_user types.
     */
    public Observable<LPResRoomBlockedUserModel> blockedUserObservable;

    @Override
    public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
        if (blockedUserObservable == null) {
            blockedUserObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomBlockedUserModel.class, BLOCKED_USER));
        }
        return blockedUserObservable;
    }

    /**
     * Replies to requestBlockedUserFree.
     */
    public Observable<LPResRoomBlockedUserModel> blockedUserFreeObservable;

    @Override
    public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUserFree() {
        if (blockedUserFreeObservable == null) {
            blockedUserFreeObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomBlockedUserModel.class, BLOCKED_USER_FREE_TRIGGER_RES));
        }
        return blockedUserFreeObservable;
    }

    /**
     * Replies to requestBlockUserFreeAll, parsed as the generic LPResRoomModel.
     */
    public Observable<LPResRoomModel> blockedUserFreeAllObservable;

    @Override
    public Observable<LPResRoomModel> getObservableOfBlockedUserFreeAll() {
        if (blockedUserFreeAllObservable == null) {
            blockedUserFreeAllObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomModel.class, BLOCKED_USER_FREE_ALL_TRIGGER_RES));
        }
        return blockedUserFreeAllObservable;
    }

    /**
     * blocked_user_list_res replies to requestBlockUserList.
     */
    public Observable<LPResRoomBlockedUserListMOdel> blockedUserListObservable;

    @Override
    public Observable<LPResRoomBlockedUserListMOdel> getObservableOfBlockedUserList() {
        if (blockedUserListObservable == null) {
            blockedUserListObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomBlockedUserListMOdel.class, BLOCKED_USER_LIST_RES));
        }
        return blockedUserListObservable;
    }


    /**
     * transfer_class_begin_res replies to requestBroadcastStart.
     */
    public Observable<LPBroadcastModel> broadcastBeginObservable;

    @Override
    public Observable<LPBroadcastModel> getObservableOfBroadcastBegin() {
        if (broadcastBeginObservable == null) {
            broadcastBeginObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPBroadcastModel.class, TRANSFER_CLASS_BEGIN_RES));
        }
        return broadcastBeginObservable;
    }


    /**
     * broadcast_cache_res replies to requestBroadcastCache.
     */
    public Flowable<LPJsonModel> broadcastCacheObservable;

    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastCache() {
        if (broadcastCacheObservable == null) {
            // Built directly with BackpressureStrategy.BUFFER instead of through LPFlowable.create. The same
            // holds for broadcast receive, custom cast and user in/out.
            broadcastCacheObservable = Flowable.create(
                    new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, BROADCAST_CACHE_RES),
                    BackpressureStrategy.BUFFER);
        }
        return broadcastCacheObservable;
    }


    /**
     * transfer_class_end_res replies to requestBroadcastEnd.
     */
    public Observable<LPBroadcastModel> broadcastEndObservable;

    @Override
    public Observable<LPBroadcastModel> getObservableOfBroadcastEnd() {
        if (broadcastEndObservable == null) {
            broadcastEndObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPBroadcastModel.class, TRANSFER_CLASS_END_RES));
        }
        return broadcastEndObservable;
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastReceive() {
        if (broadcastReceiveObservable == null) {
            broadcastReceiveObservable = Flowable.create(
                    new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, BROADCAST_RECEIVE),
                    BackpressureStrategy.BUFFER);
        }
        return broadcastReceiveObservable;
    }

    /**
     * transfer_class_status_res replies to requestBroadcastStatus.
     */
    public Observable<LPBroadcastModel> broadcastStatusObservable;

    @Override
    public Observable<LPBroadcastModel> getObservableOfBroadcastStatus() {
        if (broadcastStatusObservable == null) {
            broadcastStatusObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPBroadcastModel.class, TRANSFER_CLASS_STATUS_RES));
        }
        return broadcastStatusObservable;
    }

    /**
     * user_active_add_deny starts with "user", so it is forwarded to jsCommandNotifier and left
     * out of the debug log.
     */
    public Observable<LPResRoomUserInModel> activeUserAddDenyObservable;

    @Override
    public Observable<LPResRoomUserInModel> getObservableOfActiveUserAddDeny() {
        if (activeUserAddDenyObservable == null) {
            activeUserAddDenyObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class, USER_ACTIVE_ADD_DENY));
        }
        return activeUserAddDenyObservable;
    }

    /**
     * class_end pushes. The requestClassEnd overloads send the trigger type.
     */
    public Observable<LPResRoomClassEndModel> classEndObservable;

    public Observable<LPResRoomClassEndModel> getObservableOfClassEnd() {
        if (classEndObservable == null) {
            classEndObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomClassEndModel.class, CLASS_END));
        }
        return classEndObservable;
    }

    /**
     * class_start pushes. requestClassStart sends the trigger type.
     */
    public Observable<LPResRoomClassStartModel> classStartObservable;

    public Observable<LPResRoomClassStartModel> getObservableOfClassStart() {
        if (classStartObservable == null) {
            classStartObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomClassStartModel.class, CLASS_START));
        }
        return classStartObservable;
    }

    /**
     * class_switch pushes. requestSwitchClass sends the trigger type.
     */
    public Observable<LPResRoomClassSwitchModel> classSwitchObservable;

    public Observable<LPResRoomClassSwitchModel> getObservableOfClassSwitch() {
        if (classSwitchObservable == null) {
            classSwitchObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomClassSwitchModel.class, CLASS_SWITCH));
        }
        return classSwitchObservable;
    }

    /**
     * cloud_record_command_accept pushes. The cloud record requests send
     * cloud_record_command_send.
     */
    public Observable<LPResRoomCloudRecordStartProcessingModel> cloudRecordStartProcessingObservable;

    public Observable<LPResRoomCloudRecordStartProcessingModel> getObservableOfCloudRecordStartProcessing() {
        if (cloudRecordStartProcessingObservable == null) {
            cloudRecordStartProcessingObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomCloudRecordStartProcessingModel.class, CLOUD_RECORD_COMMAND_ACCEPT));
        }
        return cloudRecordStartProcessingObservable;
    }

    /**
     * command_lottery_abort events, parsed as LPLotteryResultModel.
     */
    public Observable<LPLotteryResultModel> commandLotteryAbortObservable;

    public Observable<LPLotteryResultModel> getObservableOfCommandLottery() {
        if (commandLotteryAbortObservable == null) {
            commandLotteryAbortObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPLotteryResultModel.class, COMMAND_LOTTERY_ABORT));
        }
        return commandLotteryAbortObservable;
    }

    /**
     * command_lottery_begin pushes.
     */
    public Observable<LPCommandLotteryModel> commandLotteryStartObservable;

    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        if (commandLotteryStartObservable == null) {
            commandLotteryStartObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPCommandLotteryModel.class, COMMAND_LOTTERY_BEGIN));
        }
        return commandLotteryStartObservable;
    }

    /**
     * command_lottery_status_res replies to requestCommandLotteryStatus.
     */
    public Observable<LPCommandLotteryModel> commandLotteryStatusObservable;

    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStatus() {
        if (commandLotteryStatusObservable == null) {
            commandLotteryStatusObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPCommandLotteryModel.class, COMMAND_LOTTERY_STATUS_RES));
        }
        return commandLotteryStatusObservable;
    }

    /**
     * command_receive is parsed into LPResRoomDebugModel. The responseCommandSend... methods and
     * other command senders use command_send.
     */
    public Observable<LPResRoomDebugModel> commandReceiveObservable;

    public Observable<LPResRoomDebugModel> getObservableOfCommandReceive() {
        if (commandReceiveObservable == null) {
            commandReceiveObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomDebugModel.class, COMMAND_RECEIVE));
        }
        return commandReceiveObservable;
    }

    /**
     * customcast_cache_res replies to requestCustomCastCache, buffered without limit.
     */
    public Flowable<LPJsonModel> customCastCacheObservable;

    public Flowable<LPJsonModel> getObservableOfCustomCastCache() {
        if (customCastCacheObservable == null) {
            customCastCacheObservable = Flowable.create(
                    new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, CUSTOMCAST_CACHE_RES),
                    BackpressureStrategy.BUFFER);
        }
        return customCastCacheObservable;
    }

    /**
     * customcast_receive pushes, buffered without limit. Custom casts are never delayed in mix
     * mode, whatever their key.
     */
    public Flowable<LPJsonModel> customCastReceiveObservable;

    public Flowable<LPJsonModel> getObservableOfCustomCastReceive() {
        if (customCastReceiveObservable == null) {
            customCastReceiveObservable = Flowable.create(
                    new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, CUSTOMCAST_RECEIVE),
                    BackpressureStrategy.BUFFER);
        }
        return customCastReceiveObservable;
    }


    /**
     * user_count_change is forwarded to jsCommandNotifier and left out of the debug log.
     */
    public Observable<LPResRoomUserCountModel> userCountChangeObservable;

    @Override
    public Observable<LPResRoomUserCountModel> getObservableOfUserCountChange() {
        if (userCountChangeObservable == null) {
            userCountChangeObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomUserCountModel.class, USER_COUNT_CHANGE));
        }
        return userCountChangeObservable;
    }

    /**
     * user_more_res replies to requestUserMore.
     */
    public Observable<LPResRoomUserMoreModel> userMoreObservable;

    @Override
    public Observable<LPResRoomUserMoreModel> getObservableOfUserMore() {
        if (userMoreObservable == null) {
            userMoreObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomUserMoreModel.class, USER_MORE_RES));
        }
        return userMoreObservable;
    }

    /**
     * user_in pushes, buffered without limit and forwarded to jsCommandNotifier.
     */
    public Flowable<LPResRoomUserInModel> userInObservable;

    @Override
    public Flowable<LPResRoomUserInModel> getObservableOfUserIn() {
        if (userInObservable == null) {
            userInObservable = Flowable.create(
                    new LPWSResponseEmitterFlowable<>(this, LPResRoomUserInModel.class, USER_IN),
                    BackpressureStrategy.BUFFER);
        }
        return userInObservable;
    }

    /**
     * user_out pushes, buffered without limit and forwarded to jsCommandNotifier.
     */
    public Flowable<LPResRoomUserOutModel> userOutObservable;

    @Override
    public Flowable<LPResRoomUserOutModel> getObservableOfUserOut() {
        if (userOutObservable == null) {
            userOutObservable = Flowable.create(
                    new LPWSResponseEmitterFlowable<>(this, LPResRoomUserOutModel.class, USER_OUT),
                    BackpressureStrategy.BUFFER);
        }
        return userOutObservable;
    }

    /**
     * user_state_res replies to requestUserState.
     */
    public Observable<LPResRoomUserStateModel> userStateObservable;

    @Override
    public Observable<LPResRoomUserStateModel> getObservableOfUserState() {
        if (userStateObservable == null) {
            userStateObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomUserStateModel.class, USER_STATE_RES));
        }
        return userStateObservable;
    }

    /**
     * user_active_res replies to requestUserActive.
     */
    public Observable<LPResRoomActiveUserListModel> userActiveObservable;

    @Override
    public Observable<LPResRoomActiveUserListModel> getObservableOfUserActive() {
        if (userActiveObservable == null) {
            userActiveObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomActiveUserListModel.class, USER_ACTIVE_RES));
        }
        return userActiveObservable;
    }

    /**
     * user_update pushes, which follow the requestUserUpdate triggers among others.
     */
    public Observable<LPResRoomUserUpdateModel> userUpdateObservable;

    @Override
    public Observable<LPResRoomUserUpdateModel> getObservableOfUserUpdate() {
        if (userUpdateObservable == null) {
            userUpdateObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResRoomUserUpdateModel.class, USER_UPDATE));
        }
        return userUpdateObservable;
    }

    /**
     * webrtc_type_change pushes, parsed with the room reload model.
     */
    public Observable<LPResRoomReloadModel> webrtcTypeChangeObservable;

    @Override
    public Observable<LPResRoomReloadModel> getObservableOfWebrtcTypeChange() {
        if (webrtcTypeChangeObservable == null) {
            // The literal matches WEBRTC_TYPE_CHANGE. If one of them changes, the other must
            // change too.
            webrtcTypeChangeObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomReloadModel.class, "webrtc_type_change"));
        }
        return webrtcTypeChangeObservable;
    }

    /**
     * answer_end is delayed in mix mode.
     */
    public Observable<LPAnswerEndModel> answerEndObservable;

    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        if (answerEndObservable == null) {
            answerEndObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPAnswerEndModel.class, ANSWER_END));
        }
        return answerEndObservable;
    }

    /**
     * answer_pull_res replies to requestAnswerPullReq and is delayed in mix mode.
     */
    public Observable<LPJsonModel> answerPullResObservable;

    public Observable<LPJsonModel> getObservableOfAnswerPullRes() {
        if (answerPullResObservable == null) {
            answerPullResObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, ANSWER_PULL_RES));
        }
        return answerPullResObservable;
    }

    /**
     * answer_rank_list_res replies to requestAnswerRankList. It is not delayed.
     */
    public Observable<LPAnswerRankModel> answerRankResObservable;

    public Observable<LPAnswerRankModel> getObservableOfAnswerRankRes() {
        if (answerRankResObservable == null) {
            answerRankResObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPAnswerRankModel.class, ANSWER_RANK_LIST_RES));
        }
        return answerRankResObservable;
    }

    /**
     * answer_start is delayed in mix mode. As a broadcast_receive key, answer_start is delayed
     * too.
     */
    public Observable<LPAnswerModel> answerStartObservable;

    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        if (answerStartObservable == null) {
            answerStartObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPAnswerModel.class, ANSWER_START));
        }
        return answerStartObservable;
    }

    /**
     * answer_update is delayed in mix mode.
     */
    public Observable<LPAnswerModel> answerUpdateObservable;

    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        if (answerUpdateObservable == null) {
            answerUpdateObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPAnswerModel.class, ANSWER_UPDATE));
        }
        return answerUpdateObservable;
    }

    /**
     * check_support_res replies to requestCheckSupport, a Flowable built through LPFlowable.
     */
    public Flowable<LPResCheckSupportModel> supportCheckObservable;

    public Flowable<LPResCheckSupportModel> getObservableOfSupportCheck() {
        if (supportCheckObservable == null) {
            supportCheckObservable = LPFlowable
                    .create(new LPWSResponseEmitterFlowable<>(this, LPResCheckSupportModel.class, CHECK_SUPPORT_RES));
        }
        return supportCheckObservable;
    }

    /**
     * attention_detection_alert is delayed in mix mode.
     */
    public Observable<LPAttentionAlertModel> attentionAlertObservable;

    public Observable<LPAttentionAlertModel> getObservableOfAttentionAlert() {
        if (attentionAlertObservable == null) {
            attentionAlertObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPAttentionAlertModel.class, ATTENTION_DETECTION_ALERT));
        }
        return attentionAlertObservable;
    }

    /**
     * attention_detection_start pushes. requestAttentionDetection sends the trigger type.
     */
    public Observable<LPJsonModel> attentionDetectionObservable;

    public Observable<LPJsonModel> getObservableOfAttentionDetection() {
        if (attentionDetectionObservable == null) {
            attentionDetectionObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPJsonModel.class, ATTENTION_DETECTION_START));
        }
        return attentionDetectionObservable;
    }

    /**
     * attention_detection_end pushes.
     */
    public Observable<LPAttentionEndModel> attentionEndObservable;

    public Observable<LPAttentionEndModel> getObservableOfAttentionEnd() {
        if (attentionEndObservable == null) {
            attentionEndObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPAttentionEndModel.class, ATTENTION_DETECTION_END));
        }
        return attentionEndObservable;
    }

    /**
     * bds_repaint_res replies to requestBdsRepaint.
     */
    public Observable<LPResBdsRepaintModel> bdsRepaintObservable;

    @Override
    public Observable<LPResBdsRepaintModel> getObservableOfBdsRepaint() {
        if (bdsRepaintObservable == null) {
            bdsRepaintObservable = LPObservable
                    .create(new LPWSResponseEmitter<>(this, LPResBdsRepaintModel.class, BDS_REPAINT_RES));
        }
        return bdsRepaintObservable;
    }

    /**
     * Send times of recent broadcasts, used by shouldDropBroadcast. Created on first use and
     * cleared in disconnect.
     */
    public List<Long> broadcastTimestamps;
    /**
     * One minute. Only timestamps newer than this count toward broadcastTriggerSpeed.
     */
    public static final long BROADCAST_WINDOW_MILLIS = 60000L;
    /**
     * Maximum broadcasts allowed within the window. Zero, the default until setPartnerConfig runs,
     * turns the limit off.
     */
    public int broadcastTriggerSpeed;
    /**
     * Highest window count seen so far. It is only logged and never affects the drop decision.
     */
    public int broadcastMaxCountPerMinute = 0;

    /**
     * Messages held back while mix mode is on, kept in arrival order. Entries are taken from the
     * head, so dispatch order always matches arrival order.
     */
    public Queue<BufferedMessage> bufferedMessages = new ConcurrentLinkedQueue<>();
    /**
     * Message types that shouldBuffer delays in mix mode. A type missing from this set is
     * dispatched immediately even when mix mode is on.
     */
    public Set<String> bufferedMessageTypes = new HashSet<>(Arrays.asList(new String[]{"quiz_start", "quiz_end", "quiz_solution",
            "shape_add", "shape_append", "shape_del", "shape_update", "shape_laser", "page_change", "doc_add",
            "doc_del", "page_add", "page_del", "media_publish_ext", "media_republish_ext", "media_publish",
            "media_republish", "answer_start", "answer_end", "answer_update", "answer_pull_res",
            "attention_detection_alert"}));
    /**
     * Keys of "broadcast_receive" messages that are delayed. Other broadcast keys pass through at
     * once.
     */
    public Set<String> bufferedBroadcastKeys = new HashSet<>(Arrays.asList(new String[]{"answer_start", "answer_end"}));
    /**
     * Null means no flush timer is running. onMessage starts one only while this is null, and sets
     * it back to null when mix mode is off.
     */
    public Disposable bufferTimerDisposable;
    /**
     * Handle of the running heartbeat from startHeartBeat. Replaced on Connected and disposed on
     * any other state.
     */
    public Disposable heartBeatDisposable;
    /**
     * Extra fields merged into every request built by sendRequest. setExtraParams never leaves
     * this null, but it stays null until that method is first called.
     */
    public HashMap<String, Object> extraParams;

    /**
     * One delayed incoming frame. The raw text is kept for logging and the JSON notifier, and the
     * parsed object is kept so it is not parsed a second time.
     */
    public static class BufferedMessage {
        public String message;
        public JsonObject json;
        public long receivedAt;

        public BufferedMessage(String message, JsonObject json) {
            this.message = message;
            this.json = json;
            // Stamped when the message is queued. flushBufferedMessages measures the wait from
            // this moment, not from when the server sent it.
            this.receivedAt = System.currentTimeMillis();
        }
    }

    /**
     * These notifiers are created only in the constructor. disconnect signals completion on
     * several of them and does not recreate them.
     */
    public PublishSubject<String> jsCommandNotifier;
    /**
     * A BehaviorSubject, so a subscriber first receives the most recent play mode emitted, if any.
     */
    public BehaviorSubject<LPResH5PlayModeChangeModel> playModeNotifier;
    /**
     * Both holders are BehaviorSubjects. A late subscriber first gets the last add or remove model
     * received.
     */
    public BehaviorSubject<LPResRoomUserInModel> activeUserAddSubjectHolder;
    public BehaviorSubject<LPResRoomUserInModel> activeUserRemoveSubjectHolder;
    /**
     * Subscriptions made in the constructor and disposed in disconnect.
     */
    public Disposable activeUserAddSubscription;
    public Disposable activeUserRemoveSubscription;

    /**
     * The holders must exist before the two subscriptions below start, because the subscriptions
     * forward into them. Each subscription is made once per client and disposed in disconnect.
     */
    public RoomServerClient(LPSDKContext sdkContext) {
        // Must be set before any getter or handler runs, since most of them read the context.
        this.sdkContext = sdkContext;

        // Gives this client its own name, separate from other LPWSServer clients.
        setClientName(RoomServerClient.class.getSimpleName());

        // A PublishSubject, so subscribers see only the raw texts forwarded after they subscribe.
        jsCommandNotifier = PublishSubject.create();
        playModeNotifier = BehaviorSubject.create();
        activeUserAddSubjectHolder = BehaviorSubject.create();
        activeUserRemoveSubjectHolder = BehaviorSubject.create();
        // Subscribed eagerly, unlike the lazy getters. Active-user add and remove events reach the
        // holders even before anyone asks for them.
        activeUserAddSubscription = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class, USER_ACTIVE_ADD)).subscribe(this::emitActiveUserAdd);
        activeUserRemoveSubscription = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class, USER_ACTIVE_REMOVE)).subscribe(this::emitActiveUserRemove);
    }

    /**
     * Forwards each USER_ACTIVE_ADD model to the holder that getObservableOfActiveUserAdd returns.
     */
    private void emitActiveUserAdd(LPResRoomUserInModel model) throws Exception {
        // After disconnect has completed the holder, further onNext calls on it have no effect.
        activeUserAddSubjectHolder.onNext(model);
    }

    /**
     * Forwards each USER_ACTIVE_REMOVE model to the holder that getObservableOfActiveUserRemove
     * returns.
     */
    private void emitActiveUserRemove(LPResRoomUserInModel model) throws Exception {
        activeUserRemoveSubjectHolder.onNext(model);
    }

    /**
     * Returns the holder, not an emitter. Callers share one stream that is fed by the subscription
     * made in the constructor.
     */
    @Override
    public Observable<LPResRoomUserInModel> getObservableOfActiveUserAdd() {
        return activeUserAddSubjectHolder;
    }

    @Override
    public Observable<LPResRoomUserInModel> getObservableOfActiveUserRemove() {
        // The same shared-holder arrangement as getObservableOfActiveUserAdd.
        return activeUserRemoveSubjectHolder;
    }

    @Override
    public PublishSubject<String> getObservableOfJSCommandNotifier() {
        // Returns the subject itself, so a caller holding it can also push values into it.
        return jsCommandNotifier;
    }

    @Override
    public BehaviorSubject<LPResH5PlayModeChangeModel> getObservableOfPlayMode() {
        return playModeNotifier;
    }

    /**
     * Name used for this client in log tags and failure messages.
     */
    @Override
    public String getWSServerName() {
        return LP_ROOM_SERVER;
    }

    /**
     * The base disconnect runs first. After that, notifiers get onComplete, the constructor's
     * subscriptions are disposed, and the broadcast window is emptied so rate counting starts from
     * zero.
     */
    @Override
    public void disconnect() {
        super.disconnect();
        PublishSubject<String> notifier = jsCommandNotifier;
        if (notifier != null) {
            // After this, dispatchMessage's later onNext calls on this subject have no effect.
            notifier.onComplete();
        }
        BehaviorSubject<LPResH5PlayModeChangeModel> playMode = playModeNotifier;
        if (playMode != null) {
            playMode.onComplete();
        }
        BehaviorSubject<LPResRoomUserInModel> activeUserAdd = this.activeUserAddSubjectHolder;
        if (activeUserAdd != null) {
            activeUserAdd.onComplete();
        }
        BehaviorSubject<LPResRoomUserInModel> activeUserRemove = this.activeUserRemoveSubjectHolder;
        if (activeUserRemove != null) {
            activeUserRemove.onComplete();
        }
        // The add subscription is disposed here directly and the remove one through RxUtils. Both
        // of them end up released.
        Disposable subscription = activeUserAddSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        RxUtils.dispose(activeUserRemoveSubscription);
        // Clearing the list, rather than dropping it, keeps the same instance for
        // shouldDropBroadcast.
        List<Long> timestamps = broadcastTimestamps;
        if (timestamps != null) {
            timestamps.clear();
        }
    }

    /**
     * Once a backup address has been selected, it wins over the socket's own address.
     * LiveSDK.roomServerIndex is -1 after reset, and then wsClient's address is returned.
     */
    @Override
    public String getCurrentIpAddress() {
        if (!this.backupIpAddrs.isEmpty()) {
            // A static field, shared by every RoomServerClient instance.
            int roomServerIndex = LiveSDK.roomServerIndex;
            if (roomServerIndex >= 0) {
                List<LPIpAddress> backupIpAddrs = this.backupIpAddrs;
                // The modulo keeps a stale index inside a shorter list. For example, index 4 with
                // 3 backups picks entry 1.
                return backupIpAddrs.get(roomServerIndex % backupIpAddrs.size()).url;
            }
        }
        // wsClient's own address, used when there are no backups or no backup has been chosen.
        return wsClient.getAddress();
    }

    /**
     * Ping/pong failures and running out of backups both end in a -1011 error with no retry. Any
     * other failure moves to the next backup address and connects again.
     */
    @Override
    public void onFailure(IBJNetworkClient client, Throwable e) {
        // Logs the retry count and the number of backups so that each failed attempt can be
        // traced.
        LPLogger.e(getWSServerName(),
                getWSServerName() + " onFailure, " + e.getMessage() + ",reconnectCount:" + reconnectCount + ","
                        + backupIpAddrs.size());
        // A failure whose message mentions both "ping" and "pong" is reported at once. It does not
        // count toward reconnectCount and does not rotate addresses.
        if (e.getMessage() != null && e.getMessage().contains("ping") && e.getMessage().contains("pong")) {
            emitFailure(new LPError(LPError.CODE_ERROR_ROOMSERVER_LOSE_CONNECTION, "\u4fe1\u4ee4\u901a\u9053\u65ad\u5f00\u8fde\u63a5"));
            return;
        }
        // With no backup addresses this is true on the first failure, so there is no retry. With 3
        // backups, failures 1 to 3 retry and the 4th is reported.
        if (reconnectCount >= backupIpAddrs.size()) {
            // The same error code and fixed message as the ping/pong branch. Nothing here resets
            // reconnectCount, so later failures report again.
            emitFailure(new LPError(LPError.CODE_ERROR_ROOMSERVER_LOSE_CONNECTION, "\u4fe1\u4ee4\u901a\u9053\u65ad\u5f00\u8fde\u63a5"));
            return;
        }
        if (!backupIpAddrs.isEmpty()) {
            // Rotates through the backups and publishes the choice to LiveSDK.roomServerIndex,
            // which getCurrentIpAddress reads. With 3 backups, backupIndex goes 0→1→2→0.
            LiveSDK.roomServerIndex = backupIndex = ++backupIndex % backupIpAddrs.size();
        }
        // Counted before connect, so the check above caps the total number of retries at the
        // number of backups.
        reconnectCount++;
        // Reconnects to the address selected through backupIndex.
        connect();
    }

    /**
     * In mix mode, messages of the types in bufferedMessageTypes are held for the context's buffer
     * time. Everything else goes straight to dispatch.
     */
    @Override
    public void onMessage(IBJNetworkClient client, String message) {
        // Every frame must be JSON; one without a "message_type" has no listener and is dropped.
        // This read comes before any buffering decision.
        JsonObject json = LPJsonUtils.toJsonObject(message);
        if (!json.has("message_type")) return;
        // The type value must be a JSON primitive here, since getAsString is called on it.
        String messageType = json.get("message_type").getAsString();
        // Logged on arrival, before buffering, so a delayed message appears in the log before it
        // is dispatched.
        logRoomMessage("onMessage", messageType, message);
        if (sdkContext.isMixModeOn()) {
            // A held message is queued with its arrival time. The flush timer is started only if
            // none is running, so one timer serves the whole queue.
            if (shouldBuffer(messageType, json)) {
                bufferedMessages.offer(new BufferedMessage(message, json));
                if (bufferTimerDisposable == null) {
                    startBufferTimer();
                }
            } else {
                // Non-delayed messages can overtake earlier delayed ones while mix mode is on.
                dispatchMessage(message, json);
            }
        } else {
            // Mix mode is off. The timer is stopped, then everything still queued is dispatched in
            // order before the current message, so nothing is lost or reordered.
            RxUtils.dispose(bufferTimerDisposable);
            // The queue is drained even if no timer was running, since messages may still be
            // waiting from an earlier mix-mode period.
            while (bufferedMessages.peek() != null) {
                // The flush timer runs on another thread, so the head can be taken between peek
                // and poll. The null check covers that.
                BufferedMessage buffered = bufferedMessages.poll();
                if (buffered != null) {
                    dispatchMessage(buffered.message, buffered.json);
                }
            }
            // Cleared so that the next mix-mode message starts a new timer.
            bufferTimerDisposable = null;
            // The current message is dispatched last, after everything that arrived before it.
            dispatchMessage(message, json);
        }
    }

    /**
     * The heartbeat runs only while connected. Any other state disposes the current heartbeat
     * subscription.
     */
    @Override
    public void onStateChanged(IBJNetworkClient client, BJNetworkClientState state) {
        super.onStateChanged(client, state);
        if (state == BJNetworkClientState.Connected) {
            // The previous subscription is replaced here, not disposed first.
            this.heartBeatDisposable = startHeartBeat();
        } else {
            Disposable heartBeat = this.heartBeatDisposable;
            if (heartBeat != null && !heartBeat.isDisposed()) {
                // Disposes through the field after checking the local copy.
                this.heartBeatDisposable.dispose();
            }
        }
    }

    @Override
    public void onClose(IBJNetworkClient client) {}

    @Override
    public void onMessage(IBJNetworkClient client, ByteString bytes) {}

    @Override
    public void setBackupIpAddrs(List<LPIpAddress> list) {
        // Only delegates to the base class.
        super.setBackupIpAddrs(list);
    }

    /**
     * Setting -1 makes getCurrentIpAddress fall back to the socket's own address until onFailure
     * picks a backup again.
     */
    @Override
    public void reset() {
        // The base reset runs first, then the published backup index is cleared.
        super.reset();
        LiveSDK.roomServerIndex = -1;
    }

    /**
     * Records a broadcast send and reports whether the count within the last minute exceeds the configured limit.
     */
    public final boolean shouldDropBroadcast() {
        int triggerSpeed = broadcastTriggerSpeed;
        boolean exceeded = false;
        // A limit of zero turns rate limiting off. No timestamp is recorded in that case.
        if (triggerSpeed == 0) {
            return false;
        }
        if (broadcastTimestamps == null) {
            // Created lazily on the first rate-limited call.
            broadcastTimestamps = new ArrayList<>();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Drops send times older than 60 s. What remains is a sliding one-minute window.
        Iterator<Long> iterator = broadcastTimestamps.iterator();
        while (iterator.hasNext()) {
            // The comparison is strictly greater, so an entry exactly 60000 ms old is still
            // counted.
            if (currentTimeMillis - iterator.next().longValue() > BROADCAST_WINDOW_MILLIS) {
                iterator.remove();
            }
        }
        // The current send is recorded before the comparison, and it stays recorded even when this
        // call reports a drop. With a limit of 5, the 6th call within a minute returns true, and
        // each further call inside the window also returns true.
        broadcastTimestamps.add(Long.valueOf(System.currentTimeMillis()));
        boolean result = broadcastTimestamps.size() > broadcastTriggerSpeed ? true : exceeded;
        // Peak window size since the client was created. disconnect clears the list but not this
        // value.
        broadcastMaxCountPerMinute = Math.max(broadcastMaxCountPerMinute, broadcastTimestamps.size());
        LPLogger.d("braodcast", "_1minuteMaxCount " + broadcastMaxCountPerMinute);
        return result;
    }

    /**
     * Only the broadcast limit is taken from the partner config. A value of 0 disables it.
     */
    public void setPartnerConfig(LPEnterRoomNative.LPPartnerConfig config) {
        // config must not be null. The value is used from the next shouldDropBroadcast call on.
        broadcastTriggerSpeed = config.broadcastTriggerSpeed;
    }

    /**
     * Goes through sendRequest, so the heartbeat also carries extraParams and "ts". logRoomMessage
     * keeps it out of the debug log.
     */
    public final void sendHeartBeat() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", HEART_BEAT);
        sendRequest(json);
    }

    /**
     * Flushes on a fixed 150 ms period. A held message may therefore leave up to 150 ms later than
     * its buffer time.
     */
    public final void startBufferTimer() {
        // Observable.interval runs on RxJava's computation scheduler by default, so buffered
        // messages are dispatched on that thread, not on the socket callback thread.
        bufferTimerDisposable = Observable.interval(150L, TimeUnit.MILLISECONDS).subscribe(this::flushBufferedMessages);
    }

    /**
     * Sends one heartbeat per 10 second tick. The caller keeps the returned handle to stop it.
     */
    public final Disposable startHeartBeat() {
        // The first heartbeat goes out 10 s after connecting. There is no observeOn here, unlike
        // ChatServerImpl's heartbeat, so ticks stay on the interval's scheduler.
        return Flowable.interval(10L, TimeUnit.SECONDS).onBackpressureDrop().subscribe(this::onHeartBeatTick);
    }

    private void onHeartBeatTick(Long tick) throws Exception {
        sendHeartBeat();
    }

    // Releases buffered messages once they have waited at least the context's buffer time.
    private void flushBufferedMessages(Long tick) throws Exception {
        // Read once per tick, so every head in this pass is compared with the same moment.
        long currentTimeMillis = System.currentTimeMillis();
        // The queue is in arrival order. Once the head is too young, everything behind it is too,
        // so the loop stops.
        while (bufferedMessages.peek() != null) {
            BufferedMessage head = bufferedMessages.peek();
            // Buffer time is in seconds. For example, 2.5 s gives 2500 ms, so a message queued at
            // t=1000 ms leaves on the first tick at or after t=3500 ms.
            if (head == null || !(currentTimeMillis - head.receivedAt >= sdkContext.getBufferTime() * 1000.0F)) {
                break;
            }
            BufferedMessage buffered = bufferedMessages.poll();
            if (buffered != null) {
                // Dispatched in arrival order, one at a time, until a head is too young.
                dispatchMessage(buffered.message, buffered.json);
            }
        }
    }

    // Messages sent by the current user are never delayed.
    public final boolean shouldBuffer(String messageType, JsonObject json) {
        // Without a "signal_send_by" object carrying a "number", the message is judged by its type
        // alone.
        JsonObject sender = json.getAsJsonObject("signal_send_by");
        boolean result = false;
        // Compares the sender number with the current user's number. A message echoed back from
        // this client is never delayed.
        if (sender != null && sender.has("number") && sdkContext.getCurrentUser().number.equals(sender.get("number").getAsString())) {
            return false;
        }
        // Checked before the broadcast key test, so a listed type is delayed whatever its key.
        if (bufferedMessageTypes.contains(messageType)) {
            return true;
        }
        // "broadcast_receive" is delayed only when its "key" is in bufferedBroadcastKeys, which
        // are answer_start and answer_end.
        return messageType.equals("broadcast_receive") && json.has("key") && bufferedBroadcastKeys.contains(json.get("key").getAsString()) ? true : result;
    }

    /**
     * Parses the message into the class registered for its type and hands it to that listener.
     * Doc, page and user messages also go as raw text to jsCommandNotifier.
     */
    public final void dispatchMessage(String message, JsonObject data) {
        // Both callers pass only JSON that passed onMessage's message_type check.
        String messageType = data.get("message_type").getAsString();
        // responseListeners is the base class's map from message type to registered listener.
        BJYWSServer.ResponseListener listener = responseListeners.get(messageType);
        // No listener means no one subscribed to this type, so the message is dropped. A warning
        // is logged for everything except heartbeat replies.
        if (listener == null) {
            if (!HEART_BEAT.equals(messageType)) {
                LPLogger.w("\u5df2\u88ab\u53d6\u6d88\u8ba2\u9605:" + LPJsonUtils.toString(data));
            }
            return;
        }
        // Important messages are kept for crash reports and the verbose log before parsing. A
        // parse failure after this point still leaves them recorded.
        if (isImportantMessage(messageType)) {
            AliYunLogHelper.getInstance().addMessageForCrash(message);
            AliYunLogHelper.getInstance().addVerboseLog(getWSServerName() + " onMessage: " + LPJsonUtils.toString(data));
        }
        // The raw Class is taken from the listener, so the cast below is unchecked.
        Class clazz = listener.clazz;
        // Without a model class there is nothing to build. This return also skips the
        // jsCommandNotifier forwarding below.
        if (clazz == null) {
            return;
        }
        LPDataModel model;
        // LPJsonModel listeners get the raw JSON wrapped as is, without a typed parse.
        if (LPJsonModel.class.equals(clazz)) {
            LPJsonModel jsonModel = new LPJsonModel();
            model = jsonModel;
            jsonModel.data = data;
        } else {
            // Typed parse into the listener's model class.
            model = (LPDataModel) LPJsonUtils.parseJsonObject(data, clazz);
        }
        BJYWSServer.OnResponseModelListener modelListener = listener.listener;
        if (modelListener != null) {
            // The listener may be null even when the entry exists. Then nothing is delivered, but
            // the raw text may still be forwarded below.
            modelListener.onResponseModel(model);
        }
        // Raw text is forwarded only for types that have a listener, and only after that listener
        // has run.
        if (messageType.startsWith("doc") || messageType.startsWith("page") || messageType.startsWith("user")) {
            jsCommandNotifier.onNext(message);
        }
    }

    /**
     * Skips heartbeats, any type containing "user", and login requests, whose payload includes the
     * token and user data.
     */
    public final void logRoomMessage(String direction, String messageType, String message) {
        if (!HEART_BEAT.equals(messageType) && !messageType.contains("user") && !LOGIN_REQ.equals(messageType)) {
            // The log tag carries the direction, for example "RoomServer onMessage" or "RoomServer
            // sendRequest".
            LPLogger.d("RoomServer " + direction, messageType + "::" + message);
        }
    }

    /**
     * Goes straight to the socket. Unlike sendRequest, it adds no extraParams, no "ts" and no log
     * line.
     */
    public final void sendRawText(String message) {
        wsClient.sendMessage(message);
    }

    /**
     * Login request with a "support" block describing the client's capabilities. The points
     * decoder is 2, the doodle and protocol versions are 1, and the two link-type values are
     * passed through.
     */
    public void requestLogin(String className, LPConstants.LPSpeakState speakState, LPUserModel user, String token,
            int teacherPreferredLinkType, int linkTypeConsistency, String partnerId, boolean checkUnique,
            boolean getCacheGroup) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", LOGIN_REQ);
        // speak_state is the enum's type value, not its ordinal.
        json.addProperty("speak_state", speakState.getType());
        // The token is sent as given. logRoomMessage keeps login_req out of the debug log.
        json.addProperty("token", token);
        json.addProperty("class_name", className);
        // checkUnique is sent as 1/0, not as a boolean.
        json.addProperty("check_unique", checkUnique ? 1 : 0);
        json.addProperty("partner_id", partnerId);
        JsonObject support = new JsonObject();
        support.addProperty("points_decoder", 2);
        support.addProperty("teacher_preferred_link_type", teacherPreferredLinkType);
        support.addProperty("link_type_consistency", linkTypeConsistency);
        Integer version = 1;
        support.addProperty("doodle_version", version);
        support.addProperty("protocol_version", version);
        json.add("support", support);
        // The user is serialised to a string and parsed back into a JSON object, so "ext_info" can
        // be added next to its fields.
        JsonObject joUser = (JsonObject) LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user));
        // "ext_info" is added only when extraInfo is non-empty. Null and "" are both left out.
        if (!TextUtils.isEmpty(user.extraInfo)) {
            joUser.addProperty("ext_info", user.extraInfo);
        }
        json.add("user", joUser);
        // The "get_cache_group" flag is sent only when true and omitted otherwise.
        if (getCacheGroup) {
            json.addProperty("get_cache_group", Boolean.TRUE);
        }
        // Goes through sendRequest, so extraParams and ts are merged into the login too.
        sendRequest(json);
    }

    /**
     * No parameters. The reply arrives on getObservableOfDocLibraryList.
     */
    public void requestDocLibraryList() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", DOC_LIBRARY_LIST_REQ);
        sendRequest(json);
    }

    /**
     * The whole doc model is sent under "doc". The reply arrives as doc_attach_res.
     */
    public void requestDocAttach(LPResRoomDocLibraryListModel.LPAttachDocModel doc) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", DOC_ATTACH_REQ);
        json.add("doc", LPJsonUtils.toJsonObject(doc));
        sendRequest(json);
    }

    /**
     * Same body as requestDocAttach, with the detach type.
     */
    public void requestDocDetach(LPResRoomDocLibraryListModel.LPAttachDocModel doc) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", DOC_DETACH_REQ);
        json.add("doc", LPJsonUtils.toJsonObject(doc));
        sendRequest(json);
    }

    /**
     * Sends my_gift_req with no parameters.
     */
    public void requestMyGift() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", MY_GIFT_REQ);
        sendRequest(json);
    }

    /**
     * Sends the user number, class id and user id as given.
     */
    public void requestCallService(String userNumber, String userId, String classId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", CALL_SERVICE_REQ);
        json.addProperty("user_number", userNumber);
        json.addProperty("class_id", classId);
        json.addProperty("user_id", userId);
        sendRequest(json);
    }

    // The "command_type" marker is added to the feedback payload itself.
    public void sendLinkFeedback(String from, String to, JsonObject data) {
        JsonObject json = new JsonObject();
        // Adds "command_type" to the caller's data object itself, so the caller sees it
        // afterwards.
        data.addProperty("command_type", "link_feedback");
        json.add("data", data);
        json.addProperty("message_type", COMMAND_SEND);
        json.addProperty("from", from);
        json.addProperty("to", to);
        sendRequest(json);
    }

    /**
     * Ends the roll call for this group, sent as "group_id".
     */
    @Override
    public void endRollCall(int groupId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", ROLL_CALL_FINISH);
        json.addProperty("group_id", groupId);
        sendRequest(json);
    }

    /**
     * "type" is the enum ordinal, so the order of the LPUserType constants is part of the wire
     * format. Unlike requestRemoveActiveUser, this one also sends "group".
     */
    @Override
    public void requestAddActiveUser(IUserModel model) {
        JsonObject jo = new JsonObject();

        jo.addProperty("message_type", USER_ACTIVE_ADD_TRIGGER);
        JsonObject user = new JsonObject();
        user.addProperty("id", model.getUserId());
        user.addProperty("number", model.getNumber());
        user.addProperty("type", model.getType().ordinal());
        user.addProperty("name", model.getName());
        user.addProperty("avatar", model.getAvatar());
        user.addProperty("end_type", model.getEndType().getType());
        user.addProperty("group", model.getGroup());

        jo.add("user", user);

        sendRequest(jo);
    }

    /**
     * "delay" and "is_revoke" are sent as given. No check is made here.
     */
    @Override
    public void requestAnswerEnd(boolean isRevoke, long delay) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", ANSWER_END_TRIGGER);
        json.addProperty("is_revoke", isRevoke);
        json.addProperty("delay", delay);

        sendRequest(json);
    }

    /**
     * "id" is sent only when non-empty. Without it, the request carries no id at all.
     */
    @Override
    public void requestAnswerPullReq(String id) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", ANSWER_PULL_REQ);
        if (!TextUtils.isEmpty(id)) {
            json.addProperty("id", id);
        }

        sendRequest(json);
    }

    /**
     * top, user number and group are sent as given.
     */
    @Override
    public void requestAnswerRankList(int top, String userNumber, int group) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", ANSWER_RANK_LIST_REQ);
        json.addProperty("top", top);
        json.addProperty("user_number", userNumber);
        json.addProperty("group", group);

        sendRequest(json);
    }

    /**
     * Sets messageType on the caller's model before serialising it. The same applies to
     * requestAttentionAlert, the media publish methods and requestQuestionPub.
     */
    @Override
    public void requestAnswerStart(LPAnswerModel answerModel) {
        answerModel.messageType = ANSWER_START_TRIGGER;
        sendRequest(LPJsonUtils.toJsonObject(answerModel));
    }

    @Override
    public void requestAttentionAlert(LPAttentionAlertModel model) {
        model.messageType = ATTENTION_DETECTION_ALERT_TRIGGER;
        sendRequest(LPJsonUtils.toJsonObject(model));
    }

    @Override
    public void requestAttentionDetection(long timeout) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", ATTENTION_DETECTION_START_TRIGGER);
        json.addProperty("timeout", timeout);

        sendRequest(json);
    }

    /**
     * onScreen maps to attention_level 0, and off screen maps to 1.
     */
    @Override
    public void requestAttentionReport(boolean onScreen, LPUserModel userModel) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", ATTENTION_DETECTION_REPORT);
        json.addProperty("attention_level", !onScreen ? 1 : 0);
        json.add("user", LPJsonUtils.toJsonObject(userModel));

        sendRequest(json);
    }

    /**
     * Single-recipient form: number is used both as "to" and as the only entry in the student
     * list, and id becomes the user id.
     */
    @Override
    public void requestAward(String id, String number, String awardType, HashMap<String, LPAwardUserInfo> recordAward) {
        List<String> alist = new ArrayList<>();
        alist.add(number);
        requestAward(id, number, alist, awardType, recordAward);
    }

    /**
     * Sent as a "broadcast_send" with key "interaction" and both cache and all set. It does not
     * pass through shouldDropBroadcast, so awards are never rate-limited.
     */
    @Override
    public void requestAward(String userId, String to, List<String> toStudents, String awardType,
            HashMap<String, LPAwardUserInfo> recordAward) {
        LPInteractionAwardModel model = new LPInteractionAwardModel();
        model.messageType = BROADCAST_SEND;
        model.key = "interaction";
        model.userId = userId;
        LPInteractionAwardModel.AwardValue value = model.value;
        value.to = to;
        value.toStudents = toStudents;
        value.type = "award";
        LPAwardAllRecord record = new LPAwardAllRecord();
        record.recordAward = recordAward;
        LPInteractionAwardModel.AwardValue awardValue = model.value;
        awardValue.recordAwardAll = record;
        // getRecord runs after recordAwardAll is set, so the derived record sees the award map
        // passed in.
        awardValue.record = awardValue.getRecord();
        model.value.awardType = awardType;
        LPCloudRecordModel.LPRecordOptionModel options = model.options;
        options.all = true;
        options.cache = true;
        // Serialised only after every field is set. The removals below edit this JSON, not the
        // model.
        JsonObject json = LPJsonUtils.toJsonObject(model);
        // The sender and target fields are treated specially only when both userId and to are
        // empty.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(to)) {
            json.remove("from");
            json.getAsJsonObject("value").remove("to");
            json.getAsJsonObject("value").remove("type");
        }
        // The cast requires sdkContext to be a LiveRoomContextImpl. When a parent room exists (so
        // also in a sub room), the award is routed to "master".
        if (((LiveRoomContextImpl) sdkContext).getParentRoomInfo() != null) {
            json.addProperty("route", "master");
            // -1 means there is no parent class, and in that case "parent_class_id" is not sent.
            if (((LiveRoomContextImpl) sdkContext).getParentRoomId() != -1L) {
                json.addProperty("parent_class_id", String.valueOf(((LiveRoomContextImpl) sdkContext).getParentRoomId()));
            }
        }
        // Awards skip shouldDropBroadcast, as the method comment says, and still get extraParams
        // and ts.
        sendRequest(json);
    }

    @Override
    public void requestBdsRepaint(LPReqBdsRepaintModel model) {
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", BDS_REPAINT_REQ);
        sendRequest(json);
    }

    @Override
    public void requestBlockUserFreeAll() {
        JsonObject jo = new JsonObject();

        jo.addProperty("message_type", BLOCKED_USER_FREE_ALL_TRIGGER);
        sendRequest(jo);
    }

    @Override
    public void requestBlockUserList() {
        JsonObject jo = new JsonObject();

        jo.addProperty("message_type", BLOCKED_USER_LIST_REQ);
        sendRequest(jo);
    }

    /**
     * An empty or null number sends nothing.
     */
    @Override
    public void requestBlockedUserFree(String number) {
        if (TextUtils.isEmpty(number)) return;
        JsonObject jo = new JsonObject();

        jo.addProperty("message_type", BLOCKED_USER_FREE_TRIGGER);
        jo.addProperty("user_number", number);
        sendRequest(jo);
    }

    @Override
    public void requestBroadcastCache(String key) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", BROADCAST_CACHE_REQ);
        json.addProperty("key", key);
        sendRequest(json);
    }

    @Override
    public void requestBroadcastEnd(String classId) {
        JsonObject jo = new JsonObject();

        jo.addProperty("relation_class", classId);
        jo.addProperty("message_type", TRANSFER_CLASS_END_REQ);
        sendRequest(jo);
    }

    /**
     * Subject to the per-minute limit in shouldDropBroadcast. A dropped call only logs the key,
     * and the caller is not told.
     */
    @Override
    public void requestBroadcastSend(String key, JsonElement value, boolean cache, boolean all) {
        if (shouldDropBroadcast()) {
            LPLogger.d("broadcast", "forbid key " + key);
            return;
        }

        JsonObject jo = new JsonObject();

        jo.addProperty("message_type", BROADCAST_SEND);
        jo.addProperty("key", key);
        jo.add("value", value);
        // The options object is built from text. cache and all become JSON booleans, for example
        // {cache: true, all: false}.
        jo.add("options", LPJsonUtils.jsonParser.parse("{cache: " + cache + ", all: " + all + "}"));
        sendRequest(jo);
    }

    @Override
    public void requestBroadcastStart(String classId) {
        JsonObject jo = new JsonObject();

        jo.addProperty("relation_class", classId);
        jo.addProperty("message_type", TRANSFER_CLASS_BEGIN_REQ);
        sendRequest(jo);
    }

    @Override
    public void requestBroadcastStatus() {
        JsonObject jo = new JsonObject();

        jo.addProperty("message_type", TRANSFER_CLASS_STATUS_REQ);
        sendRequest(jo);
    }

    /**
     * With a null or empty list the sticky content is "". Otherwise the first message is
     * serialised as the content, and the full list is passed along as given.
     */
    @Override
    public void requestChatSticky(final List<IMessageModel> messageModels) {
        boolean isEmpty = messageModels == null || messageModels.size() == 0;
        // The content is the first message's JSON as a string, so an empty list and a list whose
        // first message serialises to nothing differ only in the content value.
        LPReqStickMessageModel stickMessageModel = new LPReqStickMessageModel(
                NOTICE_CHANGE_TRIGGER,
                isEmpty ? "" : LPJsonUtils.toJsonObject(messageModels.get(0)).toString(),
                messageModels,
                true
        );
        sendRequest(LPJsonUtils.toJsonObject(stickMessageModel));
    }


    @Override
    public void requestCheckSupport() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", CHECK_SUPPORT_REQ);

        sendRequest(json);
    }

    @Override
    public void requestClassEnd() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", CLASS_END_TRIGGER);

        sendRequest(json);
    }

    /**
     * directEnd matters only when routed to master. Otherwise this falls back to the plain
     * class_end_trigger.
     */
    @Override
    public void requestClassEnd(boolean isToMaster, boolean directEnd) {
        if (isToMaster) {
            JsonObject json = new JsonObject();
            json.addProperty("message_type", CLASS_END_TRIGGER);
            if (directEnd) {
                json.addProperty("direct_end", 1);
            }
            json.addProperty("route", "master");
            sendRequest(json);
        } else {
            requestClassEnd();
        }
    }

    /**
     * The camera settings are sent only when ratio and level are both not -1 and definitionMap is
     * non-null. If any one is missing, none of them are sent.
     */
    @Override
    public void requestClassStart(boolean isToMaster, int ratio, int level, Map<String, Object> definitionMap) {
        JsonObject json = new JsonObject();

        json.addProperty("message_type", CLASS_START_TRIGGER);
        if (ratio != -1 && level != -1 && definitionMap != null) {
            json.addProperty("camera_ratio", ratio);
            json.addProperty("camera_quality", level);
            json.add("large_class_definition", LPJsonUtils.toJsonObject(definitionMap));
        }
        // The master route depends only on isToMaster, not on whether the camera settings were
        // sent.
        if (isToMaster)
            json.addProperty("route", "master");
        sendRequest(json);
    }

    @Override
    public void requestCloudRecordChangeResolution(String uid, int width, int height) {
        JsonObject json = new JsonObject();

        json.addProperty("message_type", CLOUD_RECORD_COMMAND_SEND);
        json.addProperty("command", "change_resolution");
        json.addProperty("user_id", uid);
        JsonObject valueJson = new JsonObject();
        valueJson.addProperty("width", width);
        valueJson.addProperty("height", height);
        json.add("value", valueJson);

        sendRequest(json);
    }

    @Override
    public void requestCloudRecordShapeClean(String classId, String uid) {
        JsonObject json = new JsonObject();

        json.addProperty("message_type", RECORD_SHAPE_CLEAN_REQ);

        json.addProperty("class_id", classId);
        json.addProperty("user_id", uid);

        sendRequest(json);
    }

    @Override
    public void requestCloudRecordStartProcessing() {
        JsonObject json = new JsonObject();

        json.addProperty("message_type", CLOUD_RECORD_COMMAND_SEND);
        json.addProperty("command", "start_processing");
        sendRequest(json);
    }

    @Override
    public void requestCommandLottery(String number) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", COMMAND_LOTTERY_HIT_REQ);
        json.addProperty("number", number);
        sendRequest(json);
    }

    @Override
    public void requestCommandLotteryStatus() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", COMMAND_LOTTERY_STATUS_REQ);
        sendRequest(json);
    }

    @Override
    public void requestCustomCastCache(String key) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", CUSTOMCAST_CACHE_REQ);
        json.addProperty("key", key);
        sendRequest(json);
    }

    @Override
    public void requestCustomCastSend(String key, JsonElement value, boolean cache, boolean all) {
        JsonObject json = new JsonObject();

        json.addProperty("message_type", CUSTOMCAST_SEND);
        json.addProperty("key", key);
        json.add("value", value);
        json.add("options", LPJsonUtils.jsonParser.parse("{cache: " + cache + ", all: " + all + "}"));
        sendRequest(json);
    }

    @Override
    public void requestDocAdd(LPDocumentModel doc) {

        JsonObject jo = new JsonObject();
        jo.addProperty("message_type", DOC_ADD_TRIGGER);
        JsonObject joDoc = LPJsonUtils.toJsonObject(doc);
        joDoc.remove("id");
        jo.add("doc", joDoc);
        sendRequest(jo);

    }

    @Override
    public void requestDocAll() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", DOC_ALL_REQ);
        // While broadcasting, the request names the broadcast room, so the docs come from that
        // room. requestH5RecordCache and requestShapeAll follow the same rule.
        if (sdkContext.isBroadcasting()) {
            json.addProperty("relation_class", sdkContext.getBroadcastRoomId());
        }
        sendRequest(json);
    }

    @Override
    public void requestDocDel(String fileId) {
        JsonObject jo = new JsonObject();
        jo.addProperty("message_type", DOC_DEL_TRIGGER);
        jo.addProperty("doc_id", fileId);

        sendRequest(jo);
    }


    /**
     * Sent whether or not scrollTop is numeric. A value that does not parse only adds an error log
     * entry.
     */
    @Override
    public void requestDocUpdate(LPResRoomDocUpdateModel docModel) {
        JsonObject json = LPJsonUtils.toJsonObject(docModel);
        json.addProperty("message_type", DOC_UPDATE_TRIGGER);

        try {
            String value = docModel.docUpdateExtraModel.scrollTop;
            Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            AliYunLogHelper.getInstance().addErrorLog("requestDocUpdate " + json);
        }

        sendRequest(json);

    }

    @Override
    public void requestForbidAll(LPUserModel from, int group, int duration) {
        LPRoomForbidAllModel model = new LPRoomForbidAllModel();
        model.from = from;
        model.group = group;
        model.duration = duration;
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", MESSAGE_SEND_FORBID_ALL_TRIGGER);

        sendRequest(json);
    }

    @Override
    public void requestForbidChat(LPUserModel from, LPUserModel to, long duration) {
        LPRoomForbidChatModel model = new LPRoomForbidChatModel();
        model.duration = duration;
        model.from = from;
        model.to = to;
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", MESSAGE_SEND_FORBID_TRIGGER);

        sendRequest(json);
    }

    @Override
    public void requestForbidChatAll(int group) {
        // The group is logged before sending. The reply arrives on getObservableOfForbidChatAll.
        LPLogger.d("******LPRoomServer", "requestForbidChatAll : " + group);
        JsonObject json = new JsonObject();
        json.addProperty("group", group);
        json.addProperty("message_type", MESSAGE_SEND_FORBID_ALL_REQ);

        sendRequest(json);
    }

    @Override
    public void requestForbidList() {
        JsonObject json = new JsonObject();

        json.addProperty("message_type", GET_FORBID_LIST);
        sendRequest(json);
    }

    @Override
    public void requestGroupAward(int group, String groupName) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", RoomServerClient.AWARD_GROUP_REQ);
        json.addProperty("group", group);
        json.addProperty("group_name", groupName);

        sendRequest(json);
    }

    @Override
    public void requestGroupInfoAward() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", RoomServerClient.AWARD_GROUP_INFO_REQ);

        sendRequest(json);
    }

    @Override
    public void requestGroupInfoReq() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", GROUP_INFO_REQ);

        sendRequest(json);
    }

    @Override
    public void requestH5RecordCache(String docId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", H5_RECORDS_ALL_REQ);
        json.addProperty("doc_id", docId);
        if (sdkContext.isBroadcasting()) {
            json.addProperty("relation_class", sdkContext.getBroadcastRoomId());
        }
        sendRequest(json);
    }

    @Override
    public void requestHangUp(boolean isHangUp, String userNumber) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", STUDY_ROOM_HANG_UP_TRIGGER);
        json.addProperty("user_number", userNumber);
        json.addProperty("is_hang_up", isHangUp ? 1 : 0);
        sendRequest(json);
    }

    @Override
    public void requestHomeworkAdd(LPHomeworkModel homeworkModel) {
        JsonObject jo = new JsonObject();
        jo.addProperty("message_type", HOMEWORK_ADD_TRIGGER);
        jo.add("homework", LPJsonUtils.toJsonObject(homeworkModel));
        sendRequest(jo);
    }

    @Override
    public void requestHomeworkAll(LPReqHomeworkAllModel model) {
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", HOMEWORK_ALL_REQ);
        sendRequest(json);
    }

    @Override
    public void requestHomeworkDel(String homeworkId, LPConstants.LPUserType role) {
        JsonObject jo = new JsonObject();
        jo.addProperty("message_type", HOMEWORK_DEL_TRIGGER);
        jo.addProperty("homework_id", homeworkId);
        jo.addProperty("role", role.getType());
        sendRequest(jo);
    }

    /**
     * isBack selects "goback", otherwise "logout". not_block is the inverse of isForbid: forbid
     * gives 0 and no forbid gives 1.
     */
    @Override
    public void requestKickOutUser(String number, boolean isBack, boolean isForbid) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", COMMAND_SEND);
        json.addProperty("to", number);
        JsonObject data = new JsonObject();
        data.addProperty("command_type", isBack ? "goback" : "logout");
        data.addProperty("not_block", isForbid ? 0 : 1);
        json.add("data", data);

        sendRequest(json);
    }

    @Override
    public void requestMediaPublish(LPMediaModel mediaModel) {
        mediaModel.messageType = MEDIA_PUBLISH_TRIGGER;
        sendRequest(LPJsonUtils.toJsonObject(mediaModel));
    }

    @Override
    public void requestMediaPublishExt(LPMediaModel mediaModel) {
        mediaModel.messageType = MEDIA_PUBLISH_EXT_TRIGGER;
        sendRequest(LPJsonUtils.toJsonObject(mediaModel));
    }

    /**
     * Nothing is sent in mock or push live.
     */
    @Override
    public void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel model) {
        if (sdkContext.isMockLive() || sdkContext.isPushLive()) {
            return;
        }

        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", MEDIA_REMOTE_CONTROL_TRIGGER);
        sendRequest(json);
    }

    @Override
    public void requestMediaRepublish(LPMediaModel mediaModel) {
        mediaModel.messageType = MEDIA_REPUBLISH_TRIGGER;
        sendRequest(LPJsonUtils.toJsonObject(mediaModel));
    }

    @Override
    public void requestMirrorModeAllSwitch(boolean isHorizonMirror, boolean isVerticalMirror) {
        JsonObject json = new JsonObject();
        json.addProperty("horizon_mirror_mode", isHorizonMirror ? 1 : 0);
        json.addProperty("vertical_mirror_mode", isVerticalMirror ? 1 : 0);
        json.addProperty("message_type", MIRROR_MODE_SWITCH_ALL_TRIGGER);

        sendRequest(json);
    }

    @Override
    public void requestMirrorModeList() {
        JsonObject json = new JsonObject();

        json.addProperty("message_type", MIRROR_MODE_LIST_REQ);
        sendRequest(json);
    }

    @Override
    public void requestMirrorModeSwitch(String userNumber, String number, boolean isHorizonMirror, boolean isVerticalMirror) {
        LPMirrorModeModel model = new LPMirrorModeModel();
        model.isToAll = false;
        model.userNumber = userNumber;
        model.to = number;
        model.horizonMirrorMode = isHorizonMirror ? 1 : 0;
        model.verticalMirrorMode = isVerticalMirror ? 1 : 0;
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", MIRROR_MODE_SWITCH_TRIGGER);

        sendRequest(json);
    }

    /**
     * showOtherPages true sends "show" under "hide_none_main_screen_user", and false sends "hide".
     * mix_template is always empty here.
     */
    @Override
    public void requestMixScreenChange(long classId, String to, String mediaId, LPUserModel main, boolean showOtherPages) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", MIX_SCREEN_CHANGE_TRIGGER);
        json.addProperty("class_id", classId);
        json.addProperty("main_screen_uid", to);
        json.addProperty("main_screen_media_id", mediaId);
        json.addProperty("mix_template", "");
        json.addProperty("hide_none_main_screen_user", showOtherPages ? "show" : "hide");
        json.add("user", LPJsonUtils.toJsonObject(main));

        sendRequest(json);
    }

    @Override
    public void requestMixScreenChange(long classId, LPUserModel main) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", MIX_MAIN_SCREEN_REQ);
        json.addProperty("class_id", classId);
        json.add("user", LPJsonUtils.toJsonObject(main));

        sendRequest(json);
    }

    /**
     * Same request type as requestMixScreenChange, but it carries a template and has no show/hide
     * field.
     */
    @Override
    public void requestMixTemplate(long classId, String to, String mediaId, LPUserModel main, String mixTemplate) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", MIX_SCREEN_CHANGE_TRIGGER);
        json.addProperty("class_id", classId);
        json.addProperty("main_screen_uid", to);
        json.addProperty("main_screen_media_id", mediaId);
        json.addProperty("mix_template", mixTemplate);
        json.add("user", LPJsonUtils.toJsonObject(main));

        sendRequest(json);
    }

    @Override
    public void requestNotice() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", NOTICE_REQ);

        sendRequest(json);
    }

    @Override
    public void requestNotice(int group) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", NOTICE_REQ);
        json.addProperty("group", group);

        sendRequest(json);
    }

    @Override
    public void requestNotice(boolean isSticky) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", NOTICE_REQ);
        json.addProperty("is_sticky", isSticky);

        sendRequest(json);
    }

    @Override
    public void requestNoticeChange(String content, String link) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", NOTICE_CHANGE_TRIGGER);
        json.addProperty("content", content);
        json.addProperty("link", link);

        sendRequest(json);
    }

    @Override
    public void requestNoticeChange(int group, String content, String link) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", NOTICE_CHANGE_TRIGGER);
        json.addProperty("content", content);
        json.addProperty("link", link);
        json.addProperty("group", group);

        sendRequest(json);
    }

    @Override
    public void requestPKStatus(String number) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", PK_STATUS_REQ);
        json.addProperty("user_number", number);

        sendRequest(json);
    }

    @Override
    public void requestPKVote(String targetNumber, String fromNumber) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", PK_VOTE_TRIGGER);
        json.addProperty("user_number", targetNumber);
        json.addProperty("vote_user_number", fromNumber);

        sendRequest(json);
    }

    /**
     * Page add and page delete always target doc "0".
     */
    @Override
    public void requestPageAdd() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", PAGE_ADD_TRIGGER);

        json.addProperty("doc_id", "0");

        sendRequest(json);
    }

    /**
     * For doc "0", the page number is also sent as "page_id". Other docs send only "page".
     */
    @Override
    public void requestPageChange(String fileId, int page) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", PAGE_CHANGE_TRIGGER);
        json.addProperty("doc_id", fileId);
        json.addProperty("page", page);

        if ("0".equals(fileId))
            json.addProperty("page_id", page);

        sendRequest(json);
    }

    @Override
    public void requestPageDel(int itemId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", PAGE_DEL_TRIGGER);
        json.addProperty("doc_id", "0");
        json.addProperty("page_id", itemId);

        sendRequest(json);

    }

    @Override
    public void requestQuestionPub(LPQuestionPubTriggerModel model) {
        model.messageType = QUESTION_PUB_TRIGGER;
        sendRequest(LPJsonUtils.toJsonObject(model));
    }

    /**
     * "is_self" is sent only for 0 or 1. Any other value leaves the filter out.
     */
    @Override
    public void requestQuestionPullReq(LPQuestionPullReqModel reqModel) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", QUESTION_PULL_REQ);
        json.addProperty("page", reqModel.page);
        json.addProperty("count_per_page", reqModel.countPerPage);
        json.addProperty("status", reqModel.status);
        json.addProperty("number", reqModel.number);

        if (reqModel.isSelf == 0 || reqModel.isSelf == 1)
            json.addProperty("is_self", reqModel.isSelf);

        sendRequest(json);
    }

    /**
     * The sender block is built from the current user's fields. "type" is the enum ordinal, as in
     * sendMicApplyReq.
     */
    @Override
    public void requestQuestionSend(String content) {
        LPUserModel sdkContextUser = sdkContext.getCurrentUser();
        JsonObject json = new JsonObject();
        json.addProperty("message_type", QUESTION_SEND_REQ);
        JsonObject jui = new JsonObject();
        jui.addProperty("id", sdkContextUser.getUserId());
        jui.addProperty("number", sdkContextUser.getNumber());
        jui.addProperty("type", sdkContextUser.getType().ordinal());
        jui.addProperty("name", sdkContextUser.getName());
        jui.addProperty("avatar", sdkContextUser.getAvatar());
        jui.addProperty("end_type", sdkContextUser.getEndType().getType());
        json.add("from", jui);
        json.addProperty("content", content);

        sendRequest(json);
    }

    /**
     * Always routed to master. toPushRtc true sends class_type 1, and false sends 0.
     */
    @Override
    public void requestQuickSwitchClass(boolean toPushRtc, long id) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", CLASS_TYPE_CHANGE_TRIGGER);
        json.addProperty("class_id", String.valueOf(id));
        json.addProperty("class_type", toPushRtc ? 1 : 0);
        json.addProperty("route", "master");
        sendRequest(json);
    }

    @Override
    public void requestQuizEnd(String quizId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", QUIZ_END_TRIGGER);
        json.addProperty("quiz_id", quizId);

        sendRequest(json);
    }

    @Override
    public void requestQuizInfo() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", PARENT_ROOM_QUIZ_REQ);

        sendRequest(json);
    }

    @Override
    public void requestQuizSolution(String quizId, Map<String, Object> map) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", QUIZ_SOLUTION_TRIGGER);
        json.addProperty("quiz_id", quizId);
        json.add("solution", LPJsonUtils.toJsonObject(map));

        sendRequest(json);
    }

    /**
     * exclusive maps to force_join 1, and non-exclusive to 0.
     */
    @Override
    public void requestQuizStart(String quizId, boolean exclusive) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", QUIZ_START_TRIGGER);
        json.addProperty("quiz_id", quizId);
        json.addProperty("force_join", exclusive ? 1 : 0);
        sendRequest(json);
    }

    /**
     * Recording status is sent as a cached, all-users broadcast. isStart true gives status 1,
     * false gives 0. No "trigger" is set in this form.
     */
    @Override
    public void requestRecordCourse(boolean isStart, LPConstants.LPUserType lpUserType, Map<String, Object> classInfo) {
        LPCloudRecordModel model = new LPCloudRecordModel();
        // A fresh options object replaces whatever the model held, and both flags are set to true.
        model.options = new LPCloudRecordModel.LPRecordOptionModel();
        LPReqCloudRecordModel reqModel = model.value = new LPReqCloudRecordModel();
        model.options.all = true;
        model.options.cache = true;
        reqModel.status = isStart ? 1 : 0;

        reqModel.class_info = classInfo;
        reqModel.operator = lpUserType;
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", BROADCAST_SEND);

        sendRequest(json);
    }

    /**
     * Only status value 1 is sent as 1. Every other status is sent as 0.
     */
    @Override
    public void requestRecordCourse(LPConstants.CloudRecordStatus status, LPConstants.LPUserType lpUserType, Map<String, Object> map) {
        LPCloudRecordModel model = new LPCloudRecordModel();
        model.options = new LPCloudRecordModel.LPRecordOptionModel();
        LPReqCloudRecordModel reqModel = model.value = new LPReqCloudRecordModel();
        model.options.all = true;
        model.options.cache = true;
        reqModel.status = status.getStatus() != 1 ? 0 : 1;
        // When not Recording, "trigger" is removed from the caller's map before it becomes
        // class_info. A missing trigger becomes the string "null". When Recording, trigger is ""
        // and the map keeps any "trigger" key.
        model.value.trigger = status == LPConstants.CloudRecordStatus.Recording ? "" : String.valueOf(map.remove("trigger"));
        reqModel.class_info = map;
        reqModel.operator = lpUserType;
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", BROADCAST_SEND);
        sendRequest(json);
    }

    /**
     * Same user block as requestAddActiveUser, but without "group".
     */
    @Override
    public void requestRemoveActiveUser(IUserModel model) {
        JsonObject jo = new JsonObject();

        jo.addProperty("message_type", USER_ACTIVE_REMOVE_TRIGGER);
        JsonObject user = new JsonObject();
        user.addProperty("id", model.getUserId());
        user.addProperty("number", model.getNumber());
        user.addProperty("type", model.getType().ordinal());
        user.addProperty("name", model.getName());
        user.addProperty("avatar", model.getAvatar());
        user.addProperty("end_type", model.getEndType().getType());

        jo.add("user", user);

        sendRequest(jo);
    }

    /**
     * Sends number as "class_id" and roll_call_id as "group_id", as the parameters are named.
     */
    @Override
    public void requestRollCallResult(String number, int roll_call_id) {
        JsonObject jo = new JsonObject();

        jo.addProperty("message_type", ROLL_CALL_RESULT_REQ);
        jo.addProperty("class_id", number);
        jo.addProperty("group_id", roll_call_id);
        sendRequest(jo);
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel data, int state) {
        requestShapeAdd(data, state, false);
    }

    /**
     * hasAppend is passed through and doodleVersion is fixed at 1. When preStudyRoom is true, the
     * "s_" request type is used.
     */
    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel data, int hasAppend, boolean preStudyRoom) {
        JsonObject json = LPJsonUtils.toJsonObject(data);
        // The serialised data must contain a "shape" object. Otherwise shape is null and the next
        // line throws.
        JsonObject shape = json.getAsJsonObject("shape");
        shape.addProperty("hasAppend", hasAppend);
        // The shape's index is removed from the sent JSON.
        shape.remove("index");
        shape.addProperty("doodleVersion", 1);
        // shapes without text carry no font attributes
        if (data.shape.text == null) {
            shape.remove("fontItalic");
            shape.remove("fontWeight");
        }
        String message = preStudyRoom ? "s_shape_add_trigger" : SHAPE_ADD_TRIGGER;
        json.addProperty("message_type", message);

        sendRequest(json);
    }

    @Override
    public void requestShapeAll(String docId, int page) {
        requestShapeAll(docId, page, "", false);
    }

    /**
     * "layer" is sent only for the preStudyRoom request. The short overload passes "" and the
     * normal type.
     */
    @Override
    public void requestShapeAll(String docId, int pageId, String layer, boolean preStudyRoom) {
        JsonObject json = new JsonObject();

        String message = preStudyRoom ? "s_shape_all_req" : SHAPE_ALL_REQ;
        json.addProperty("message_type", message);
        json.addProperty("doc_id", docId);
        json.addProperty("page", pageId);
        if (preStudyRoom) {
            json.addProperty("layer", layer);
        }
        if (sdkContext.isBroadcasting()) {
            json.addProperty("relation_class", sdkContext.getBroadcastRoomId());
        }
        sendRequest(json);
    }

    @Override
    public void requestShapeAppendAdd(LPResRoomShapeSingleModel data) {
        requestShapeAppendAdd(data, false);
    }

    /**
     * The font fields are handled the same way whether or not the shape has text, unlike
     * requestShapeAdd.
     */
    @Override
    public void requestShapeAppendAdd(LPResRoomShapeSingleModel data, boolean preStudyRoom) {
        JsonObject jo = LPJsonUtils.toJsonObject(data);
        JsonObject shape = jo.getAsJsonObject("shape");
        shape.remove("fontItalic");
        shape.remove("fontWeight");
        String message = preStudyRoom ? "s_shape_append_trigger" : SHAPE_APPEND_TRIGGER;
        jo.addProperty("message_type", message);

        sendRequest(jo);
    }

    @Override
    public void requestShapeDel(LPResRoomShapeDelModel data) {
        requestShapeDel(data, false);
    }

    @Override
    public void requestShapeDel(LPResRoomShapeDelModel data, boolean preStudyRoom) {
        JsonObject json = LPJsonUtils.toJsonObject(data);
        String message = preStudyRoom ? "s_shape_del_trigger" : SHAPE_DEL_TRIGGER;
        json.addProperty("message_type", message);

        sendRequest(json);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel data) {
        JsonObject json = LPJsonUtils.toJsonObject(data);
        json.addProperty("message_type", SHAPE_LASER_TRIGGER);

        sendRequest(json);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel data, boolean preStudyRoom) {
        JsonObject json = LPJsonUtils.toJsonObject(data);
        String message = preStudyRoom ? "s_shape_laser_trigger" : SHAPE_LASER_TRIGGER;
        json.addProperty("message_type", message);

        sendRequest(json);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel data) {
        requestShapeUpdate(data, false);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel data, boolean preStudyRoom) {
        JsonObject json = LPJsonUtils.toJsonObject(data);
        String message = preStudyRoom ? "s_shape_update_trigger" : SHAPE_UPDATE_TRIGGER;
        json.addProperty("message_type", message);
        sendRequest(json);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel data) {
        requestShapeUpdate(data, false);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel data, boolean preStudyRoom) {
        JsonObject json = LPJsonUtils.toJsonObject(data);
        String message = preStudyRoom ? "s_shape_update_trigger" : SHAPE_UPDATE_TRIGGER;
        json.addProperty("message_type", message);
        sendRequest(json);
    }

    /**
     * Nothing is sent for audition, mock live or push live.
     */
    @Override
    public void requestStuSpeakApply(LPUserModel sdkContextUser) {
        if (sdkContext.isAudition() || sdkContext.isMockLive() || sdkContext.isPushLive()) {
            return;
        }

        JsonObject json = new JsonObject();

        JsonElement joUser = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(sdkContextUser));

        json.add("from", joUser);

        json.addProperty("message_type", SPEAK_APPLY_REQ);

        sendRequest(json);
    }

    /**
     * auth is carried in the "cache" field. requestStudentPPTAuth does the same.
     */
    @Override
    public void requestStudentDrawingAuth(boolean auth, LPReRoomStudentAuthModel authModel) {
        JsonObject json = LPJsonUtils.toJsonObject(authModel);
        json.addProperty("message_type", STUDENT_PAINT_SWITCH_TRIGGER);
        json.addProperty("cache", auth);

        sendRequest(json);
    }

    @Override
    public void requestStudentPPTAuth(boolean auth, LPResRoomStudentPPTAuthModel userModel) {
        JsonObject json = LPJsonUtils.toJsonObject(userModel);
        json.addProperty("message_type", STUDENT_AUTH_SWITCH_TRIGGER);

        json.addProperty("cache", auth);
        sendRequest(json);
    }

    @Override
    public void requestStudyActiveUserStatus() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", STUDY_ROOM_ACTIVE_USER_STATUS_REQ);
        sendRequest(json);
    }

    @Override
    public void requestStudyRoomChange(LPConstants.StudyRoomMode type) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", STUDY_ROOM_CHANGE_TRIGGER);
        json.addProperty("status", type.getStudyRoomModeValue());
        sendRequest(json);

    }

    @Override
    public void requestStudyRoomStatus() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", STUDY_ROOM_STATUS_REQ);
        sendRequest(json);
    }

    @Override
    public void requestStudyTimeRank() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", STUDY_ROOM_TIME_RANK_REQ);
        sendRequest(json);
    }

    /**
     * The target class and group are sent only when hasTargetClassId is true.
     * "switch_target_class_id" is always sent, as a string.
     */
    @Override
    public void requestSwitchClass(boolean hasTargetClassId, long targetClassId, int groupId, long switchTargetClassId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", CLASS_SWITCH_TRIGGER);
        if (hasTargetClassId) {
            json.addProperty("target_class_id", String.valueOf(targetClassId));
            json.addProperty("group_id", groupId);
        }
        json.addProperty("switch_target_class_id", String.valueOf(switchTargetClassId));
        sendRequest(json);
    }

    @Override
    public void requestSwitchPresenter(String number) {
        JsonObject jo = new JsonObject();

        jo.addProperty("message_type", PRESENTER_CHANGE_TRIGGER);
        jo.addProperty("presenter_id", number);
        sendRequest(jo);
    }

    @Override
    public void requestThrowScreenStop(String from, String to) {
        JsonObject command = new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("command_type", "throw_screen_stop");
        command.addProperty("message_type", COMMAND_SEND);
        command.add("data", data);
        command.addProperty("from", from);
        command.addProperty("to", to);
        sendRequest(command);
    }

    @Override
    public void requestTurntable(LPTurntableModel model) {
        JsonObject options = new JsonObject();
        options.addProperty("cache", Boolean.TRUE);
        options.addProperty("all", Boolean.TRUE);
        JsonObject json = new JsonObject();
        json.addProperty("message_type", BROADCAST_SEND);
        json.add("options", options);
        json.addProperty("key", "turntable_publish");
        json.add("value", LPJsonUtils.toJsonObject(model));

        sendRequest(json);
    }

    @Override
    public void requestTutorApply(String from, String to) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", STUDY_ROOM_TUTOR_APPLY_REQ);
        json.addProperty("from", from);
        json.addProperty("to", to);
        sendRequest(json);
    }

    @Override
    public void requestTutorApplyResult(String from, String to, boolean tutorState) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", STUDY_ROOM_TUTOR_APPLY_RES);
        json.addProperty("from", from);
        json.addProperty("to", to);
        json.addProperty("tutor_state", tutorState ? 1 : 0);

        sendRequest(json);
    }

    @Override
    public void requestTutorEnd(String tutorId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", STUDY_ROOM_TUTOR_END_TRIGGER);
        json.addProperty("tutor_id", tutorId);
        sendRequest(json);
    }

    @Override
    public void requestTutorGroup() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", STUDY_ROOM_TUTOR_GROUP_REQ);
        sendRequest(json);
    }

    @Override
    public void requestTutorStart(String from, String to) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", STUDY_ROOM_TUTOR_START_TRIGGER);

        json.addProperty("from", from);
        json.addProperty("to", to);

        sendRequest(json);
    }

    @Override
    public void requestUserActive() {
        JsonObject jo = new JsonObject();

        jo.addProperty("message_type", USER_ACTIVE_REQ);
        sendRequest(jo);
    }

    /**
     * The page argument is sent as "count". A negative group leaves "group" out.
     */
    @Override
    public void requestUserMore(int page, int group) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", USER_MORE_REQ);
        json.addProperty("count", page);
        if (group >= 0)
            json.addProperty("group", group);
        sendRequest(json);
    }

    @Override
    public void requestUserState(String number) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", USER_STATE_REQ);
        json.addProperty("user_number", number);

        sendRequest(json);
    }

    /**
     * If both states are None, nothing is sent. "update_keys" lists exactly the keys present in
     * the user map, audio before video.
     */
    @Override
    public void requestUserUpdate(String targetId, String number, LPConstants.MediaState stateAudio, LPConstants.MediaState stateCamera) {
        if (stateAudio == LPConstants.MediaState.None && stateCamera == LPConstants.MediaState.None) return;
        JsonObject json = new JsonObject();
        json.addProperty("message_type", USER_UPDATE_TRIGGER);
        json.addProperty("class_id", targetId);
        json.addProperty("user_number", number);
        // A raw map, so the state values go into the JSON as given.
        Map map = new HashMap();
        if (stateAudio != LPConstants.MediaState.None)
            map.put("audio_state", stateAudio.getState());
        if (stateCamera != LPConstants.MediaState.None)
            map.put("video_state", stateCamera.getState());
        List<Object> list = new ArrayList<>();
        if (map.containsKey("audio_state")) {
            list.add("audio_state");
        }
        if (map.containsKey("video_state")) {
            list.add("video_state");
        }
        json.add("update_keys", LPJsonUtils.toJsonArray(list));
        json.add("user", LPJsonUtils.toJsonObject(map));
        sendRequest(json);
    }

    /**
     * Sends groupId under the literal key "user_number_replace_me", which is also the only update
     * key.
     */
    @Override
    public void requestUserUpdate(String targetId, String number, String groupId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", USER_UPDATE_TRIGGER);
        json.addProperty("class_id", targetId);
        json.addProperty("user_number", number);
        Map map = new HashMap();
        map.put("user_number_replace_me", groupId);
        List<Object> list = new ArrayList<>();
        list.add("user_number_replace_me");
        json.add("update_keys", LPJsonUtils.toJsonArray(list));
        json.add("user", LPJsonUtils.toJsonObject(map));
        sendRequest(json);
    }

    /**
     * isAdaptive maps to video_fit 1, otherwise 0.
     */
    @Override
    public void requestUserUpdate(String targetId, String number, boolean isAdaptive) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", USER_UPDATE_TRIGGER);
        json.addProperty("class_id", targetId);
        json.addProperty("user_number", number);
        Map map = new HashMap();
        map.put("video_fit", isAdaptive ? 1 : 0);
        List<Object> list = new ArrayList<>();
        list.add("video_fit");
        json.add("update_keys", LPJsonUtils.toJsonArray(list));
        json.add("user", LPJsonUtils.toJsonObject(map));
        sendRequest(json);

    }

    /**
     * The model becomes the whole "data" object, serialised to a string and parsed back. The
     * settings and runtime variants below work the same way.
     */
    @Override
    public void responseCommandSendLinkInfo(LPRoomDebugDataLinkInfoModel linkInfo, String from, String to) {
        JsonObject json = new JsonObject();

        JsonElement joLinkInfo = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(linkInfo));

        json.addProperty("message_type", COMMAND_SEND);
        json.addProperty("from", from);
        json.addProperty("to", to);
        json.add("data", joLinkInfo);
        sendRequest(json);
    }

    @Override
    public void responseCommandSendRuntimeInfo(LPRoomDebugDataRuntimeInfoModel runtimeInfo, String from, String to) {
        JsonObject json = new JsonObject();

        JsonElement joRuntimeInfo = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(runtimeInfo));

        json.addProperty("message_type", COMMAND_SEND);
        json.addProperty("from", from);
        json.addProperty("to", to);
        json.add("data", joRuntimeInfo);
        sendRequest(json);
    }

    @Override
    public void responseCommandSendSettings(LPRoomDebugDataModel data, String from, String to) {
        JsonObject json = new JsonObject();

        JsonElement joData = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(data));

        json.add("data", joData);

        json.addProperty("message_type", COMMAND_SEND);
        json.addProperty("from", from);
        json.addProperty("to", to);

        sendRequest(json);
    }

    @Override
    public void responseRollCall() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", ROLL_CALL_RES);
        sendRequest(json);
    }

    /**
     * Nothing is sent in mock or push live.
     */
    @Override
    public void responseStuSpeakApply(LPUserModel sdkContextUser, boolean result) {
        if (sdkContext.isMockLive() || sdkContext.isPushLive()) {
            return;
        }

        JsonObject json = new JsonObject();

        JsonElement joUser = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(sdkContextUser));

        json.add("user", joUser);

        // The mapping is inverted: an accepted apply sends speak_state 0, and a rejected one sends
        // 1.
        if (result) {
            json.addProperty("speak_state", 0);
        } else {
            json.addProperty("speak_state", 1);
        }

        json.addProperty("message_type", SPEAK_APPLY_RES);

        sendRequest(json);
    }

    @Override
    public void sendAnswerResponse(LPReRoomAnswerSendModel model, String from, String to) {
        JsonObject json = new JsonObject();
        JsonObject joData = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", COMMAND_SEND);
        json.add("data", joData);
        json.addProperty("from", from);
        json.addProperty("to", to);

        sendRequest(json);
    }

    /**
     * Sent as a broadcast without options, and not checked against shouldDropBroadcast.
     */
    @Override
    public void sendClassTime(long start, long end) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", BROADCAST_SEND);
        json.addProperty("key", "class_time");
        // The value object is built from text, so both numbers go in unquoted as JSON numbers.
        json.add("value", LPJsonUtils.jsonParser.parse("{start: " + start + ", end: " + end + "}"));
        sendRequest(json);
    }

    /**
     * The string must parse as a JSON object with a "message_type", because sendRequest logs that
     * field.
     */
    @Override
    public void sendCommonRequest(String request) {
        sendRequest(LPJsonUtils.toJsonObject(request));
    }

    /**
     * The sender block is built from the current user. "type" is the enum ordinal.
     */
    @Override
    public void sendMicApplyReq() {
        LPUserModel sdkContextUser = sdkContext.getCurrentUser();
        JsonObject json = new JsonObject();
        json.addProperty("message_type", MIC_APPLY_REQ);
        JsonObject jui = new JsonObject();
        jui.addProperty("id", sdkContextUser.getUserId());
        jui.addProperty("number", sdkContextUser.getNumber());
        jui.addProperty("type", sdkContextUser.getType().ordinal());
        jui.addProperty("name", sdkContextUser.getName());
        jui.addProperty("avatar", sdkContextUser.getAvatar());
        jui.addProperty("end_type", sdkContextUser.getEndType().getType());
        json.add("from", jui);

        sendRequest(json);
    }

    @Override
    public void sendQuizReq(String to) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", QUIZ_REQ);
        json.addProperty("user_number", to);

        sendRequest(json);
    }

    /**
     * Sent as raw text with class and user ids appended. It gets no "ts" and no other extraParams.
     */
    @Override
    public void sendQuizSubmit(String jsonObj) {
        sendQuizWithExtraParams(jsonObj);
    }

    // Replaces the closing brace of the raw JSON with the class and user ids from the extra params.
    public final void sendQuizWithExtraParams(String jsonObj) {
        try {
            String str = "";
            if (extraParams != null) {
                // Only "user_id" and "class_id" are read from extraParams, and a missing one
                // becomes "".
                String userId = extraParams.containsKey("user_id") ? extraParams.get("user_id").toString() : "";
                String classId = "";
                if (extraParams.containsKey("class_id")) {
                    classId = extraParams.get("class_id").toString();
                }
                str = ",\"class_id\":\"" + classId + "\",\"user_id\":\"" + userId + "\"}";
            }
            // Assumes the last character is the closing brace. For example, {"a":1} becomes
            // {"a":1,"class_id":"9","user_id":"7"}. An empty string throws inside and is only
            // logged.
            String message = jsonObj.substring(0, jsonObj.length() - 1) + str;
            sendRawText(message);
            LPLogger.d("quiz", "sendQuiz:" + message);
        } catch (Exception e) {
            // Any failure, including an empty input string, is only logged, and nothing is sent.
            LPLogger.e(e);
        }
    }

    @Override
    public void sendRemoteControl(String to, boolean isMicOn, boolean isCamOn) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", MEDIA_REMOTE_CONTROL_RES);
        json.addProperty("user_id", to);
        json.addProperty("audio_on", isMicOn);
        json.addProperty("video_on", isCamOn);
        sendRequest(json);
    }

    /**
     * Adds extraParams and a "ts" stamp to the request, logs it, then sends it as text. Every
     * failure is logged and swallowed, so callers never see an error.
     */
    @Override
    public void sendRequest(JsonObject json) {
        try {
            if (extraParams != null) {
                // Only String, Boolean, Integer, Long and JSON object values are copied. Values of
                // any other type are skipped without notice.
                for (String key : extraParams.keySet()) {
                    Object object = extraParams.get(key);
                    Object val = null;
                    if (object instanceof String) {
                        val = String.valueOf(object);
                        json.addProperty(key, String.valueOf(val));
                    } else if (object instanceof Boolean) {
                        val = (boolean) object;
                        json.addProperty(key, (Boolean) val);
                    } else if (object instanceof Integer) {
                        val = (Integer) object;
                        json.addProperty(key, (Integer) val);
                    } else if (object instanceof Long) {
                        val = (Long) object;
                        json.addProperty(key, (Long) val);
                    } else if (object instanceof JsonObject) {
                        val = (JsonObject) object;
                        json.add(key, (JsonObject) val);
                    }
                }
            }

            // "ts" is the local clock corrected by the NTP offset. For example, 1000 ms local with
            // a diff of -200 gives 800.
            json.addProperty("ts", System.currentTimeMillis() + sdkContext.getDiffNTP());
            String message = LPJsonUtils.toString(json);

            // If json lacks message_type, get returns null and getAsString throws. The catch below
            // logs it, and the request is not sent.
            logRoomMessage("sendRequest", json.get("message_type").getAsString(), message);

            // Sent as text through sendRawText, after the merged fields and ts.
            sendRawText(message);
        } catch (Exception ex) {
            LPLogger.e(ex);
        }
    }

    /**
     * Nothing is sent in push or mock live.
     */
    @Override
    public void sendSpeakInviteReq(LPSpeakInviteModel model) {
        if (sdkContext.isPushLive() || sdkContext.isMockLive()) {
            return;
        }
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", SPEAK_INVITE_REQ);
        sendRequest(json);
    }

    @Override
    public void sendSpeakInviteRes(int confirmResult) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", SPEAK_INVITE_RES);
        json.addProperty("confirm", confirmResult);
        sendRequest(json);
    }

    /**
     * Null is replaced by an empty map, so sendRequest adds nothing but still has a map to loop
     * over.
     */
    public void setExtraParams(HashMap<String, Object> extraParams) {
        if (extraParams == null) {
            this.extraParams = new HashMap<>();
        } else {
            this.extraParams = extraParams;
        }
    }

    /**
     * rollCallId is sent as "group", while endRollCall uses "group_id".
     */
    @Override
    public void startRollCall(long duration, int rollCallId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", ROLL_CALL_TRIGGER);
        json.addProperty("duration", duration);
        json.addProperty("group", rollCallId);
        sendRequest(json);
    }


    /**
     * The extra data becomes the "solution" object. Unlike submitQuizToSuper, this one also sends
     * "user_group".
     */
    @Override
    public void submitQuiz(String quizId, String userNumber, String userName, int userGroup, Map<String, Object> extraData) {

        JsonObject json = new JsonObject();

        json.addProperty("message_type", QUIZ_SUBMIT);

        json.addProperty("quiz_id", quizId);

        json.addProperty("user_number", userNumber);
        json.addProperty("user_name", userName);
        json.addProperty("user_group", userGroup);

        JsonObject joExtra = LPJsonUtils.toJsonObject(extraData);
        json.add("solution", joExtra);


        sendRequest(json);
    }

    @Override
    public void submitQuizToSuper(String quizId, String userNumber, String userName, Map<String, Object> extraData) {

        JsonObject json = new JsonObject();

        json.addProperty("message_type", QUIZ_SUBMIT_TOSUPER);

        json.addProperty("quiz_id", quizId);

        json.addProperty("user_number", userNumber);
        json.addProperty("user_name", userName);

        JsonObject joExtra = LPJsonUtils.toJsonObject(extraData);
        json.add("solution", joExtra);

        sendRequest(json);
    }

    /**
     * Wire message types. A name without a suffix is a server push, _req and _trigger are sent by
     * the client, and _res answers a request. These strings must match the server exactly.
     */
    public static final String LP_ROOM_SERVER = "LPRoomServer";
    /**
     * Listened to by getObservableOfHomeworkSync.
     */
    public static final String HOMEWORK_SYNC_NOTICE = "homework_sync_notice";

    /**
     * group_info is received after group_info_req. The update types come in push and trigger
     * forms.
     */
    public static final String GROUP_INFO = "group_info";
    public static final String GROUP_INFO_REQ = "group_info_req";
    public static final String GROUP_INFO_UPDATE = "group_info_update";
    public static final String GROUP_INFO_UPDATE_TRIGGER = "group_info_update_trigger";
    public static final String GROUP_MEMBER_UPDATE = "group_member_update";
    public static final String GROUP_MEMBER_UPDATE_TRIGGER = "group_member_update_trigger";
    public static final String H5_SNAPSHOT_UPDATE = "h5_snapshot_update";
    /**
     * login_req is kept out of the debug log by logRoomMessage, and login_res answers it.
     */
    public static final String LOGIN_REQ = "login_req";
    public static final String LOGIN_RES = "login_res";
    public static final String LOGIN_CONFLICT = "login_conflict";
    /**
     * The bufferedMessageTypes set lists these as string literals, so changing a constant here
     * does not change which types are delayed.
     */
    public static final String ANSWER_START = "answer_start";
    public static final String ANSWER_END = "answer_end";
    public static final String ANSWER_UPDATE = "answer_update";
    public static final String ANSWER_START_TRIGGER = "answer_start_trigger";
    public static final String ANSWER_END_TRIGGER = "answer_end_trigger";
    public static final String ANSWER_PULL_REQ = "answer_pull_req";
    public static final String ANSWER_PULL_RES = "answer_pull_res";
    public static final String ANSWER_RANK_LIST_REQ = "answer_rank_list_req";
    public static final String ANSWER_RANK_LIST_RES = "answer_rank_list_res";
    public static final String AWARD_GROUP_INFO_REQ = "award_group_info_req";
    public static final String AWARD_GROUP_INFO_RES = "award_group_info_res";
    public static final String AWARD_GROUP_REQ = "award_group_req";
    public static final String AWARD_GROUP_RES = "award_group_res";

    /**
     * Request and reply pair used by requestBdsRepaint and getObservableOfBdsRepaint.
     */
    public static final String BDS_REPAINT_REQ = "bds_repaint_req";
    public static final String BDS_REPAINT_RES = "bds_repaint_res";

    public static final String CHECK_SUPPORT_REQ = "check_support_req";

    /**
     * Command lottery events and requests, matched by getter and request method.
     */
    public static final String COMMAND_LOTTERY_ABORT = "command_lottery_abort";

    public static final String COMMAND_LOTTERY_BEGIN = "command_lottery_begin";
    public static final String COMMAND_LOTTERY_STATUS_REQ = "command_lottery_status_req";
    public static final String COMMAND_LOTTERY_STATUS_RES = "command_lottery_status_res";
    public static final String COMMAND_LOTTERY_HIT_REQ = "command_lottery_hit_req";
    public static final String COMMAND_RECEIVE = "command_receive";
    /**
     * command_send carries every client-to-client command, for example link feedback, kick-out and
     * throw-screen stop.
     */
    public static final String COMMAND_SEND = "command_send";

    public static final String CLOUD_RECORD_COMMAND_SEND = "cloud_record_command_send";
    public static final String CLOUD_RECORD_COMMAND_ACCEPT = "cloud_record_command_accept";

    /**
     * Page types start with "page", so received ones are also forwarded to jsCommandNotifier.
     */
    public static final String PAGE_ADD = "page_add";
    public static final String PAGE_CHANGE = "page_change";
    public static final String PAGE_DEL = "page_del";
    public static final String PAGE_ADD_TRIGGER = "page_add_trigger";
    public static final String PAGE_CHANGE_TRIGGER = "page_change_trigger";
    public static final String PAGE_DEL_TRIGGER = "page_del_trigger";

    public static final String CALL_SERVICE_REQ = "call_service_req";

    /**
     * Question types for publishing, pulling and sending questions.
     */
    public static final String QUESTION_PUB = "question_pub";
    public static final String QUESTION_PUB_TRIGGER = "question_pub_trigger";
    public static final String QUESTION_PULL_REQ = "question_pull_req";
    public static final String QUESTION_PULL_RES = "question_pull_res";
    public static final String QUESTION_SEND_REQ = "question_send_req";
    public static final String QUESTION_SEND_RES = "question_send_res";
    public static final String QUESTION_SWITCH_FORBID_RES = "question_switch_forbid_res";
    /**
     * Every type here contains "user", so none of them appear in the debug log, and received ones
     * starting with "user" are forwarded to jsCommandNotifier.
     */
    public static final String USER_COUNT_CHANGE = "user_count_change";
    public static final String USER_MORE_REQ = "user_more_req";
    public static final String USER_MORE_RES = "user_more_res";
    public static final String USER_IN = "user_in";
    public static final String USER_OUT = "user_out";
    public static final String USER_ACTIVE_REQ = "user_active_req";
    public static final String USER_ACTIVE_RES = "user_active_res";
    public static final String USER_ACTIVE_ADD = "user_active_add";
    public static final String USER_ACTIVE_ADD_TRIGGER = "user_active_add_trigger";
    public static final String USER_ACTIVE_REMOVE = "user_active_remove";
    public static final String USER_ACTIVE_REMOVE_TRIGGER = "user_active_remove_trigger";
    public static final String USER_ACTIVE_ADD_DENY = "user_active_add_deny";
    /**
     * Roll call push, response, trigger, finish and result types.
     */
    public static final String ROLL_CALL = "roll_call";
    public static final String ROLL_CALL_RES = "roll_call_res";
    public static final String ROLL_CALL_TRIGGER = "roll_call_trigger";
    public static final String ROLL_CALL_FINISH = "roll_call_finish";
    public static final String ROLL_CALL_RESULT = "roll_call_result";
    public static final String ROLL_CALL_RESULT_REQ = "roll_call_result_req";
    /**
     * Homework types used by the homework getters and requests.
     */
    public static final String HOMEWORK_ALL_RES = "homework_all_res";
    public static final String HOMEWORK_ADD = "homework_add";
    public static final String HOMEWORK_DEL = "homework_del";
    public static final String HOMEWORK_ALL_REQ = "homework_all_req";
    public static final String HOMEWORK_ADD_TRIGGER = "homework_add_trigger";
    public static final String HOMEWORK_DEL_TRIGGER = "homework_del_trigger";
    /**
     * Doc types start with "doc", so received ones are forwarded to jsCommandNotifier.
     */
    public static final String DOC_ALL_RES = "doc_all_res";
    public static final String DOC_ALL_REQ = "doc_all_req";
    public static final String DOC_ADD = "doc_add";
    public static final String DOC_ADD_TRIGGER = "doc_add_trigger";
    public static final String DOC_DEL = "doc_del";
    public static final String DOC_DEL_TRIGGER = "doc_del_trigger";
    public static final String DOC_UPDATE = "doc_update";
    public static final String DOC_UPDATE_TRIGGER = "doc_update_trigger";
    public static final String DOC_DETACH_RES = "doc_detach_res";
    public static final String DOC_DETACH_REQ = "doc_detach_req";
    public static final String DOC_ATTACH_RES = "doc_attach_res";
    public static final String DOC_ATTACH_REQ = "doc_attach_req";
    public static final String DOC_LIBRARY_LIST_RES = "doc_library_list_res";
    public static final String DOC_LIBRARY_LIST_REQ = "doc_library_list_req";
    /**
     * Shape types. The preStudyRoom requests use "s_"-prefixed literals instead of these triggers.
     */
    public static final String SHAPE_ADD = "shape_add";
    public static final String SHAPE_ADD_TRIGGER = "shape_add_trigger";
    public static final String SHAPE_ALL_RES = "shape_all_res";
    public static final String SHAPE_ALL_REQ = "shape_all_req";
    public static final String SHAPE_APPEND_TRIGGER = "shape_append_trigger";
    public static final String SHAPE_APPEND = "shape_append";
    public static final String SHAPE_DEL_TRIGGER = "shape_del_trigger";
    public static final String SHAPE_DEL = "shape_del";
    public static final String SHAPE_LASER = "shape_laser";
    public static final String SHAPE_LASER_TRIGGER = "shape_laser_trigger";
    public static final String SHAPE_UPDATE = "shape_update";
    public static final String SHAPE_UPDATE_TRIGGER = "shape_update_trigger";
    public static final String RECORD_SHAPE_CLEAN_REQ = "record_shape_clean_req";
    public static final String MIX_MAIN_SCREEN_REQ = "mix_main_screen_req";
    public static final String MIX_MAIN_SCREEN_RES = "mix_main_screen_res";

    /**
     * Media publish types. Only media_publish, media_publish_ext, media_republish and
     * media_republish_ext are delayed in mix mode.
     */
    public static final String MEDIA_PUBLISH = "media_publish";
    public static final String MEDIA_PUBLISH_DENY = "media_publish_deny";
    public static final String MEDIA_PUBLISH_TRIGGER = "media_publish_trigger";
    public static final String MEDIA_REMOTE_CONTROL_TRIGGER = "media_remote_control_trigger";
    public static final String MEDIA_PUBLISH_MIX = "media_publish_mix";
    public static final String MEDIA_PUBLISH_EXT = "media_publish_ext";
    public static final String MEDIA_PUBLISH_EXT_TRIGGER = "media_publish_ext_trigger";
    public static final String MEDIA_REPUBLISH = "media_republish";
    public static final String MEDIA_REPUBLISH_TRIGGER = "media_republish_trigger";
    public static final String MEDIA_REPUBLISH_EXT = "media_republish_ext";
    public static final String MEDIA_REPUBLISH_DENY = "media_republish_deny";
    public static final String MEDIA_REMOTE_CONTROL = "media_remote_control";
    public static final String MEDIA_REMOTE_CONTROL_DENY = "media_remote_control_deny";
    public static final String MEDIA_REMOTE_CONTROL_RES = "media_remote_control_res";
    public static final String ROOM_RELOAD = "room_reload";
    public static final String WEBRTC_TYPE_CHANGE = "webrtc_type_change";

    /**
     * Broadcast and class-relay types. broadcast_send is also used for awards, recording status,
     * class time and turntable.
     */
    public static final String BROADCAST_CACHE_REQ = "broadcast_cache_req";
    public static final String BROADCAST_CACHE_RES = "broadcast_cache_res";
    public static final String TRANSFER_CLASS_BEGIN_RES = "transfer_class_begin_res";
    public static final String TRANSFER_CLASS_END_RES = "transfer_class_end_res";
    public static final String TRANSFER_CLASS_STATUS_RES = "transfer_class_status_res";
    public static final String TRANSFER_CLASS_BEGIN_REQ = "transfer_class_begin_req";
    public static final String TRANSFER_CLASS_END_REQ = "transfer_class_end_req";
    public static final String TRANSFER_CLASS_STATUS_REQ = "transfer_class_status_req";
    /**
     * requestBroadcastSend is rate-limited by shouldDropBroadcast. Other senders of this type are
     * not.
     */
    public static final String BROADCAST_SEND = "broadcast_send";
    public static final String BROADCAST_RECEIVE = "broadcast_receive";
    public static final String USER_STATE_RES = "user_state_res";
    public static final String USER_UPDATE = "user_update";
    public static final String USER_UPDATE_TRIGGER = "user_update_trigger";
    public static final String USER_STATE_REQ = "user_state_req";
    public static final String MIC_APPLY_RES = "mic_apply_res";

    /**
     * Forbid types for chat and the blocked-user types.
     */
    public static final String MIC_APPLY_REQ = "mic_apply_req";
    public static final String MESSAGE_SEND_FORBID_ALL_REQ = "message_send_forbid_all_req";
    public static final String MESSAGE_SEND_FORBID_ALL_TRIGGER = "message_send_forbid_all_trigger";
    public static final String MESSAGE_SEND_FORBID_ALL_RES = "message_send_forbid_all_res";
    public static final String MESSAGE_SEND_FORBID_ALL = "message_send_forbid_all";
    public static final String MESSAGE_SEND_FORBID_TRIGGER = "message_send_forbid_trigger";
    public static final String MESSAGE_SEND_FORBID = "message_send_forbid";
    public static final String BLOCKED_USER = "blocked_user";
    public static final String BLOCKED_USER_LIST_REQ = "blocked_user_list_req";
    public static final String BLOCKED_USER_LIST_RES = "blocked_user_list_res";
    public static final String BLOCKED_USER_FREE_TRIGGER = "blocked_user_free_trigger";
    public static final String BLOCKED_USER_FREE_TRIGGER_RES = "blocked_user_free_trigger_res";
    public static final String BLOCKED_USER_FREE_ALL_TRIGGER = "blocked_user_free_all_trigger";
    public static final String BLOCKED_USER_FREE_ALL_TRIGGER_RES = "blocked_user_free_all_trigger_res";
    /**
     * Mix-screen and mirror-mode types.
     */
    public static final String MIX_SCREEN_CHANGE_TRIGGER = "mix_screen_change_trigger";
    public static final String MIX_SCREEN_CHANGE = "mix_screen_change";
    public static final String MIRROR_MODE_SWITCH_TRIGGER = "mirror_mode_switch_trigger";
    public static final String MIRROR_MODE_SWITCH = "mirror_mode_switch";
    public static final String MIRROR_MODE_LIST_REQ = "mirror_mode_list_req";
    public static final String MIRROR_MODE_LIST_RES = "mirror_mode_list_res";
    public static final String MIRROR_MODE_SWITCH_ALL_TRIGGER = "mirror_mode_switch_all_trigger";

    /**
     * Presenter types.
     */
    public static final String PRESENTER_CHANGE = "presenter_change";
    public static final String PRESENTER_CLEAR = "presenter_clear";
    public static final String PRESENTER_CHANGE_TRIGGER = "presenter_change_trigger";

    /**
     * Class start, end, switch and type change types.
     */
    public static final String CLASS_START_TRIGGER = "class_start_trigger";
    public static final String CLASS_TYPE_CHANGE_TRIGGER = "class_type_change_trigger";
    public static final String CLASS_END_TRIGGER = "class_end_trigger";
    public static final String CLASS_SWITCH_TRIGGER = "class_switch_trigger";
    public static final String CLASS_SWITCH = "class_switch";
    public static final String STUDY_ROOM_TUTOR_START = "study_room_tutor_start";
    public static final String CLASS_START = "class_start";
    public static final String CLASS_END = "class_end";

    /**
     * Notice request, reply, push and trigger types.
     */
    public static final String NOTICE_REQ = "notice_req";
    public static final String NOTICE_RES = "notice_res";
    public static final String NOTICE_CHANGE = "notice_change";
    public static final String NOTICE_CHANGE_TRIGGER = "notice_change_trigger";

    /**
     * Heartbeats are kept out of the debug log, and a heartbeat with no listener does not log a
     * warning.
     */
    public static final String HEART_BEAT = "heart_beat";

    /**
     * H5 record types.
     */
    public static final String H5_RECORDS_ALL_REQ = "h5_records_all_req";
    public static final String H5_RECORDS_ALL_RES = "h5_records_all_res";
    public static final String H5_RECORDS_ADD = "h5_records_add";

    /**
     * PK types.
     */
    public static final String PK_START = "pk_start";
    public static final String PK_VOTE = "pk_vote";
    public static final String PK_STATUS_REQ = "pk_status_req";
    public static final String PK_STATUS_RES = "pk_status_res";
    public static final String PK_VOTE_TRIGGER = "pk_vote_trigger";

    public static final String GET_FORBID_LIST = "get_forbid_list";
    public static final String GET_FORBID_LIST_RES = "get_forbid_list_res";

    /**
     * Speak invite types, used both for sending and for listening.
     */
    public static final String SPEAK_INVITE_REQ = "speak_invite_req";
    public static final String SPEAK_INVITE_RES = "speak_invite_res";

    public static final String GIFT_SEND = "gift_send";
    public static final String GIFT_RECEIVE = "gift_receive";
    public static final String MY_GIFT_REQ = "my_gift_req";
    public static final String MY_GIFT_RES = "my_gift_res";

    /**
     * Quiz types. Only quiz_start, quiz_end and quiz_solution are delayed in mix mode.
     */
    public static final String PARENT_ROOM_QUIZ_REQ = "parent_room_quiz_req";
    public static final String PARENT_ROOM_QUIZ_RES = "parent_room_quiz_res";

    public static final String QUIZ_START = "quiz_start";
    public static final String QUIZ_START_TRIGGER = "quiz_start_trigger";

    public static final String QUIZ_END = "quiz_end";
    public static final String QUIZ_END_TRIGGER = "quiz_end_trigger";

    public static final String QUIZ_SOLUTION = "quiz_solution";
    public static final String QUIZ_SOLUTION_TRIGGER = "quiz_solution_trigger";

    public static final String QUIZ_SUBMIT = "quiz_submit";
    public static final String QUIZ_SUBMIT_TOSUPER = "quiz_submit_tosuper";

    public static final String QUIZ_RES = "quiz_res";
    public static final String QUIZ_REQ = "quiz_req";

    /**
     * Attention detection types. Only the alert is delayed in mix mode.
     */
    public static final String ATTENTION_DETECTION_ALERT = "attention_detection_alert";
    public static final String ATTENTION_DETECTION_ALERT_TRIGGER = "attention_detection_alert_trigger";
    public static final String ATTENTION_DETECTION_START = "attention_detection_start";
    public static final String ATTENTION_DETECTION_START_TRIGGER = "attention_detection_start_trigger";
    public static final String ATTENTION_DETECTION_END = "attention_detection_end";
    public static final String ATTENTION_DETECTION_REPORT = "attention_detection_report";

    public static final String CHECK_SUPPORT_RES = "check_support_res";

    /**
     * Study room types. The active-user status pair contains "user" and is kept out of the debug
     * log.
     */
    public static final String STUDY_ROOM_ACTIVE_USER_STATUS_REQ = "study_room_active_user_status_req";
    public static final String STUDY_ROOM_ACTIVE_USER_STATUS_RES = "study_room_active_user_status_res";
    public static final String STUDY_ROOM_STATUS_REQ = "study_room_status_req";
    public static final String STUDY_ROOM_STATUS_RES = "study_room_status_res";
    public static final String STUDY_ROOM_CHANGE = "study_room_change";
    public static final String STUDY_ROOM_CHANGE_TRIGGER = "study_room_change_trigger";
    public static final String STUDY_ROOM_TIME_RANK_RES = "study_room_time_rank_res";
    public static final String STUDY_ROOM_TIME_RANK_REQ = "study_room_time_rank_req";
    public static final String STUDY_ROOM_TUTOR_APPLY_REQ = "study_room_tutor_apply_req";
    public static final String STUDY_ROOM_TUTOR_APPLY_RES = "study_room_tutor_apply_res";
    public static final String STUDY_ROOM_TUTOR_GROUP_REQ = "study_room_tutor_group_req";
    public static final String STUDY_ROOM_TUTOR_GROUP_RES = "study_room_tutor_group_res";
    public static final String STUDY_ROOM_TUTOR_START_TRIGGER = "study_room_tutor_start_trigger";
    public static final String STUDY_ROOM_TUTOR_END_TRIGGER = "study_room_tutor_end_trigger";
    public static final String STUDY_ROOM_TUTOR_END = "study_room_tutor_end";
    public static final String STUDY_ROOM_HANG_UP_TRIGGER = "study_room_hang_up_trigger";
    public static final String STUDY_ROOM_HANG_UP = "study_room_hang_up";
    public static final String STUDY_ROOM_PRIVATE_ROOM_CLOSE = "study_room_private_room_close";

    /**
     * Student permission types for drawing and PPT.
     */
    public static final String STUDENT_PAINT_SWITCH_TRIGGER = "student_paint_switch_trigger";
    public static final String STUDENT_PAINT_SWITCH = "student_paint_switch";
    public static final String STUDENT_AUTH_SWITCH_TRIGGER = "student_auth_switch_trigger";
    public static final String STUDENT_AUTH_SWITCH = "student_auth_switch";

    /**
     * Speak apply types, used both for sending and for listening.
     */
    public static final String SPEAK_APPLY_REQ = "speak_apply_req";
    public static final String SPEAK_APPLY_RES = "speak_apply_res";
    public static final String SPEAK_APPLY_DENY = "speak_apply_deny";
    public static final String SPEAK_APPLY_RES_RESULT = "speak_apply_res_result";

    /**
     * Custom cast types, never rate-limited and never delayed.
     */
    public static final String CUSTOMCAST_SEND = "customcast_send";
    public static final String CUSTOMCAST_RECEIVE = "customcast_receive";
    public static final String CUSTOMCAST_CACHE_REQ = "customcast_cache_req";
    public static final String CUSTOMCAST_CACHE_RES = "customcast_cache_res";

    public static final String STANDARD_LOTTERY_END = "standard_lottery_end";

    public static final String RANDOM_SELECT_RES = "random_select_res";

    /**
     * Equal to the command_type literal written by requestThrowScreenStop.
     */
    public static final String THROW_SCREEN_STOP = "throw_screen_stop";

}
