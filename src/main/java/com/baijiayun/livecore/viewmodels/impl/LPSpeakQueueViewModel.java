/*
 * Keeps one client's view of who is on stage and how they are shown: the raise-hand queue, the
 * active-user list with its media, the presenter, student drawing rights, camera mirroring and a
 * synthetic mixed stream that can stand in for everyone on stage. start() fetches the player and
 * wires server and global events into private handlers, most of which run on the Android main
 * thread. Each handler edits applyList, activeUserList, the player's media map or the mix-mode
 * state, then emits on the subjects the UI observes. Single media changes flow through
 * updateMedia, updateAsCameraMedia and applyMediaChange, which republish either the shared
 * mixedStreamModel or the individual media. destroy() completes the subjects and empties the
 * lists.
 */
package com.baijiayun.livecore.viewmodels.impl;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.ReplaySubject;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.LiveRoomContextImpl;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeListModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPPresenterChangeModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMicApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPPlayerBase;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;


public class LPSpeakQueueViewModel extends LPBaseViewModel implements SpeakQueueVM {

    /**
     * User id and number given to the synthetic mixed-stream user. The presenter is set to this
     * value while the mixed view or a broadcast stands in for the real presenter, and
     * createSelfUserModel stamps it on every model it builds.
     */
    public final static String FAKE_MIX_STREAM_USER_ID = "-1";
    public final static String TAG = LPSpeakQueueViewModel.class.getSimpleName();
    public IMediaModel asCameraMedia;
    /**
     * Filled by addSpeakApply and emptied one entry at a time by deny, answer and user-out events.
     * agreeSpeakApply and disagreeSpeakApply act only on userIds found here.
     */
    public List<LPUserModel> applyList; // 举手用户列表

    /**
     * Created in the constructor, so it binds to the looper of the thread that builds this object.
     * destroy drops all of its pending callbacks and messages.
     */
    public Handler handler;

    /**
     * This live list is what getActiveUserList returns. It holds main entries followed by their
     * extra streams. onActiveUserList rebuilds it from scratch, and applyMediaChange edits it one
     * media at a time.
     */
    public List<IMediaModel> activeUserList; // 上麦用户列表

    /**
     * Replays the latest list to new subscribers. When the client mixes, it carries only the mixed
     * model, or nothing at all, instead of the real users.
     */
    public BehaviorSubject<List<IMediaModel>> activeUsersSubject; // 上麦用户列表

    /**
     * Created in subscribeObservers or lazily by its getter. It emits each application that passes
     * canApproveSpeakApply, repeats included.
     */
    public PublishSubject<IMediaModel> speakApplySubject; // 举手用户

    public PublishSubject<IMediaModel> speakApplyDenySubject; // 举手拒绝结果
    /**
     * Only getObservableOfSpeakResponse creates this subject. Until something asks for it, answers
     * and user-out notices are not emitted anywhere.
     */
    public PublishSubject<IMediaControlModel> speakResponseSubject; // 举手响应结果

    /**
     * Countdown started by requestSpeakApply(listener). Disposing it stops the ticks without
     * running the completion action, so onTimeOut is not called on that path.
     */
    public Disposable raiseHandTimer; //举手倒计时
    /**
     * Set in start(). Its media map is the source for getSpeakQueueList, isSpeakersFull and
     * getMediaByUserId.
     */
    public LPPlayer player; //chm==ConcurrentHashmap<String, LPMediaModel>

    // 以下为混流相关
    public int mixStreamState = -1;
    /**
     * Last presenter id this object applied. Handlers compare against it before overwriting it, so
     * during a change it holds the previous presenter.
     */
    public String presenterId;
    /**
     * Set to false when mix mode starts before class and to true when mix mode stops. Otherwise it
     * follows updateMixStreamMode for clients that do not mix. Readers see it through
     * getObservableOfWebrtcMode.
     */
    public final LPKVOSubject<Boolean> webrtcModeSubject = new LPKVOSubject<>(false);
    private boolean selfPublishing; // the recorder's own publish, running or pending (setSelfPublishing)
    /**
     * Makes subscribeWarmingUpObservers run once, after the first active-user list arrives.
     * unSubscribeObservers resets it so a later start can subscribe again.
     */
    private boolean warmingUpSubscribed;
    /**
     * One synthetic media standing for the whole mixed stream. Its audio and video flags are the
     * OR of the on-stage users' flags. The mix handlers update this single instance and publish
     * it.
     */
    public final LPResRoomActiveUserModel mixedStreamModel = new LPResRoomActiveUserModel();
    /**
     * Set when the mixed-stream pad turns the mixed view on. A later switch-off acts only when
     * this was set.
     */
    public boolean rtcMixActive;

    public IUserModel replacedUser; // 助教代替用户

    public PublishSubject<IMediaModel> mediaPublishSubject; // 媒体发布事件

    public PublishSubject<IMediaModel> mixModeMediaPublishSubject; // 媒体发布事件（供混流功能使用）

    public PublishSubject<IUserModel> mixModePresenterChangeSubject; // 主讲人切换（供混流功能使用）

    public ReplaySubject<Boolean> drawingAuthSubject; // 画笔权限状态修改

    /**
     * Presenter's entry from the last active-user list, set only when the presenter appears in
     * that list. updateMixStreamList copies its extra streams onto the mixed model.
     */
    public LPResRoomActiveUserModel presenterActiveModel;

    /**
     * Created only by getObservableOfMediaDeny. Denies that arrive earlier are not emitted.
     */
    public PublishSubject<IMediaModel> mediaDenySubject;

    /**
     * Numbers of students allowed to draw. Server updates replace this set wholesale, and every
     * change request sends the whole set.
     */
    public Set<String> studentsDrawingAuth;//有画笔权限的学生

    /**
     * Created lazily by its getter. Only teachers and assistants receive emissions.
     */
    public PublishSubject<IMediaControlModel> speakApplyResResultSubject;


    //镜像模式相关
    public BJYRtcCommon.VideoMirrorMode currentMirrorMode = BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;//自己当前的镜像状态
    /**
     * User numbers mirrored horizontally; the set below does the same vertically. Both follow
     * server mirror events and are returned live to callers.
     */
    public final Set<String> horizontalMirrorSet = new HashSet<>();
    public final Set<String> verticalMirrorSet = new HashSet<>();
    /**
     * Emits the local camera's mirror mode only when it differs from currentMirrorMode.
     */
    public BehaviorSubject<BJYRtcCommon.VideoMirrorMode> mySelfMirrorModeSubject;//自己视频层的镜像状态
    public BehaviorSubject<LPMirrorModeModel> mirrorModeSubject;//教师端显示镜像模式

    /**
     * No subjects are made here; subscribeObservers creates them. Getters that return a subject
     * directly therefore need start() first, while the getters that create their subject lazily do
     * not.
     */
    public LPSpeakQueueViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        handler = new Handler();
        // The synchronized wrappers make each single call atomic. The lists start empty, so the
        // has-media checks report false until the first list arrives.
        applyList = Collections.synchronizedList(new Vector<LPUserModel>());
        activeUserList = Collections.synchronizedList(new ArrayList<IMediaModel>());
        studentsDrawingAuth = new HashSet<>();

        // The mixed model carries the fake id so it can be told apart from real users.
        mixedStreamModel.userId = FAKE_MIX_STREAM_USER_ID;
        mixedStreamModel.number = FAKE_MIX_STREAM_USER_ID;
    }

    @Override
    public void start() {
        // player must be set before subscribeObservers. Handlers such as onUserIn and
        // onActiveUserList use it, and the active-user request is sent during subscription.
        player = getLPSDKContext().getAVManager().getPlayer();
        subscribeObservers();
    }

    @Override
    public void destroy() {
        // unSubscribeObservers completes every subject and stops the raise-hand countdown. The
        // lists are then emptied without emitting anything, and the handler drops whatever is
        // still queued.
        super.destroy();
        AliYunLogHelper.getInstance().addDebugLog("LPSpeakQueueViewModel destroy");
        unSubscribeObservers();
        applyList.clear();
        activeUserList.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * This runs after observeOn, on the main thread. A second application from
     * the same userId is not added again but is still emitted.
     */
    private IMediaModel addSpeakApply(LPResRoomStuSpeakApplyModel model) throws Exception {
        for (LPUserModel user : applyList) {
            if (user.getUserId().equals(model.from.getUserId())) {
                return model.from;
            }
        }
        applyList.add(model.from);
        return model.from;
    }

    /**
     * Matches by equals, while addSpeakApply matches by userId. The applicant is returned whether
     * or not it was queued, so the deny is emitted either way. The return right after remove ends
     * the loop before the iterator is used again.
     */
    private IMediaModel removeSpeakApply(LPResRoomStuSpeakApplyModel model) throws Exception {
        for (LPUserModel user : applyList) { // 与已存在申请列表比较
            if (user.equals(model.from)) {
                applyList.remove(model.from);
                return model.from;
            }
        }
        return model.from;
    }

    private void emitSpeakApply(IMediaModel model) throws Exception {
        if (speakApplySubject != null) {
            speakApplySubject.onNext(model);
        }
    }

    /**
     * Ignores the event and returns the live activeUserList, which onActiveUserList rebuilt
     * earlier in the same chain. The later map steps therefore edit the live list itself.
     */
    private List getActiveUsers(LPResRoomActiveUserListModel model) throws Exception {
        return getActiveUserList();
    }

    /**
     * Acknowledges a remote media command to the server with the current user's id and the
     * requested audio and video states. It then fills model.user from sendTo for subscribers.
     */
    private IMediaControlModel sendRemoteControlAck(LPResRoomMediaControlModel model) throws Exception {
        getLPSDKContext().getRoomServer().sendRemoteControl(getLPSDKContext().getCurrentUser().getUserId(), model.isAudioOn(), model.isVideoOn());
        model.user = new LPUserModel(model.sendTo);
        return model;
    }

    /**
     * Finds the removed user's first entry and pushes an all-off, non-keepAlive model through
     * updateMedia, which can drop that entry from activeUserList. Active-user entries are
     * unwrapped to their media model first. The break ends the loop before those list changes meet
     * the iteration.
     */
    private void closeUserMedia(LPResRoomUserInModel model) throws Exception {
        for (IMediaModel activeUser : activeUserList) {
            if (!TextUtils.equals(model.user.userId, activeUser.getUser().getUserId())) {
                continue;
            }
            LPMediaModel mediaModel;
            if (activeUser instanceof LPResRoomActiveUserModel) {
                mediaModel = ((LPResRoomActiveUserModel) activeUser).getMediaModel();
            } else {
                mediaModel = (LPMediaModel) activeUser;
            }
            mediaModel.audioOn = false;
            mediaModel.videoOn = false;
            mediaModel.keepAlive = false;
            updateMedia(mediaModel);
            break;
        }
    }

    private void onUserOut(LPResRoomUserOutModel model) throws Exception {
        // 若出去用户在申请上麦列表，则移除
        Iterator<LPUserModel> applyIterator = applyList.iterator();
        while (applyIterator.hasNext()) {
            LPUserModel user = applyIterator.next();
            if (user.getUserId().equals(model.getSenderUserId())) {
                applyIterator.remove();
                // 通知上麦状态改变
                if (speakResponseSubject != null) {
                    LPResRoomMediaControlModel emitModel = new LPResRoomMediaControlModel();
                    emitModel.user = user;
                    emitModel.speak_state = 1;
                    speakResponseSubject.onNext(emitModel);
                }
                return;
            }
        }

        // 若出去用户在麦上，则下麦
        LPMediaModel removeMediaModel = null;
        // Keys that start with the userId catch the user's extra streams as well as the main one.
        // Removing entries during the loop is allowed because the map is a ConcurrentHashMap.
        for (Map.Entry<String, LPMediaModel> entry : player.getChmUserMediaModel().entrySet()) {
            if (entry.getKey().startsWith(model.userId) && TextUtils.equals(entry.getValue().getUser().getUserId(), model.userId)) {
                LPMediaModel mediaModel = entry.getValue();
                if (mediaModel != null) {
                    player.playAVClose(mediaModel.getUser().getUserId());
                    player.getChmUserMediaModel().remove(mediaModel.getMediaId());
                } else {
                    continue;
                }

                mediaModel.videoOn = false;
                mediaModel.audioOn = false;
                mediaModel.keepAlive = false;

                // notify update
                publishMedia(mediaModel);
                removeMediaModel = mediaModel;
            }
        }

        if (removeMediaModel != null && isMixModeOn() && !isMixStreamPadEnabled()) {
            updateAsCameraMedia(removeMediaModel, true);
        }

        // 助教代播的用户离开，则停止助教代播模式
        if (replacedUser != null && !TextUtils.isEmpty(getLPSDKContext().getCurrentUser().replaceUserNumber)
                && TextUtils.equals(model.userId, replacedUser.getUserId())) {
            // The screen-stop event fires only when the current user is standing in for someone
            // and the departing user is the replaced user.
            getLPSDKContext().getGlobalVM().getObservableOfScreenStop().onNext(true);
        }

        if (asCameraMedia != null && TextUtils.equals(model.userId, asCameraMedia.getUser().getUserId())) {
            asCameraMedia = null;

            // as_camera离开时，关闭助教代显模式
            if (replacedUser != null) {
                if (!TextUtils.equals(getLPSDKContext().getCurrentUser().getNumber(), replacedUser.getNumber())) {
                    LPMediaModel lpMediaModel = player.getChmUserMediaModel().get(replacedUser.getUserId());
                    if (lpMediaModel != null) {
                        lpMediaModel.videoOn = false;
                        updateAsCameraMedia(lpMediaModel, true);
                    }
                } else {
                    getLPSDKContext().getAVManager().getRecorder().detachVideo();
                }

                if (isMixStreamClass() && TextUtils.equals(getLPSDKContext().getCurrentUser().getUserId(), presenterId)) {
                    getLPSDKContext().getRoomServer().requestMixTemplate(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser().userId, getLPSDKContext().getCurrentUser().userId,getLPSDKContext().getCurrentUser(), getLPSDKContext().getPartnerConfig().liveDefaultMixTemplate);
                }
            }
        }

        // 在上麦列表中移除用户
        removeUserMedia(model.userId);
    }

    /**
     * 关闭其他用户的上麦
     *
     * @param userId
     */
    @Override
    public void closeOtherSpeak(String userId) {
        // Skips empty ids and the teacher. Only users with an entry keyed by their id in the
        // player map get a request, and that request turns audio and video off and sets
        // speak_state 1.
        if (!TextUtils.isEmpty(userId) && (getLPSDKContext().getTeacherUser() == null || !getLPSDKContext().getTeacherUser().getUserId().equals(userId))) {
            LPResRoomMediaControlModel model = new LPResRoomMediaControlModel();
            LPMediaModel mediaModel = getMediaByUserId(userId);
            if (mediaModel == null) {
                return;
            }
            model.user = mediaModel.user;
            model.audio_on = false;
            model.video_on = false;
            model.speak_state = 1;
            getLPSDKContext().getRoomServer().requestMediaRemoteControlTrigger(model);
        }
    }

    @Override
    public boolean controlRemoteUser(String userId, boolean isVideoOn, boolean isAudioOn) {
        if (!TextUtils.isEmpty(userId) && (getLPSDKContext().getTeacherUser() == null || !getLPSDKContext().getTeacherUser().getUserId().equals(userId))) {
            IUserModel userModel = getUserById(userId);
            if (userModel != null) {
                LPUserModel lpUserModel = (LPUserModel) userModel;
                LPError error = CommonUtils.getMediaState(getLPSDKContext().getContext(), lpUserModel, isVideoOn, isAudioOn);
                if (error != null) {
                    if (isReplacedUser()) {
                        if (TextUtils.equals(asCameraMedia.getUser().getUserId(), userId)) {
                            error.setMessage(getLPSDKContext().getContext().getString(R.string.live_acamera_backstage_cannot_control));
                        }
                    }
                    getLPSDKContext().getRoomErrorListener().onLivingError(error);
                }
            }
            LPResRoomMediaControlModel model = new LPResRoomMediaControlModel();
            model.user = new LPUserModel(userId);
            model.audio_on = isAudioOn;
            model.video_on = isVideoOn;
            model.speak_state = 0;
            getLPSDKContext().getRoomServer().requestMediaRemoteControlTrigger(model);
            return true;
        }
        return false;
    }

    /**
     * Applies a presenter switch. presenterId keeps the previous presenter until the final
     * assignment, so every comparison in between uses the old value. An empty new id means the
     * room has no presenter.
     */
    private void onPresenterChange(LPPresenterChangeModel model) throws Exception {
        stopAsCameraUser();

        LPLogger.d(TAG, "isMixModeOn:" + mixStreamState +
                ",presenterId:" + model.presenterId +
                ",realPresenterId:" + presenterId +
                ",userId:" + getLPSDKContext().getCurrentUser().userId);

        // Decides mix mode here if nothing decided it before. State -1 becomes 1 when the new
        // presenter allows mixing, for example for a student in a mixed Multi room with WebRTC.
        if (mixStreamState == -1 && isSupportMixStreamingFor(model.presenterId)) {
            mixStreamState = 1;
        }
        // Applies only to staff in a mixed class. The outgoing presenter, with nothing attached,
        // moves to the mixed view unless it is already there. The incoming presenter leaves mix
        // mode.
        if (isMixStreamClass() && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Student && !model.presenterId.equals(presenterId)) { //有变更
            if (getLPSDKContext().getCurrentUser().getUserId().equals(presenterId)) { //当前用户为切换之前的主讲人
                LPRecorder recorder = getLPSDKContext().getAVManager().getRecorder();
                if (recorder != null && !recorder.isVideoAttached() && !recorder.isAudioAttached() && mixStreamState != 1) {
                    switchToMixStreamPresenter(model.presenterId);
                }
            }
            if (getLPSDKContext().getCurrentUser().getUserId().equals(model.presenterId) && mixStreamState == 1) { //当前用户为切换之后的主讲人
                stopMixStreamMode();
            }
        }

        // Outside warm-up-only, pad and broadcast, mix mode shows the presenter through a mixed
        // user named after them. Losing the presenter turns mixed media off and sets presenter "".
        // Gaining one after none restores the flags from activeUserList.
        if (!isWarmingUpOnly() && !isMixStreamPadEnabled() && !getLPSDKContext().isBroadcasting()) {
            LPLogger.d(TAG, "getObservableOfPresenterChange isMixModeOn=" + mixStreamState);
            if (mixStreamState == 1) {
                LPUserModel selfUser = createSelfUserModel();
                IUserModel user = getUserById(model.presenterId);
                if (user != null) {
                    selfUser.avatar = user.getAvatar();
                    selfUser.type = user.getType();
                    selfUser.name = user.getName();
                }
                if (TextUtils.isEmpty(model.presenterId)) {
                    if (mixedStreamModel.videoOn || mixedStreamModel.audioOn) {
                        // 去除混流音视频
                        mixedStreamModel.audioOn = false;
                        mixedStreamModel.videoOn = false;
                        mixedStreamModel.setUser(selfUser);
                        publishMedia(mixedStreamModel);
                    }
                    notifyPresenterChange("", true);

                } else if (TextUtils.isEmpty(presenterId)) {
                    // 还原混流状态
                    mixedStreamModel.setUser(selfUser);
                    mixedStreamModel.audioOn = hasAudioOn(activeUserList);
                    mixedStreamModel.videoOn = hasVideoOn(activeUserList);

                    publishMedia(mixedStreamModel);
                }
                notifyPresenterChange(model.presenterId, false);
                mixModePresenterChangeSubject.onNext(selfUser);
            } else {
                notifyPresenterChange(model.presenterId, true);
            }
        } else {
            // During warm-up, pad or broadcast, the mixed user stays the presenter, set without
            // notifying, and only takes the new presenter's name, avatar and type.
            notifyPresenterChange(FAKE_MIX_STREAM_USER_ID, false);
            IUserModel user = getUserById(model.presenterId);
            LPLogger.d(TAG, "warmingVideo no presenter callback:" + LPJsonUtils.toString(user));
            if (user != null) {
                mixedStreamModel.avatar = user.getAvatar();
                mixedStreamModel.type = user.getType();
                mixedStreamModel.name = user.getName();
            }
            mixModePresenterChangeSubject.onNext(mixedStreamModel);
        }

        presenterId = model.presenterId;
    }

    @Override
    @Nullable
    public String getPresenter() {
        // During a broadcast the mixed user is reported, whatever the global presenter value
        // holds.
        if (getLPSDKContext().isBroadcasting()) {
            return FAKE_MIX_STREAM_USER_ID;
        } else {
            return getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().getParameter();
        }
    }

    /**
     * A denied stream leaves the player's media map when it has a media id. It is then passed to
     * mediaDenySubject if someone asked for that subject.
     */
    private void onMediaRepublishDeny(LPMediaModel model) throws Exception {
        if (!TextUtils.isEmpty(model.getMediaId())) {
            player.getChmUserMediaModel().remove(model.getMediaId());
        }
        if (mediaDenySubject != null) {
            mediaDenySubject.onNext(model);
        }
    }

    /**
     * Handled the same way as a denied republish.
     */
    private void onMediaPublishDeny(LPMediaModel model) throws Exception {
        if (!TextUtils.isEmpty(model.getMediaId())) {
            player.getChmUserMediaModel().remove(model.getMediaId());
        }
        if (mediaDenySubject != null) {
            mediaDenySubject.onNext(model);
        }
    }

    /**
     * Runs on the thread that emitted the event, because the chain in subscribeObservers has no
     * observeOn.
     */
    private void emitMediaPublish(LPMediaModel model) throws Exception {
        mixModeMediaPublishSubject.onNext(model);
    }

    /**
     * Warm-up video events start the warm-up mixed stream only before class.
     */
    private void onWarmingUpVideo(LPWarmingUpVideoModel model) throws Exception {
        if (!getLPSDKContext().getGlobalVM().isClassStarted()) {
            startWarmingUp(true);
        }
    }

    /**
     * Class end restarts the warm-up stream without notifying presenter listeners.
     */
    private void onClassEnd(Integer integer) throws Exception {
        startWarmingUp(false);
    }

    /**
     * Active-user removals are ignored in NewSmallGroup rooms.
     */
    private boolean isNotNewSmallGroup(LPResRoomUserInModel startModel) throws Exception {
        return getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup;
    }

    /**
     * Only the teacher grants, or an assistant when no teacher is known. Every online student's
     * number is added to studentsDrawingAuth, and the whole set is sent.
     */
    private void grantDrawingAuthToStudents(LPResRoomClassStartModel model) throws Exception {
        if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Teacher || (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant && getLPSDKContext().getTeacherUser() == null)) {
            for (IUserModel user : getLPSDKContext().getOnlineUserVM().getActiveUserList()) {
                if (user.getType() == LPConstants.LPUserType.Student) {
                    studentsDrawingAuth.add((user).getNumber());
                }
            }
            LPReRoomStudentAuthModel lpstudentAuthModel = new LPReRoomStudentAuthModel();
            lpstudentAuthModel.studentsPaintAuth = studentsDrawingAuth;
            getLPSDKContext().getRoomServer().requestStudentDrawingAuth(true, lpstudentAuthModel);
        }
    }

    private void grantDrawingAuthOnJoin(LPResRoomUserInModel model) throws Exception {
        // && binds tighter than ||, so this is the same role rule as in
        // grantDrawingAuthToStudents. For a student already in the set,
        // requestStudentDrawingAuthChange returns an invalid-argument error, which is ignored
        // here.
        if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Teacher || getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant && getLPSDKContext().getTeacherUser() == null) {
            requestStudentDrawingAuthChange(true, model.getUser().getNumber());
        }
    }

    private boolean isNewSmallGroupUser(LPResRoomUserInModel model) throws Exception {
        return getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup;
    }

    private boolean isAutoGrantBrushOnJoin(LPResRoomUserInModel model) throws Exception {
        return getLPSDKContext().getPartnerConfig().autoGrantActiveStudentBrush;
    }

    private boolean isNewSmallGroupStart(LPResRoomClassStartModel model) throws Exception {
        return getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup;
    }


    /**
     * Runs when the countdown completes. The application is withdrawn before the listener hears of
     * the timeout.
     */
    private void onSpeakApplyTimeout(OnSpeakApplyCountDownListener listener) throws Exception {
        cancelSpeakApply();
        if (listener != null) {
            listener.onTimeOut();
        }
    }

    /**
     * Acts only on status true, since it receives both begin and status events. The presenter
     * becomes the mixed user and mix mode turns on. Mixing clients other than the presenter
     * restart mix mode by stopping and starting it; everyone else publishes a fresh mixed model
     * with audio and video on.
     */
    private void onBroadcastBegin(LPBroadcastModel model) throws Exception {
        if (model.status) {
            getLPSDKContext().setIsBroadcasting(true);
            notifyPresenterChange(FAKE_MIX_STREAM_USER_ID, true);

            mixStreamState = 1;

            if (!TextUtils.equals(getLPSDKContext().getCurrentUser().userId, presenterId) && isSupportMixStreaming()) {
                stopMixStreamMode();
                startMixStreamMode();
            } else {
                LPResRoomActiveUserModel userModel = new LPResRoomActiveUserModel();
                userModel.audioOn = true;
                userModel.videoOn = true;
                userModel.keepAlive = false;
                userModel.setUser(createSelfUserModel());
                publishMedia(userModel);
            }
        }
    }

    /**
     * Mirrors onBroadcastBegin for status false. The real presenter is restored, and mix mode
     * follows isSupportMixStreaming: 1 for a student in a mixed room, 0 where WebRTC type is 0.
     */
    private void onBroadcastStop(LPBroadcastModel model) throws Exception {
        if (!model.status) {
            getLPSDKContext().setIsBroadcasting(false);
            notifyPresenterChange(presenterId, true);

            mixStreamState = isSupportMixStreaming() ? 1 : 0;

            if (!TextUtils.equals(getLPSDKContext().getCurrentUser().userId, presenterId) && isSupportMixStreaming()) {
                stopMixStreamMode();
                startMixStreamMode();
            } else {
                LPResRoomActiveUserModel userModel = new LPResRoomActiveUserModel();
                userModel.audioOn = false;
                userModel.videoOn = false;
                userModel.keepAlive = false;
                userModel.setUser(createSelfUserModel());
                publishMedia(userModel);
            }
        }
    }

    /**
     * Pad changes are ignored unless mix mode is on and no broadcast is running.
     */
    private boolean isMixModeAndNotBroadcasting(Boolean enable) throws Exception {
        return isMixModeOn() && !getLPSDKContext().isBroadcasting();
    }

    private boolean isMixModeNotPad(LPMediaModel mediaModel) throws Exception {
        return isMixModeOn() && !isMixStreamPad();
    }

    private boolean isNotWarmingUp(LPMediaModel mediaModel) throws Exception {
        return !isWarmingUpOnly();
    }

    /**
     * createSelfUserModel always returns userId FAKE_MIX_STREAM_USER_ID. So during a broadcast
     * this drops only updates for the mixed user.
     */
    private boolean isNotBroadcastingOwnMedia(LPMediaModel mediaModel) throws Exception {
        return !getLPSDKContext().isBroadcasting() || !TextUtils.equals(createSelfUserModel().userId, mediaModel.userId);
    }

    /**
     * Same test as isNotBroadcastingOwnMedia, used on the publish chain.
     */
    private boolean isNotBroadcastingOwnStream(LPMediaModel mediaModel) throws Exception {
        return !getLPSDKContext().isBroadcasting() || !TextUtils.equals(createSelfUserModel().userId, mediaModel.userId);
    }

    /**
     * Mic-apply events for other users are filtered out.
     */
    private boolean isSelfMicApply(LPResRoomMicApplyModel model) throws Exception {
        return TextUtils.equals(getLPSDKContext().getCurrentUser().getUserId(), model.user.userId);
    }

    @Override
    public String getMixTemplate() {
        return getLPSDKContext().getGlobalVM().getObservableOfMixTemplateChange().getValue();
    }

    @Override
    public boolean isMixStreamClass() {
        // A mixed class is a Multi room whose partner config has pureWebrtcLargeClass 0. Any other
        // value or room type means no mixing.
        return getLPSDKContext().getPartnerConfig().pureWebrtcLargeClass == 0 && getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.Multi;
    }

    @Override
    public boolean isSpeakersFull() {
        // -1 means no limit. Otherwise, with a limit of 6, the room is full once the player's
        // media map holds 6 entries, and every stream entry in that map counts.
        if (getLPSDKContext().getPartnerConfig().liveMaxSpeakers == -1) {
            return false;
        }
        return player.getChmUserMediaModel().size() >= getLPSDKContext().getPartnerConfig().liveMaxSpeakers;
    }

    public final void subscribeObservers() {
        // Every call makes fresh subjects, so a start after destroy hands out new ones. The lazily
        // made subjects for response, media deny and result are not recreated here.
        activeUsersSubject = BehaviorSubject.create();
        speakApplySubject = PublishSubject.create();
        speakApplyDenySubject = PublishSubject.create();
        drawingAuthSubject = ReplaySubject.create();
        mediaPublishSubject = PublishSubject.create();
        mixModeMediaPublishSubject = PublishSubject.create();
        mixModePresenterChangeSubject = PublishSubject.create();
        mySelfMirrorModeSubject = BehaviorSubject.create();
        mirrorModeSubject = BehaviorSubject.create();

        // 自己与其他用户的音视频状态
        getLPSDKContext().getMediaVM().getObservableOfMediaUpdate()
                .filter(this::isNotBroadcastingOwnMedia)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::updateMedia);

        // Closes the media of users removed from stage, except in NewSmallGroup rooms.
        getLPSDKContext().getRoomServer().getObservableOfActiveUserRemove()
                .filter(this::isNotNewSmallGroup)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::closeUserMedia);

        // Publish and republish events reach the mix-mode subject only when all of these hold: mix
        // mode is on without the pad, warm-up is not the only thing running, and the event is not
        // the mixed user's during a broadcast.
        getLPSDKContext().getMediaVM().getObservableOfMediaPublish()
                .mergeWith(getLPSDKContext().getMediaVM().getObservableOfMediaRepublish())
                .filter(this::isNotBroadcastingOwnStream)
                .filter(this::isMixModeNotPad)
                .filter(this::isNotWarmingUp)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::emitMediaPublish);

        getLPSDKContext().getRoomServer().getObservableOfMediaPublishDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onMediaPublishDeny);
        getLPSDKContext().getRoomServer().getObservableOfMediaRepublishDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onMediaRepublishDeny);

        // User-in and user-out handlers run on the main thread, the same thread as the list edits
        // in the other handlers.
        getLPSDKContext().getGlobalVM().getPublishSubjectUserIn()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onUserIn);

        getLPSDKContext().getGlobalVM().getPublishSubjectUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onUserOut);

        // 上麦用户更新通知
        getLPSDKContext().getRoomServer().getObservableOfUserActive()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onActiveUserList)
                .doOnNext(this::setTeacherFromActiveList)
                .map(this::getActiveUsers)
                .map(this::updateAsCameraUser)
                .map(this::updateMixStreamList)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::notifyActiveUsers);
        // 请求一遍当前上台用户
        // (once its answer is listened for: a server near by answers before a later subscription)
        getLPSDKContext().getRoomServer().requestUserActive();

        // 举手申请
        getLPSDKContext().getRoomServer().getObservableOfStuSpeakApply()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::canApproveSpeakApply)
                .map(this::addSpeakApply)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::emitSpeakApply);
        // Deny handling and the answer below change applyList on the main thread too, as the
        // application above does. The result chain after them runs on the emitting thread.
        getLPSDKContext().getRoomServer().getObservableOfStuSpeakApplyDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::removeSpeakApply)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(model -> emitSpeakApplyDeny(model));

        // The identity map and the cast only adapt the server model to IMediaControlModel for
        // onSpeakResponse.
        getLPSDKContext().getRoomServer().getObservableOfSpeakApplyRes()
                .observeOn(AndroidSchedulers.mainThread())
                .map(model -> model)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(model -> onSpeakResponse((IMediaControlModel) model));

        // 画笔权限更新
        getLPSDKContext().getRoomServer().getObservableOfStudentDrawingAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onDrawingAuthUpdate);

        // 切换主讲
        getLPSDKContext().getRoomServer().getObservableOfPresenterChange()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onPresenterChange);

        // This chain has no observeOn, so emitSpeakApplyResResult runs on the thread the server
        // event arrives on.
        getLPSDKContext().getRoomServer().getObservableOfSpeakApplyResResult()
                .map(model -> model)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(model -> emitSpeakApplyResResult((IMediaControlModel) model));

        // Remote-control events here only end a pending raise hand when audio is turned on. The
        // acknowledgement is sent in getObservableOfMediaControl.
        getLPSDKContext().getRoomServer().getObservableOfMediaRemoteControl()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::stopSpeakOnAudioOn);

        // Only updates whose user is an LPUserModel reach updateUserReplaceNumber.
        getLPSDKContext().getRoomServer().getObservableOfUserUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(model -> model.user != null)
                .map(model -> model.user)
                .ofType(LPUserModel.class)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::updateUserReplaceNumber);

        //老师镜像模式切换通知
        getLPSDKContext().getRoomServer().getObservableOfMirrorModeSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onMirrorModeChange);
        //镜像模式switch当前镜像状态
        getLPSDKContext().getRoomServer().getObservableOfMirrorModeList()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onMirrorModeList);

        //进入小班课后给学生赋予画笔权限
        getLPSDKContext().getRoomServer().getObservableOfActiveUserAdd().filter(this::isNewSmallGroupUser)
                .filter(this::isAutoGrantBrushOnJoin)
                .filter(model -> model.user.type == LPConstants.LPUserType.Student)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::grantDrawingAuthOnJoin);

        //上课请求赋予所有同学画笔权限
        getLPSDKContext().getRoomServer().getObservableOfClassStart()
                .filter(this::isNewSmallGroupStart)
                .filter(this::isAutoGrantBrushOnStart)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::grantDrawingAuthToStudents);

        // 开始直播
        getLPSDKContext().getRoomServer().getObservableOfBroadcastBegin()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfBroadcastStatus())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onBroadcastBegin);

        // 停止直播
        getLPSDKContext().getRoomServer().getObservableOfBroadcastEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onBroadcastStop);

        // 混流画板状态变化
        getLPSDKContext().getGlobalVM().getObservableOfMixStreamPad()
                .filter(this::isMixModeAndNotBroadcasting)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onMixStreamPadChanged);
    }

    public final boolean isMixStreamPadEnabled() {
        // The cast requires the context to be a LiveRoomContextImpl; any other implementation
        // throws ClassCastException.
        LiveRoomContextImpl contextImpl = (LiveRoomContextImpl) getLPSDKContext();
        boolean result;
        if (contextImpl.hasParentRoom()) {
            // A room with a parent reads the flag from the parent room's config, and any other
            // room reads it from its own partner config. The pad counts only once class has
            // started and mix mode is on.
            result = contextImpl.getParentRoomInfo().parentRoomInfo.roomConfig.enableMixStreamPad == 1;

        } else {
            result = contextImpl.getPartnerConfig().roomConfig.enableMixStreamPad == 1;
        }
        return result
                && isMixModeOn()
                && contextImpl.getGlobalVM().isClassStarted();
    }

    /**
     * Turning the pad on before class does nothing. rtcMixActive then stays false, so a later off
     * event is ignored as well.
     */
    private void onMixStreamPadChanged(Boolean enable) throws Exception {
        if (enable) {
            if (getLPSDKContext().getGlobalVM().isClassStarted()) {
                // presenter id
                notifyPresenterChange(FAKE_MIX_STREAM_USER_ID, false);
                // 同步混流界面
                mixedStreamModel.videoOn = true;
                mixedStreamModel.audioOn = true;
                publishMedia(mixedStreamModel);
                rtcMixActive = true;
            }
        } else {
            if (rtcMixActive) {
                rtcMixActive = false;
                mixedStreamModel.videoOn = false;
                mixedStreamModel.audioOn = false;
                // Passing true as skip makes applyMediaChange republish the mixed model in mix
                // mode even if no aggregate flag changed.
                applyMediaChange(mixedStreamModel.getMediaModel(), true);

                notifyPresenterChange(presenterId, true);
                mixModePresenterChangeSubject.onNext(mixedStreamModel);
            }
        }
    }

    private void emitSpeakApplyDeny(IMediaModel data) throws Exception {
        if (speakApplyDenySubject != null) {
            speakApplyDenySubject.onNext(data);
        }
    }


    private void emitSpeakApplyResResult(IMediaControlModel model) throws Exception {
        // Only teachers and assistants hear the results of speak-apply answers.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            if (speakApplyResResultSubject != null) {
                speakApplyResResultSubject.onNext(model);
            }
        }
    }

    /**
     * Completes the UI subjects so their subscribers end. activeUsersSubject being non-null stands
     * for the whole group made in subscribeObservers. The server-side subscriptions end through
     * AutoDispose, which is tied to this view model.
     */
    public final void unSubscribeObservers() {
        // 停止对所有事件的监听
        if (activeUsersSubject != null) {
            activeUsersSubject.onComplete();
            speakApplySubject.onComplete();
            speakApplyDenySubject.onComplete();
            drawingAuthSubject.onComplete();
            mediaPublishSubject.onComplete();
            mixModeMediaPublishSubject.onComplete();
            mixModePresenterChangeSubject.onComplete();
            mirrorModeSubject.onComplete();
            mySelfMirrorModeSubject.onComplete();
        }
        if (speakResponseSubject != null) {
            speakResponseSubject.onComplete();
        }
        if (mediaDenySubject != null) {
            mediaDenySubject.onComplete();
        }
        if (speakApplyResResultSubject != null) {
            speakApplyResResultSubject.onComplete();
        }
        warmingUpSubscribed = false;
        RxUtils.dispose(raiseHandTimer);
    }

    /**
     * A class-wide teacher or assistant sees every application. A group teacher or assistant sees
     * only applications from their own group.
     */
    private boolean canApproveSpeakApply(LPResRoomStuSpeakApplyModel model) throws Exception {
        return getLPSDKContext().isTeacherOrAssistant() //班主任
                || (getLPSDKContext().isGroupTeacherOrAssistant() && getLPSDKContext().getGroupId() == model.from.groupId);
    }

    /**
     * If a joining user's number is already on stage under a different userId, that older session
     * is closed in the player and announced through a fresh model holding only its user and real
     * media id. The method stops after the first such match. Otherwise, every activeUserList entry
     * with that number is dropped.
     */
    private void onUserIn(LPResRoomUserInModel model) throws Exception {
        if (player == null) {
            AliYunLogHelper.getInstance().addErrorLog("LPSpeakVM user in player==null");
        }
        // If the joining user is the presenter, the mixed model takes their name, avatar and type.
        if (model.getUser().getUserId().equals(presenterId)) {
            mixedStreamModel.avatar = model.user.avatar;
            mixedStreamModel.type = model.user.type;
            mixedStreamModel.name = model.user.name;
        }

        for (LPMediaModel mediaModel : player.getChmUserMediaModel().values()) {
            // 同一number的旧用户下麦
            if (!mediaModel.getUser().getUserId().equals(model.getUser().getUserId()) && model.getUser().getNumber().equals(mediaModel.getUser().getNumber())) {
                player.playAVClose(mediaModel.getUser().getUserId());
                player.getChmUserMediaModel().remove(mediaModel.getMediaId());
                LPMediaModel mediaModel1 = new LPMediaModel();
                mediaModel1.user = mediaModel.user;
                mediaModel1.mediaId = mediaModel.getRealMediaId();

                mediaModel.audioOn = false;
                mediaModel.videoOn = false;
                publishMedia(mediaModel1);

                // In mix mode the closed stream also goes through updateMedia, so the mixed model
                // is recomputed.
                if (isMixModeOn()) {
                    updateMedia(mediaModel1);
                }
                return;
            }
        }

        if (activeUserList == null) {
            return;
        }
        Iterator<IMediaModel> iterator = activeUserList.iterator();
        while (iterator.hasNext()) {
            IMediaModel mediaModel = iterator.next();
            if (model.getUser().getNumber().equals(mediaModel.getUser().getNumber())) {
                iterator.remove();
            }
        }
    }

    /**
     * The recorder reports its own publishing here; outside mixing it counts as media in the room.
     */
    public final void setSelfPublishing(boolean publishing) {
        // Any active user with media keeps the flag true, even when the recorder stops publishing.
        selfPublishing = publishing;
        updateMixStreamMode(publishing || hasMediaOn());
    }

    public final void onSelfStopPublishing() {
        setSelfPublishing(false);
    }

    /**
     * Only clients that do not mix follow this. WebRTC mode is on while anyone has media or the
     * presenter is on air; for example, after class start, hasMedia false with the current user as
     * presenter still gives true.
     */
    public void updateMixStreamMode(boolean hasMedia) {
        if (!isSupportMixStreaming()) {
            webrtcModeSubject.setParameter(hasMedia || isPresenterOnAir());
        }
    }

    /**
     * 开启混流模式
     */
    public final void startMixStreamMode() {
        // Before class, mix mode is set, each active user is re-announced as a bare model with
        // only user and real media id, and WebRTC mode goes off. After class, the presenter is
        // shown as a mixed stream instead.
        if (!getLPSDKContext().getGlobalVM().isClassStarted()) {
            // 混流模式初始化
            mixStreamState = 1;

            if (activeUserList != null && !activeUserList.isEmpty()) {
                for (IMediaModel activeUser : activeUserList) {
                    LPMediaModel mediaModel = new LPMediaModel();
                    mediaModel.user = (LPUserModel) activeUser.getUser();
                    mediaModel.mediaId = activeUser.getRealMediaId();
                    publishMedia(mediaModel);
                }
            }

            webrtcModeSubject.setParameter(false);
            return;
        }
        // 切换mix模式
        switchToMixStreamPresenter(presenterId);
    }

    /**
     * 关闭混流模式
     */
    public final void stopMixStreamMode() {
        // Turns the mixed media off, then republishes every real active user so the UI shows them
        // individually again. It adopts the global presenter unless that presenter is the mixed
        // user's id, then notifies listeners and turns WebRTC mode on.
        LPLogger.e("stopMixStreamMode");
        mixStreamState = 0;

        // 暂时下麦混流
        LPMediaModel mediaModel = mixedStreamModel.getMediaModel();
        mediaModel.audioOn = false;
        mediaModel.videoOn = false;
        publishMedia(mediaModel);

        // 同步用户
        for (IMediaModel activeUser : activeUserList) {
            LPLogger.d("notify media publish " + activeUser.toString());
            publishMedia(activeUser);
        }

        if (!getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().getParameter().equals(mediaModel.getUser().getUserId())) {
            presenterId = getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().getParameter();
        }

        notifyPresenterChange(presenterId, true);

        webrtcModeSubject.setParameter(true);
    }

    /**
     * Mixing clients enter mix mode. Other clients leave WebRTC mode only when no one on stage has
     * media.
     */
    public void checkMixStreamMode() {
        if (isSupportMixStreaming()) {
            setMixModeOn(true);
        } else if (!hasMediaOn()) {
            webrtcModeSubject.setParameter(false);
        }
    }

    /**
     * The warm-up listeners are attached on the first active-user list, so they never fire before
     * the stage state is known.
     */
    private void notifyActiveUsers(List data) throws Exception {
        activeUsersSubject.onNext(data);

        if (!warmingUpSubscribed) {
            warmingUpSubscribed = true;
            subscribeWarmingUpObservers();
        }
    }

    /**
     * When raising hands is forbidden, the listener gets an immediate timeout plus an error.
     * Otherwise, once the request is sent, a 100 ms interval ticks timeout×10 times. With a 30 s
     * timeout it reports 0, 100, … 29900 ms of 30000, then on completion withdraws the application
     * and calls onTimeOut.
     */
    @Override
    public void requestSpeakApply(OnSpeakApplyCountDownListener onSpeakApplyCountDownListener) {
        if (getLPSDKContext().getGlobalVM().getForbidRaiseHandStatus()) {
            if (onSpeakApplyCountDownListener != null) {
                onSpeakApplyCountDownListener.onTimeOut();
            }
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_FORBID_RAISE_HAND));
        } else {
            if (requestSpeakApply()) {
                int timeDelay = getLPSDKContext().getPartnerConfig().getRaiseHandTimeout();
                raiseHandTimer = Observable.interval(0, 100, TimeUnit.MILLISECONDS).take(timeDelay * 10L)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (onSpeakApplyCountDownListener != null) {
                                onSpeakApplyCountDownListener.onTimeCountDown(aLong.intValue() * 100, timeDelay * 1000);
                            }
                        }, Throwable::printStackTrace, () -> onSpeakApplyTimeout(onSpeakApplyCountDownListener));
            }
        }
    }

    @Override
    public boolean requestSpeakApply() {
        if (getLPSDKContext().getGlobalVM().getForbidRaiseHandStatus()) {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_FORBID_RAISE_HAND, "已禁止举手"));
            return false;
        }
        getLPSDKContext().getRoomServer().requestStuSpeakApply(getLPSDKContext().getCurrentUser());
        return true;
    }

    @Override
    public void cancelSpeakApply() {
        // Audition users cannot withdraw. For everyone else the countdown stops and a refusal for
        // the current user is sent.
        if (getLPSDKContext().isAudition()) {
            return;
        }
        RxUtils.dispose(raiseHandTimer);
        getLPSDKContext().getRoomServer().responseStuSpeakApply(getLPSDKContext().getCurrentUser(), false);
    }

    @Override
    public boolean sendSpeakInviteReq(String to, boolean isInvite) {
        // A media-state error is reported only when inviting a known online user. The request is
        // sent regardless, and true is always returned.
        IUserModel user = getLPSDKContext().getOnlineUserVM().getUserById(to);
        if (user != null && isInvite) {
            LPUserModel lpUser = (LPUserModel) user;
            LPError error = CommonUtils.getMediaState(getLPSDKContext().getContext(), lpUser);
            if (error != null) {
                getLPSDKContext().getRoomErrorListener().onLivingError(error);
            }
        }
        LPSpeakInviteModel model = new LPSpeakInviteModel();
        model.to = to;
        model.invite = isInvite ? 1 : 0;//isInvite=true 邀请上台，false：下台
        getLPSDKContext().getRoomServer().sendSpeakInviteReq(model);
        return true;
    }

    @Override
    public void sendSpeakInvite(int id) {
        getLPSDKContext().getGlobalVM().sendSpeakInviteRes(id);
    }

    @Override
    public boolean enableWarmingUpVideo() {
        return getLPSDKContext().getGlobalVM().enableWarmingUpVideo();
    }

    private boolean isWarmingUpOnModel(LPWarmingUpVideoModel model) throws Exception {
        return enableWarmingUpVideo();
    }

    private boolean enableWarmingUpOnInt(Integer integer) throws Exception {
        return enableWarmingUpVideo();
    }

    @Override
    public void setMixModeOn(boolean isOn) {
        LPLogger.d("setMixModeOn:" + isOn);
        if (isSupportMixStreaming()) {
            // State -1, still undecided, matches neither target, so on a mixing client the first
            // call always acts. For example, state -1 with isOn false still calls
            // stopMixStreamMode.
            if (mixStreamState == (isOn ? 1 : 0)) {   //混流模式未切换
                return;
            }
            if (isOn) {
                startMixStreamMode();
            } else {
                stopMixStreamMode();
            }
        }
    }

    /**
     * Forwards every switch to observers. The switch changes the local camera when it targets
     * everyone or the current user's number, and a new mode is emitted only when it differs. A
     * to-all switch adds every active user plus the current user to an axis, or clears that axis.
     * A single switch adds or removes just that number.
     */
    private void onMirrorModeChange(LPMirrorModeModel mirrorModeModel) throws Exception {
        mirrorModeSubject.onNext(mirrorModeModel);
        if (mirrorModeModel.isToAll || getLPSDKContext().getCurrentUser().number.equals(mirrorModeModel.userNumber)) {
            //自己需要切换摄像头镜像模式
            BJYRtcCommon.VideoMirrorMode mode = CommonUtils.transfer2MirrorModeEnum(mirrorModeModel.horizonMirrorMode == 1, mirrorModeModel.verticalMirrorMode == 1);
            if (currentMirrorMode != mode) {
                mySelfMirrorModeSubject.onNext(mode);
            }
            currentMirrorMode = mode;
        }
        if (mirrorModeModel.isToAll) {
            if (mirrorModeModel.horizonMirrorMode == 1) {
                for (IMediaModel activeUser : activeUserList) {
                    horizontalMirrorSet.add(activeUser.getUser().getNumber());
                }
                horizontalMirrorSet.add(getLPSDKContext().getCurrentUser().getNumber());
            } else {
                horizontalMirrorSet.clear();
            }
            if (mirrorModeModel.verticalMirrorMode == 1) {
                for (IMediaModel activeUser : activeUserList) {
                    verticalMirrorSet.add(activeUser.getUser().getNumber());
                }
                verticalMirrorSet.add(getLPSDKContext().getCurrentUser().getNumber());
            } else {
                verticalMirrorSet.clear();
            }
        } else {
            if (mirrorModeModel.horizonMirrorMode == 1) {
                horizontalMirrorSet.add(mirrorModeModel.userNumber);
            } else {
                horizontalMirrorSet.remove(mirrorModeModel.userNumber);
            }
            if (mirrorModeModel.verticalMirrorMode == 1) {
                verticalMirrorSet.add(mirrorModeModel.userNumber);
            } else {
                verticalMirrorSet.remove(mirrorModeModel.userNumber);
            }
        }
    }

    /**
     * Each axis set is replaced only when the server sent that list. The local mode depends on
     * whether the current number is in each list, so a missing list counts as not mirrored on that
     * axis.
     */
    private void onMirrorModeList(LPMirrorModeListModel mirrorModeListModel) throws Exception {
        boolean isHorizontalContainMe = false;
        boolean isVerticalContainMe = false;
        if (mirrorModeListModel.horizonUserList != null) {
            for (String horizon : mirrorModeListModel.horizonUserList) {
                if (getLPSDKContext().getCurrentUser().number.equals(horizon)) {
                    isHorizontalContainMe = true;
                    break;
                }
            }
            horizontalMirrorSet.clear();
            horizontalMirrorSet.addAll(mirrorModeListModel.horizonUserList);
        }
        if (mirrorModeListModel.verticalUserList != null) {
            for (String vertical : mirrorModeListModel.verticalUserList) {
                if (getLPSDKContext().getCurrentUser().number.equals(vertical)) {
                    isVerticalContainMe = true;
                    break;
                }
            }
            verticalMirrorSet.clear();
            verticalMirrorSet.addAll(mirrorModeListModel.verticalUserList);
        }
        BJYRtcCommon.VideoMirrorMode mode = CommonUtils.transfer2MirrorModeEnum(isHorizontalContainMe, isVerticalContainMe);
        if (currentMirrorMode != mode) {
            mySelfMirrorModeSubject.onNext(mode);
        }
        currentMirrorMode = mode;
    }

    // 被打开音频时结束举手倒计时并取消举手
    private void stopSpeakOnAudioOn(LPResRoomMediaControlModel lpResRoomMediaControlModel) throws Exception {
        // Acts only while a countdown is running, so the refusal is sent once per raised hand.
        if (lpResRoomMediaControlModel.isAudioOn()) {
            if (raiseHandTimer != null && !raiseHandTimer.isDisposed()) {
                RxUtils.dispose(raiseHandTimer);
                getLPSDKContext().getRoomServer().responseStuSpeakApply(getLPSDKContext().getCurrentUser(), false);
            }
        }
    }

    /**
     * mixStreamState is -1 before any decision, 1 in mix mode and 0 outside it. Only 1 counts
     * here.
     */
    @Override
    public boolean isMixModeOn() {
        return mixStreamState == 1;
    }

    @Override
    public boolean isSupportMixStreaming() {
        return isSupportMixStreamingFor(presenterId);
    }

    /**
     * WebRTC type 0 rules mixing out. In a mixed class a student always mixes, while staff mix
     * unless they are the given presenter. A teacher whose id equals presenterId therefore gets
     * false and publishes directly.
     */
    public final boolean isSupportMixStreamingFor(String presenterId) {
        if (getLPSDKContext().getRoomInfo().webRTCType == 0) {
            return false;
        }
        if (isMixStreamClass()) {
            if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                return true;
            } else {
                String currentUserId = getLPSDKContext().getCurrentUser().userId;
                return !TextUtils.equals(presenterId, currentUserId);
            }
        }
        return false;
    }

    /**
     * Only users still in applyList can be approved. A media-state error for the applicant is
     * reported, but the approval is still sent.
     */
    @Override
    public void agreeSpeakApply(String userId) {
        LPUserModel applyUser = null;
        for (LPUserModel user : applyList) {
            if (user.getUserId().equals(userId)) {
                applyUser = user;
                break;
            }
        }

        if (applyUser == null) {
            return;
        }
        IUserModel user = getLPSDKContext().getOnlineUserVM().getUserById(userId);

        if (user != null) {
            LPUserModel userModel = (LPUserModel) user;
            LPError error = CommonUtils.getMediaState(getLPSDKContext().getContext(), userModel);
            if (error != null) {
                getLPSDKContext().getRoomErrorListener().onLivingError(error);
            }
        }

        getLPSDKContext().getRoomServer().responseStuSpeakApply(applyUser, true);
    }

    /**
     * Refusals are sent only for users still in applyList.
     */
    @Override
    public void disagreeSpeakApply(String userId) {
        LPUserModel applyUser = null;
        for (LPUserModel user : applyList) {
            if (user.getUserId().equals(userId)) {
                applyUser = user;
                break;
            }
        }

        if (applyUser == null) {
            return;
        }

        getLPSDKContext().getRoomServer().responseStuSpeakApply(applyUser, false);
    }

    @Override
    public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
        // Emits on the main thread and replays the latest list. start() must have created the
        // subject before this is called.
        return activeUsersSubject.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<IMediaModel> getObservableOfSpeakApply() {
        // If this creates the subject before start(), subscribeObservers later assigns a new one,
        // and subscribers to the earlier subject hear nothing more.
        if (speakApplySubject == null) {
            speakApplySubject = PublishSubject.create();
        }
        return speakApplySubject;
    }

    @Override
    public List<IUserModel> getApplyList() {
        // Returns a snapshot, so callers can iterate while the queue changes.
        return new ArrayList<>(applyList);
    }

    @Override
    public Observable<IMediaModel> getObservableOfSpeakApplyDeny() {
        if (speakApplyDenySubject == null) {
            speakApplyDenySubject = PublishSubject.create();
        }
        return speakApplyDenySubject;
    }

    @Override
    public Observable<IMediaControlModel> getObservableOfSpeakResponse() {
        // This is the only place the subject is created. Before the first call, onUserOut and
        // onSpeakResponse emit nothing.
        if (speakResponseSubject == null) {
            speakResponseSubject = PublishSubject.create();
        }
        return speakResponseSubject;
    }

    @Override
    public IMediaModel getMixedStreamingModel() {
        return mixedStreamModel;
    }

    @Override
    public List<IMediaModel> getActiveUserList() {
        // Returns the live list, not a copy.
        return activeUserList;
    }

    private void updateUserReplaceNumber(LPUserModel user) throws Exception {
        // Copies the replace marker onto the first matching user in the player's queue and in
        // activeUserList. The queue copy holds the same model objects as the map, so the change is
        // seen wherever those users are shown.
        IMediaModel mediaModel = findUserMediaById(user.userId, getSpeakQueueList());
        if (mediaModel != null) {
            ((LPUserModel) mediaModel.getUser()).userNumberReplaceMe = user.userNumberReplaceMe;
        }
        IMediaModel mediaModel2 = findUserMediaById(user.userId, activeUserList);
        if (mediaModel2 != null) {
            ((LPUserModel) mediaModel2.getUser()).userNumberReplaceMe = user.userNumberReplaceMe;
        }
    }

    @Override
    public Observable<IMediaModel> getObservableOfMediaDeny() {
        if (mediaDenySubject == null) {
            mediaDenySubject = PublishSubject.create();
        }
        return mediaDenySubject;
    }

    // 以混流形式显示指定主讲人
    public final void switchToMixStreamPresenter(String presenterId) {
        // Enters mix mode and re-announces each active user as a bare model. If the presenter is
        // known and warm-up is not the only thing running, the mixed model carries the presenter's
        // look and turns on during a broadcast or when anyone on stage has audio or video. With no
        // known presenter, it turns fully on only for a broadcast or the pad.
        mixStreamState = 1;
        for (IMediaModel model : activeUserList) {
            LPMediaModel mediaModel = new LPMediaModel();
            mediaModel.user = (LPUserModel) model.getUser();
            mediaModel.mediaId = model.getRealMediaId();
            publishMedia(mediaModel);
        }
        IUserModel user = getUserById(presenterId);
        if (user != null && !isWarmingUpOnly()) {
            mixedStreamModel.audioOn = getLPSDKContext().isBroadcasting() || hasAudioOn(activeUserList);
            mixedStreamModel.videoOn = getLPSDKContext().isBroadcasting() || hasVideoOn(activeUserList);
            LPUserModel selfUser = createSelfUserModel();
            selfUser.avatar = user.getAvatar();
            selfUser.type = user.getType();
            selfUser.name = user.getName();
            mixedStreamModel.setUser(selfUser);
            publishMedia(mixedStreamModel);
        } else if ((getLPSDKContext().isBroadcasting() || isMixStreamPad()) && !isWarmingUpOnly()) {
            mixedStreamModel.audioOn = true;
            mixedStreamModel.videoOn = true;
            mixedStreamModel.setUser(createSelfUserModel());
            publishMedia(mixedStreamModel);
        }
        // The presenter becomes the mixed user's id, and WebRTC mode follows whether the given
        // presenter is on air.
        notifyPresenterChange(mixedStreamModel.getUser().userId, true);
        boolean onAir = isUserOnAir(presenterId);
        webrtcModeSubject.setParameter(onAir);
    }

    @Override
    public Observable<Boolean> getObservableOfStopAsCamera() {
        return getLPSDKContext().getGlobalVM().getObservableOfScreenStop();
    }

    @Override
    public Observable<Boolean> getPublishSubjectOfDrawingAuth() {
        return drawingAuthSubject;
    }

    @Override
    public Observable<Boolean> getPublishSubjectOfStudentDrawingAuth() {
        // Class and group staff get no emissions. Because the subject is a ReplaySubject, students
        // who subscribe late receive every past value.
        return drawingAuthSubject.filter(this::isNotTeacherOrAssistant);
    }

    private boolean isNotTeacherOrAssistant(Boolean value) throws Exception {
        return !getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant();
    }

    /**
     * In NewSmallGroup rooms group staff may change drawing rights too; elsewhere only class
     * teachers and assistants may. A request that changes nothing is refused with
     * invalid-argument, such as granting a number already in the set. Otherwise the local set
     * changes first and is sent whole, and null means success.
     */
    @Override
    public LPError requestStudentDrawingAuthChange(boolean hasAuthorize, String studentNumber) {
        //onlyTeacherOrAssistant控制
        if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
                return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE);
            }
        } else {
            if (!getLPSDKContext().isTeacherOrAssistant()) {
                return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE);
            }
        }

        LPReRoomStudentAuthModel lpstudentAuthModel = new LPReRoomStudentAuthModel();
        if (hasAuthorize && !studentsDrawingAuth.contains(studentNumber)) {
            studentsDrawingAuth.add(studentNumber);
            lpstudentAuthModel.studentsPaintAuth = studentsDrawingAuth;
        } else if (!hasAuthorize && studentsDrawingAuth.contains(studentNumber)) {
            studentsDrawingAuth.remove(studentNumber);
            lpstudentAuthModel.studentsPaintAuth = studentsDrawingAuth;
        } else {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_ARGUMENT);
        }

        getLPSDKContext().getRoomServer().requestStudentDrawingAuth(true, lpstudentAuthModel);
        return null;
    }

    @Override
    public Set<String> getStudentsDrawingAuthSet() {
        // Returns the live set, which onDrawingAuthUpdate replaces in place.
        return studentsDrawingAuth;
    }

    @Override
    public boolean hasAsCameraUser() {
        return asCameraMedia != null;
    }


    @Override
    public void stopAsCameraUser() {
        if (hasAsCameraUser()) {
            getLPSDKContext().getRoomServer().requestThrowScreenStop(getLPSDKContext().getCurrentUser().getUserId(), asCameraMedia.getUser().getUserId());
            // 把助教代显模式清空
            getLPSDKContext().getOnlineUserVM().updateReplacedNumber("");
        }
    }

    @Override
    public boolean isPresenterUser(IUserModel user) {
        return TextUtils.equals(user.getUserId(), presenterId);
    }

    @Override
    public IMediaModel getAsCameraModel() {
        return asCameraMedia;
    }

    @Override
    public boolean isReplacedUser() {
        return hasAsCameraUser() && asCameraMedia.getUser().canReplaceOtherUser(getLPSDKContext().getCurrentUser());
    }

    @Override
    public IUserModel getReplacedUser() {
        if (hasAsCameraUser() || !TextUtils.isEmpty(getLPSDKContext().getCurrentUser().replaceUserNumber)) {
            return replacedUser;
        }
        return null;
    }

    @Override
    public Observable<Boolean> getObservableOfMixScreenShowOtherUser() {
        return getLPSDKContext().getGlobalVM().getObservableOfMixScreenChange();
    }

    @Override
    public Observable<Boolean> getObservableOfEnableWarmingUpVideo() {
        return getLPSDKContext().getGlobalVM().getObservableOfEnableWarmingUpVideo();
    }

    @Override
    public void requestMixScreenChange(boolean requestMixScreenChange) {
        // The presenter id is passed as both the operator and the operator number.
        getLPSDKContext().getRoomServer().requestMixScreenChange(getLPSDKContext().getRoomInfo().roomId, presenterId, presenterId, getLPSDKContext().getCurrentUser(), requestMixScreenChange);
    }

    @Override
    public void requestSwitchPresenter(String roleName) {
        // Allowed for a teacher, or for an assistant who is presenter when assistants may take
        // that role. The target must differ from the current presenter, and switching must be
        // enabled in the config.
        if (!TextUtils.isEmpty(roleName) && !roleName.equals(getPresenter()) && getLPSDKContext().getPartnerConfig().isEnableSwitchPresenter != 0 &&
                (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Teacher ||
                        (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant &&
                                (getLPSDKContext().getPartnerConfig().enableAssistantTurnPresenter && getLPSDKContext().isPresenter())))) {
            getLPSDKContext().getRoomServer().requestSwitchPresenter(roleName);
        }
    }

    @Override
    public boolean isMixScreenShowOtherUser() {
        // Boolean.TRUE.equals treats a missing value as false.
        return Boolean.TRUE.equals(getLPSDKContext().getGlobalVM().getObservableOfMixScreenChange().getValue());
    }

    @Override
    public Observable<LPMirrorModeModel> getObservableOfMirrorMode() {
        return mirrorModeSubject;
    }

    @Override
    public Set<String> getHorizontalMirrorModeSet() {
        return horizontalMirrorSet;
    }

    @Override
    public Set<String> getVerticalMirrorModeSet() {
        return verticalMirrorSet;
    }

    @Override
    public void requestMirrorModeSwitch(String peerId, String peerNumber, boolean to_all, boolean isHorizonMirror) {
        // Only admins may switch mirrors; everyone else gets a permission error instead.
        if (getLPSDKContext().getGlobalVM().isAdmin()) {
            getLPSDKContext().getRoomServer().requestMirrorModeSwitch(peerId, peerNumber, to_all, isHorizonMirror);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getLPSDKContext().getContext().getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    @Override
    public void requestMirrorModeAllSwitch(boolean isHorizonMirror, boolean isVerticalMirror) {
        if (getLPSDKContext().getGlobalVM().isAdmin()) {
            getLPSDKContext().getRoomServer().requestMirrorModeAllSwitch(isHorizonMirror, isVerticalMirror);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getLPSDKContext().getContext().getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    @Override
    public Observable<BJYRtcCommon.VideoMirrorMode> getObservableOfMySelfMirrorMode() {
        return mySelfMirrorModeSubject;
    }

    @Override
    public boolean enableAttachPhoneCamera() {
        // Requires the config flag and that the current user is the presenter.
        return getLPSDKContext().getPartnerConfig().enableAttachPhoneCamera == 1 && TextUtils.equals(presenterId, getLPSDKContext().getCurrentUser().userId);
    }

    @Override
    public boolean enableAsCamera() {
        // Looks for a main camera in activeUserList that the current user can stand in for.
        // Outside NewSmallGroup rooms it refuses when that user also shares the screen or plays
        // media in the player's queue. On success it stores the user as replacedUser, so this
        // check has a side effect.
        IMediaModel mediaModel = findCameraMediaFor(activeUserList, getLPSDKContext().getCurrentUser());
        if (mediaModel == null) {
            return false;
        } else if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
            for (IMediaModel media : getSpeakQueueList()) {
                if (TextUtils.equals(mediaModel.getUser().getNumber(), media.getUser().getNumber())
                        && (media.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare
                        || media.getMediaSourceType() == LPConstants.MediaSourceType.Media)) {
                    return false;
                }
            }
        }
        replacedUser = mediaModel.getUser();
        return true;
    }

    public void prepareWarmingUpVideo() {
        // With warm-up enabled, mix mode follows isSupportMixStreaming, the presenter is set
        // quietly and the warm-up index restarts. A playing warm-up is ended by publishing a mixed
        // model with media off and the warm-up flag off.
        if (getLPSDKContext().getGlobalVM().enableWarmingUpVideo()) {
            mixStreamState = isSupportMixStreaming() ? 1 : 0;//只有支持混流模式，才切换为混流模式
            notifyPresenterChange(presenterId, false);
            getLPSDKContext().getGlobalVM().getLPWarmingUpVideoModel().index = 0;
            if (getLPSDKContext().getGlobalVM().getLPWarmingUpVideoModel().isPlaying) {
                LPResRoomActiveUserModel mixedStreamingModel = new LPResRoomActiveUserModel();
                mixedStreamingModel.audioOn = false;
                mixedStreamingModel.videoOn = false;
                mixedStreamingModel.isWarmingUpVideo = false;
                mixedStreamingModel.isMixedStream = true;
                mixedStreamingModel.setUser(createSelfUserModel());
                publishMedia(mixedStreamingModel);
            }
        }
    }

    private boolean isAutoGrantBrushOnStart(LPResRoomClassStartModel model) throws Exception {
        return getLPSDKContext().getPartnerConfig().autoGrantActiveStudentBrush;
    }

    public final void startWarmingUp(boolean isMixMode) {
        // Shows the warm-up video as the mixed stream. Mix mode turns on and the presenter becomes
        // the mixed user, notifying listeners only when isMixMode is true. The warm-up index is
        // reset, and a fresh mixed model with audio, video and the warm-up flag on is published.
        notifyPresenterChange(FAKE_MIX_STREAM_USER_ID, isMixMode);
        mixStreamState = 1;
        getLPSDKContext().getGlobalVM().getLPWarmingUpVideoModel().index = 0;
        LPResRoomActiveUserModel mixedStreamingModel = new LPResRoomActiveUserModel();
        mixedStreamingModel.audioOn = true;
        mixedStreamingModel.videoOn = true;
        mixedStreamingModel.isWarmingUpVideo = true;
        mixedStreamingModel.isMixedStream = true;
        mixedStreamingModel.setUser(createSelfUserModel());
        publishMedia(mixedStreamingModel);
    }

    @Override
    public Observable<String> getObservableOfMixTemplateChange() {
        return getLPSDKContext().getGlobalVM().getObservableOfMixTemplateChange();
    }

    @Override
    public void requestMixTemplate(String operator, String operatorNumber, LPUserModel creator, String template) {
        getLPSDKContext().getRoomServer().requestMixTemplate(getLPSDKContext().getRoomInfo().roomId, operator, operatorNumber, creator, template);
    }

    @Override
    public Observable<String> getObservableOfPresenterChange() {
        return getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().newObservableOfParameterChanged().toObservable();
    }

    @Override
    public PublishSubject<IUserModel> getObservableOfMixModePresenterChange() {
        return mixModePresenterChangeSubject;
    }

    @Override
    public PublishSubject<IMediaModel> getObservableOfMixModeMediaPublish() {
        return mixModeMediaPublishSubject;
    }

    @Override
    public PublishSubject<IMediaModel> getObservableOfMediaPublish() {
        return mediaPublishSubject;
    }

    public final boolean isMixStreamPad() {
        // Reads the live pad flag from the global view model, unlike isMixStreamPadEnabled, which
        // reads the room config.
        return getLPSDKContext().getGlobalVM().isClassStarted() && isMixModeOn() && getLPSDKContext().getGlobalVM().isMixStreamPad();
    }

    public final boolean isWarmingUpOnly() {
        // True before class whenever warm-up video is enabled. applyMediaChange then publishes
        // nothing for the mixed model.
        return !getLPSDKContext().getGlobalVM().isClassStarted() && getLPSDKContext().getGlobalVM().enableWarmingUpVideo();
    }

    @Override
    public Observable<Boolean> getObservableOfWebrtcMode() {
        return webrtcModeSubject.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<IMediaControlModel> getObservableOfMediaControl() {
        // The acknowledgement is sent inside map, so for each command it runs once per subscriber.
        return getLPSDKContext().getRoomServer().getObservableOfMediaRemoteControl()
                .map(this::sendRemoteControlAck);
    }

    @Override
    public Observable<Boolean> getObservableOfMicApply() {
        // Maps the current user's mic-apply answers to true when state is 0.
        return getLPSDKContext().getRoomServer().getObservableOfMicApply()
                .filter(this::isSelfMicApply)
                .map(model -> model.state == 0);
    }

    @Override
    public boolean getDrawingAuth() {
        // False until the first drawing-auth update arrives.
        return drawingAuthSubject != null && drawingAuthSubject.getValue() != null && drawingAuthSubject.getValue();
    }

    /**
     * Rebuilds the stage from a full server list. It sets the presenter, may start cloud
     * recording, closes and forgets every stream in the player, then refills activeUserList from
     * user_list, caching each media in the player.
     */
    private void onActiveUserList(LPResRoomActiveUserListModel model) throws Exception {
        notifyPresenterChange(model.presenterId, true);
        presenterId = model.presenterId;
        // Cloud recording is started only while it is stopped. It starts automatically at start
        // time when configured and the room is not long-term; otherwise it is requested once class
        // has started.
        if (getLPSDKContext().getGlobalVM().getCloudRecordStatus().status
                == LPConstants.CloudRecordStatus.Stopped.getStatus()) {
            if (getLPSDKContext().getPartnerConfig().autoCloudRecordOnStartTime
                    && !getLPSDKContext().getRoomInfo().isLongTerm) {
                getLPSDKContext().getGlobalVM().autoCloudRecordOnStartTime();
            } else if (getLPSDKContext().getGlobalVM().isClassStarted()) {
                getLPSDKContext().getGlobalVM().autoRequestCloudRecord();
            }
        }
        if (!player.getChmUserMediaModel().isEmpty()) {
            for (LPMediaModel mediaModel : player.getChmUserMediaModel().values()) {
                player.playAVClose(mediaModel.getUser().getUserId());
            }
            player.getChmUserMediaModel().clear();
        }
        activeUserList.clear();
        for (LPResRoomActiveUserModel activeUser : model.user_list) {
            ((LPPlayerBase) player).cacheMediaModel(activeUser.getMediaModel());
            if (!TextUtils.isEmpty(activeUser.getUser().getReplaceNumber())) {
                asCameraMedia = activeUser;
                continue;
            }
            if (activeUser.userId.equals(presenterId)) {
                presenterActiveModel = activeUser;
            }
            activeUserList.add(activeUser);
            if (activeUser.hasExtraStreams()) {
                // Extra streams with neither audio nor video are removed from extMedia. The rest
                // are added right after their owner, in list order.
                Iterator<LPResRoomActiveUserModel> iterator = activeUser.extMedia.iterator();
                while (iterator.hasNext()) {
                    LPResRoomActiveUserModel extStream = iterator.next();
                    if (!extStream.videoOn && !extStream.audioOn) {
                        iterator.remove();
                        continue;
                    }
                    activeUserList.add(extStream);
                    // The media id is derived from the stream's own userId before that field is
                    // overwritten with the owner's id below. Moving this line after that
                    // assignment would derive it from the owner's id.
                    extStream.mediaId = LPMediaIdUtils.transferMediaId(extStream.userId);
                    extStream.number = activeUser.number;
                    extStream.avatar = activeUser.avatar;
                    extStream.name = activeUser.name;
                    extStream.userId = activeUser.userId;
                    extStream.type = activeUser.type;
                    extStream.endType = activeUser.endType;
                    ((LPPlayerBase) player).cacheMediaModel(extStream.getMediaModel());
                    LPConstants.MediaSourceType mediaSourceType = extStream.getMediaSourceType();
                    // 大班课中媒体文件或屏幕共享的状态并入主流
                    if ((mediaSourceType == LPConstants.MediaSourceType.Media
                            || mediaSourceType == LPConstants.MediaSourceType.MainScreenShare)
                            && getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.Multi) {
                        // In Multi rooms a screen share or media file makes the owner's main entry
                        // count as on. For example, camera off with screen-share video on gives
                        // videoOn true.
                        activeUser.videoOn = activeUser.videoOn || extStream.videoOn;
                        activeUser.audioOn = activeUser.audioOn || extStream.audioOn;
                    }
                }
            }
        }
    }

    @Override
    public Observable<String> getObservableOfAsCameraUrl(int clientType) {
        // The returned observable also records the URL's user_number query parameter as the
        // replaced number, when that parameter is present.
        return getLPSDKContext().getWebServer().getReplaceEnterUrl(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getRoomToken(), getLPSDKContext().getCurrentUser().getNumber(), clientType, getLPSDKContext().getCurrentUser().getType().getType()).doOnNext(this::updateReplacedNumberFromUrl);
    }

    private void updateReplacedNumberFromUrl(String asCameraUrl) throws Exception {
        String replacedUserNumber = Uri.parse(asCameraUrl).getQueryParameter("user_number");
        if (!TextUtils.isEmpty(replacedUserNumber)) {
            getLPSDKContext().getOnlineUserVM().updateReplacedNumber(replacedUserNumber);
        }
    }

    private void setTeacherFromActiveList(LPResRoomActiveUserListModel model) throws Exception {
        // The first teacher in the list becomes the context's teacher.
        for (LPResRoomActiveUserModel userModel : model.user_list) {
            if (userModel.getType() == LPConstants.LPUserType.Teacher) {
                getLPSDKContext().setTeacherUser(userModel);
                break;
            }
        }
    }

    @Override
    public Observable<IMediaControlModel> getObservableOfSpeakApplyResResult() {
        if (speakApplyResResultSubject == null) {
            speakApplyResResultSubject = PublishSubject.create();
        }
        return speakApplyResResultSubject;
    }

    @Override
    public void requestMicApply() {
        getLPSDKContext().getRoomServer().sendMicApplyReq();
    }

    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfSpeakInvite();
    }

    @Override
    public Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes() {
        return getLPSDKContext().getRoomServer().getObservableOfSpeakInviteRes();
    }

    public final IMediaModel findCameraMediaFor(List<IMediaModel> activeUsers, IUserModel user) {
        if (activeUsers == null || activeUsers.isEmpty()) {
            return null;
        }
        for (IMediaModel media : activeUsers) {
            // Returns the first main-camera entry whose user the given user can stand in for. A
            // null or empty list gives null.
            if (user.canReplaceOtherUser(media.getUser()) && media.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera) {
                return media;
            }
        }
        return null;
    }

    public final IMediaModel findUserMediaById(String userId, List<IMediaModel> list) {
        for (IMediaModel model : list) {
            if (TextUtils.equals(model.getUser().getUserId(), userId)) {
                return model;
            }
        }
        return null;
    }

    public final LPMediaModel getMediaByUserId(String userId) {
        // Uses the user id as the map key, so it finds an entry only when that entry's key equals
        // the user id.
        if (player.getChmUserMediaModel().containsKey(userId)) {
            return player.getChmUserMediaModel().get(userId);
        }
        return null;
    }

    public final IUserModel getUserById(String userId) {
        // Prefers the user object held in the speak queue and falls back to the online user list.
        for (IMediaModel model : getSpeakQueueList()) {
            if (model.getUser().getUserId().equals(userId)) {
                return model.getUser();
            }
        }
        return getLPSDKContext().getOnlineUserVM().getUserById(userId);
    }

    public final void onAsCameraChange(LPMediaModel media) {
        LPUserModel self = getLPSDKContext().getCurrentUser();
        if (media.user.canReplaceOtherUser(self)) {
            LPRecorder recorder = getLPSDKContext().getAVManager().getRecorder();
            if (media.isVideoOn()) {  // 上台
                if (asCameraMedia == null && recorder.isVideoAttached()) {
                    recorder.detachVideo();
                }

                if (isMixStreamClass()) {
                    // 重置混流为主屏模式
                    getLPSDKContext().getRoomServer().requestMixTemplate(getLPSDKContext().getRoomInfo().roomId, media.user.userId, media.user.userId, getLPSDKContext().getCurrentUser(), getLPSDKContext().getPartnerConfig().liveDefaultMixTemplate);
                }
                asCameraMedia = media;
                replacedUser = self;
                recorder.attachVideo();
            } else {  // 下台
                asCameraMedia = media;
                replacedUser = self;
                recorder.detachVideo();
            }
        } else {  // 其他人
            IMediaModel mediaModel = findCameraMediaFor(activeUserList, media.getUser());
            if (mediaModel == null) {
                return;
            }
            replacedUser = mediaModel.getUser();
            asCameraMedia = media;

            if (media.videoOn) {
                mediaModel.setVideoOn(true);
            } else {
                boolean shouldClose = true;
                if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
                    // 判断是否为userModel相同的非主屏流
                    for (IMediaModel mediaModel1 : getSpeakQueueList()) {
                        if (TextUtils.equals(mediaModel.getUser().getNumber(), mediaModel1.getUser().getNumber()) && (mediaModel1.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare || mediaModel1.getMediaSourceType() == LPConstants.MediaSourceType.Media)) {
                            shouldClose = false;
                            break;
                        }
                    }
                }
                if (shouldClose) {
                    mediaModel.setVideoOn(false);
                }
            }

            applyMediaChange(mediaModel instanceof LPResRoomActiveUserModel ? ((LPResRoomActiveUserModel) mediaModel).getMediaModel() : (LPMediaModel) mediaModel
                    , true);
        }
    }

    @Override
    public List<IMediaModel> getSpeakQueueList() {
        if (player != null && player.getChmUserMediaModel() != null) {
            return new ArrayList<>(player.getChmUserMediaModel().values());
        }
        return new ArrayList<>();
    }

    public final void updateMedia(LPMediaModel mediaModel) {
        updateAsCameraMedia(mediaModel, false);
    }

    /**
     * 更新本地及当前房间信息
     */
    public final void notifyPresenterChange(String presenterId, boolean shouldNotify) {
        // shouldNotify false writes through setParameterWithoutNotify. The mix paths use it to set
        // the fake presenter quietly.
        LPLogger.d(TAG, "notifyPresenterChange:" + presenterId + "---" + shouldNotify);
        if (shouldNotify) {
            getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().setParameter(presenterId);
        } else {
            getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().setParameterWithoutNotify(presenterId);
        }
    }


    public final void updateAsCameraMedia(LPMediaModel mediaModel, boolean isSkipTrue) {
        if (hasAsCameraUser() && TextUtils.equals(asCameraMedia.getUser().getUserId(), mediaModel.getUser().getUserId())) {
            mediaModel.user = (LPUserModel) asCameraMedia.getUser();
        }
        if (!TextUtils.isEmpty(mediaModel.user.replaceUserNumber)) {
            onAsCameraChange(mediaModel);
        } else {
            boolean isForCameraMedia = hasAsCameraUser() && asCameraMedia.getUser().canReplaceOtherUser(mediaModel.user) && mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera;
            if (!isSkipTrue && isForCameraMedia) {
                mediaModel.videoOn = asCameraMedia.isVideoOn();
            }
            publishMediaModel(mediaModel);
        }
    }

    private List updateAsCameraUser(List activeUsers) throws Exception {
        if (asCameraMedia != null) {
            IMediaModel mediaModel = findCameraMediaFor(activeUsers, asCameraMedia.getUser());

            if (mediaModel == null) {
                asCameraMedia = null;
            } else {
                replacedUser = mediaModel.getUser();
                if (asCameraMedia.isVideoOn()) {
                    if (mediaModel instanceof LPResRoomActiveUserModel) {
                        ((LPResRoomActiveUserModel) mediaModel).videoOn = true;
                    }
                    if (mediaModel instanceof LPMediaModel) {
                        ((LPMediaModel) mediaModel).videoOn = true;
                    }
                } else {
                    boolean shouldClose = true;
                    if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
                        for (IMediaModel mediaModel1 : (List<IMediaModel>) activeUsers) {
                            if (TextUtils.equals(mediaModel.getUser().getNumber(), mediaModel1.getUser().getNumber()) && (mediaModel1.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare || mediaModel1.getMediaSourceType() == LPConstants.MediaSourceType.Media)) {
                                shouldClose = false;
                                break;
                            }
                        }
                    }
                    if (shouldClose) {
                        if (mediaModel instanceof LPResRoomActiveUserModel) {
                            ((LPResRoomActiveUserModel) mediaModel).videoOn = false;
                        }
                        if (mediaModel instanceof LPMediaModel) {
                            ((LPMediaModel) mediaModel).videoOn = false;
                        }
                    }
                }
            }
        }
        // Removes only the first entry with a replace number. The break right after the removal
        // ends the loop before the iterator is used again.
        for (IMediaModel mediaModel : (List<IMediaModel>) activeUsers) {
            if (!TextUtils.isEmpty(mediaModel.getUser().getReplaceNumber())) {
                activeUsers.remove(mediaModel);
                break;
            }
        }
        return activeUsers;
    }

    // 支持混流时以混流模型替换上麦列表
    private List updateMixStreamList(List activeUsers) throws Exception {
        // Mixing clients get a list holding only the mixed model when the presenter is on stage,
        // and an empty list otherwise; a student watching the presenter and two other students
        // gets one entry. The mixed model carries the presenter's extra streams and the OR of
        // everyone's media. Other clients get the real list and mix mode 0.
        LPLogger.d("wtf", "isMixModeOn:" + isSupportMixStreaming() + ",presenterId:" + presenterId + ",userId:"
                + getLPSDKContext().getCurrentUser().userId);
        boolean audioOn = hasAudioOn(activeUsers);
        boolean videoOn = hasVideoOn(activeUsers);
        // selfPublishing keeps WebRTC mode on for a publishing client even when the list shows no
        // media.
        updateMixStreamMode(audioOn || videoOn || selfPublishing);
        if (isSupportMixStreaming()) {
            mixStreamState = 1;
            mixedStreamModel.setUser(createSelfUserModel());
            mixedStreamModel.audioOn = audioOn;
            mixedStreamModel.videoOn = videoOn;
            mixedStreamModel.isMixedStream = true;
            if (presenterActiveModel != null) {
                mixedStreamModel.extMedia = presenterActiveModel.extMedia;
            }
            notifyPresenterChange(FAKE_MIX_STREAM_USER_ID, false);
            List mixList = new ArrayList<>();
            boolean hasPresenter = false;
            for (IMediaModel mediaModel : (List<IMediaModel>) activeUsers) {
                if (mediaModel.getUser().getUserId().equals(presenterId)) {
                    hasPresenter = true;
                    break;
                }
            }
            if (hasPresenter) {
                mixList.add(mixedStreamModel);
            }
            return mixList;
        }
        mixStreamState = 0;
        return activeUsers;
    }

    public final boolean hasAudioOn(List<IMediaModel> activeUsers) {
        for (IMediaModel model : activeUsers) {
            if (model.isAudioOn()) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasVideoOn(List<IMediaModel> activeUsers) {
        for (IMediaModel model : activeUsers) {
            if (model.isVideoOn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Screen shares and media files count here; main and extra cameras do not.
     */
    public final boolean hasNonCameraMedia(List<IMediaModel> activeUsers) {
        for (IMediaModel model : activeUsers) {
            if (model.getMediaSourceType() != LPConstants.MediaSourceType.MainCamera && model.getMediaSourceType() != LPConstants.MediaSourceType.ExtCamera) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasAudioOn and hasVideoOn, it also checks each entry's extra streams, and it always
     * reads activeUserList.
     */
    public final boolean hasMediaOn() {
        for (IMediaModel model : activeUserList) {
            if (model.isAudioOn() || model.isVideoOn()) {
                return true;
            }
            if (model.hasExtraStreams()) {
                for (IMediaModel extraStream : model.getExtraStreams()) {
                    if (extraStream.isAudioOn() || extraStream.isVideoOn()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean isUserOnAir(String userId) {
        // False before class. Afterwards it is true when userId is the current user, or for any
        // userId while the local recorder has audio or video attached.
        if (!getLPSDKContext().getGlobalVM().isClassStarted()) {
            return false;
        }
        boolean isSelf = getLPSDKContext().getCurrentUser().getUserId().equals(userId);
        LPRecorder recorder = getLPSDKContext().getAVManager().getRecorder();
        boolean isAttached = recorder != null && (recorder.isVideoAttached() || recorder.isAudioAttached());
        return isSelf || isAttached;
    }

    public final boolean isPresenterOnAir() {
        return isUserOnAir(presenterId);
    }

    public final void removeUserMedia(String userId) {
        // Removes every entry of the user, extra streams included.
        Iterator<IMediaModel> iterator = activeUserList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(userId, iterator.next().getUser().getUserId())) {
                iterator.remove();
            }
        }
    }

    public final void publishMedia(IMediaModel mediaModel) {
        LPLogger.d(TAG, "publishSubjectMediaPublish:" + LPJsonUtils.toString(mediaModel));
        // Does nothing before subscribeObservers has created the subject.
        if (mediaPublishSubject != null) {
            mediaPublishSubject.onNext(mediaModel);
        }
    }

    public final void publishMediaModel(LPMediaModel mediaModel) {
        // Not a forced change: in mix mode the mixed model is republished only if an aggregate
        // flag changes or video fit is requested.
        applyMediaChange(mediaModel, false);
    }

    // 混流显示用的用户，信息取自主讲人
    public final LPUserModel createSelfUserModel() {
        // Each call builds a new teacher-type user with the mixed id and the presenter's look.
        // With no presenter user in the context while the mixed user is presenter, it tries
        // presenterId's user. During a broadcast with none found, it copies the current user as a
        // teacher.
        LPUserModel model = new LPUserModel();
        model.userId = FAKE_MIX_STREAM_USER_ID;
        model.number = FAKE_MIX_STREAM_USER_ID;
        model.type = LPConstants.LPUserType.Teacher;
        IUserModel presenterUser = getLPSDKContext().getPresenterUser();
        if (presenterUser == null && FAKE_MIX_STREAM_USER_ID.equals(getPresenter())) {
            presenterUser = getUserById(presenterId);
            if (presenterUser == null && getLPSDKContext().isBroadcasting()) {
                LPUserModel currentUserCopy = LPUserModel.newLPUserModel(getLPSDKContext().getCurrentUser());
                presenterUser = currentUserCopy;
                currentUserCopy.type = LPConstants.LPUserType.Teacher;
            }
        }
        if (presenterUser != null) {
            model.avatar = presenterUser.getAvatar();
            model.name = presenterUser.getName();
            model.type = presenterUser.getType();
            model.endType = presenterUser.getEndType();
            if (presenterUser instanceof LPUserModel) {
                LPUserModel presenterModel = (LPUserModel) presenterUser;
                model.cameraCover = presenterModel.cameraCover;
                model.videoFit = presenterModel.videoFit;
            }
        }
        return model;
    }

    public final void applyMediaChange(LPMediaModel mediaModel, boolean isSkipTrue) {
        // Merges one media change into activeUserList and publishes the result. Flags are sampled
        // before and after the change. If A's camera video is on and B's audio turns on, audio
        // goes from false to true and the mixed model is republished; if C's video then turns on,
        // nothing aggregated changes and nothing is published. Outside mix mode the single media
        // is published.
        boolean hadVideoOn = hasVideoOn(activeUserList);
        boolean hadAudioOn = hasAudioOn(activeUserList);
        boolean hadNonCameraMedia = hasNonCameraMedia(activeUserList);

        int mSize = activeUserList.size();
        if (!mediaModel.videoOn && !mediaModel.audioOn) {
            // When a screen share or media file stops, the owner's main camera entry takes back
            // its own flags from the player's map keyed by user id, or off when none is there.
            // This reverses the merge done in onActiveUserList.
            if (mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.Media || mediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare) {
                for (IMediaModel activeUser : activeUserList) {
                    // 用户移除了媒体流，且这是主屏媒体流
                    if (activeUser.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera && TextUtils.equals(activeUser.getUser().getUserId(), mediaModel.userId)) {
                        ConcurrentHashMap<String, LPMediaModel> mediaModelConcurrentHashMap = player.getChmUserMediaModel();
                        if (mediaModelConcurrentHashMap != null) {
                            LPMediaModel realModel = mediaModelConcurrentHashMap.get(activeUser.getUser().getUserId());
                            if (realModel != null) {
                                activeUser.setVideoOn(realModel.videoOn);
                                activeUser.setAudioOn(realModel.audioOn);
                            } else {
                                activeUser.setVideoOn(false);
                                activeUser.setAudioOn(false);
                            }
                        } else {
                            activeUser.setVideoOn(false);
                            activeUser.setAudioOn(false);
                        }
                        break;
                    }
                }
            }
        }


        boolean isFind = false;
        // Only the first mSize entries, counted before the change, are searched by media id.
        for (int i = 0; i < mSize; i++) {
            IMediaModel newMediaModel = activeUserList.get(i);
            if (newMediaModel.getMediaId().equals(mediaModel.getMediaId())) {
                isFind = true;
                newMediaModel.setVideoOn(mediaModel.videoOn);
                newMediaModel.setAudioOn(mediaModel.audioOn);
                IUserModel userModel = newMediaModel.getUser();
                if (userModel instanceof LPUserModel)
                    ((LPUserModel) userModel).videoFit = mediaModel.user.videoFit;
                // notify remove
                if (!mediaModel.videoOn && !mediaModel.audioOn && !mediaModel.keepAlive && (
                        !TextUtils.equals(mediaModel.user.userId, presenterId)
                                || mediaModel.getMediaSourceType() != LPConstants.MediaSourceType.MainCamera)) {
                    // A fully off, non-keepAlive stream leaves the list, except the presenter's
                    // main camera, which stays even when off. The break right after ends the loop.
                    activeUserList.remove(i);
                }
                break;
            }
        }

        if (!isFind) {
            // Media not found in the list are appended, even when off.
            activeUserList.add(mediaModel);
        }
        boolean hasVideoOn = hasVideoOn(activeUserList);
        boolean hasAudioOn = hasAudioOn(activeUserList);
        boolean hasNonCameraMedia = hasNonCameraMedia(activeUserList);

        // The recorder's own publishing also counts as media for WebRTC mode.
        updateMixStreamMode(hasVideoOn || hasAudioOn || getLPSDKContext().getAVManager().getRecorder().isPublishing());

        if (mixStreamState == -1 && isSupportMixStreaming()) {
            mixStreamState = 1;
        }

        // A broadcast turns mix mode off for every change except the mixed user's own.
        if (getLPSDKContext().isBroadcasting() && !TextUtils.equals(mediaModel.userId, createSelfUserModel().userId)) {
            mixStreamState = 0;
        }

        if (mediaPublishSubject == null) {
            return;
        }

        // 当混合模式启动时，发布混流事件
        if (mixStreamState == 1) {
            mixedStreamModel.audioOn = hasAudioOn;
            mixedStreamModel.videoOn = hasVideoOn;

            // A video-fit value of 1 from the changed user forces a republish and is copied onto
            // the mixed user.
            boolean isFit = mediaModel.getUser() instanceof LPUserModel && ((LPUserModel) mediaModel.getUser()).videoFit == 1;
            boolean isMixChange = isSkipTrue || isFit || hasVideoOn != hadVideoOn || hasAudioOn != hadAudioOn || hasNonCameraMedia != hadNonCameraMedia;

            // 混流模式开启时 发送混流事件
            if (isMixChange) {
                mixedStreamModel.setUser(createSelfUserModel());
                if (isFit)
                    mixedStreamModel.getUser().videoFit = ((LPUserModel) mediaModel.getUser()).videoFit;
                // Nothing is published while only warm-up runs or the pad shows the mix.
                if (!isWarmingUpOnly() && !isMixStreamPad()) {
                    publishMedia(mixedStreamModel);
                }
            }
        } else {
            publishMedia(mediaModel);
        }
    }


    /**
     * Removes the applicant from the queue and reports the answer. When the answer concerns the
     * current user, the raise-hand countdown also stops.
     */
    private void onSpeakResponse(IMediaControlModel model) throws Exception {
        for (LPUserModel user : applyList) {
            if (user.getUserId().equals(model.getUser().getUserId())) {
                applyList.remove(user);
                break;
            }
        }

        if (speakResponseSubject != null) {
            speakResponseSubject.onNext(model);
        }

        if (getLPSDKContext().getCurrentUser().getUserId().equals(model.getUser().getUserId())) {
            RxUtils.dispose(raiseHandTimer);
        }
    }

    private void onDrawingAuthUpdate(LPReRoomStudentAuthModel model) throws Exception {
        // The server's list replaces the local set. Subscribers learn only whether the current
        // user may draw.
        studentsDrawingAuth.clear();
        if (model.studentsPaintAuth != null) {
            studentsDrawingAuth.addAll(model.studentsPaintAuth);
        }
        drawingAuthSubject.onNext(studentsDrawingAuth.contains(getLPSDKContext().getCurrentUser().getNumber()));
    }

    public final void subscribeWarmingUpObservers() {
        // Both listeners act only while warm-up video is enabled.
        getLPSDKContext().getGlobalVM().getObservableOfWarmingUpVideo()
                .filter(this::isWarmingUpOnModel)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onWarmingUpVideo);
        getLPSDKContext().getGlobalVM().getPublishSubjectClassEnd()
                .filter(this::enableWarmingUpOnInt)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onClassEnd);
    }
}
