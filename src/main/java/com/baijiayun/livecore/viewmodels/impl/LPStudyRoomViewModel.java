/*
 * Connects a live room's self-study features to the room server, the web server and the global
 * view model, and adds the tutor-session handshake on top. Outgoing requests go straight to the
 * room server after a config check. Incoming tutor events are filtered by enableSingleTutor,
 * parsed into LPStudyRoomTutorModel and handled on the main thread. The handlers keep
 * pendingTutorIds and currentTutorGroup up to date and then re-emit each event on a subject that
 * the UI subscribes to. The constructor runs start, which creates that state before it subscribes,
 * and destroy clears the state and completes four of the subjects.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.uber.autodispose.AutoDispose;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.listener.OnCountDownListener;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyRoomHangUp;
import com.baijiayun.livecore.models.LPStudyRoomNote;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.models.LPStudyUserStatus;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.StudyRoomVM;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;





public class LPStudyRoomViewModel extends LPBaseViewModel implements StudyRoomVM {

    /**
     * A BehaviorSubject, so a subscriber that arrives late still gets the most recent apply
     * result; the other tutor subjects are PublishSubjects and only deliver later events.
     */
    public BehaviorSubject<LPStudyRoomTutorModel> tutorApplyResponseSubject;
    public PublishSubject<LPStudyRoomTutorModel> stuTutorApplySubject;
    public PublishSubject<LPStudyRoomTutorModel> tutorStartSubject;
    public PublishSubject<LPStudyRoomTutorModel> tutorEndSubject;
    /**
     * Set by onTutorGroupUpdated; getObservableOfStudyRoomTutorGroup builds a fresh observable of
     * parameter changes from it on each call.
     */
    public LPKVOSubject<List<LPStudyRoomTutorModel>> tutorGroupSubject;
    /**
     * Local mirror of running sessions. A group update replaces it wholesale, a start event
     * appends to it and an end event removes from it; add skips duplicates and remove matches
     * entries, both through the model's equals. getStudyRoomCurrentTutorGroup hands out this same
     * list, so callers see later changes.
     */
    public List<LPStudyRoomTutorModel> currentTutorGroup;
    /**
     * Holds the user ids on both sides of every application in flight. onTutorApply adds them,
     * while onTutorApplyResult and agreeTutorApply remove them. Because this is a set, an id that
     * appears in two applications is stored once, and one removal clears it for both.
     */
    public Set<String> pendingTutorIds;
    /**
     * Handle of the countdown started by requestTutorApply. It is disposed before a new countdown
     * starts and again on a result, cancel, timeout, error or destroy, so only the latest
     * countdown keeps ticking.
     */
    public Disposable countDownHandle;


    public LPStudyRoomViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);

        // start runs inside the constructor so the collections, subjects and subscriptions exist
        // before any caller uses them. A second call to start would replace all of them and
        // subscribe to the room events again.
        start();
    }

    @Override
    public void start() {
        // The collections must exist before subscribeRoomEvents, because its filters and handlers
        // read them.
        pendingTutorIds = new HashSet<>();
        currentTutorGroup = new ArrayList<>();
        tutorApplyResponseSubject = BehaviorSubject.create();
        stuTutorApplySubject = PublishSubject.create();
        tutorGroupSubject = new LPKVOSubject<>();
        tutorStartSubject = PublishSubject.create();
        tutorEndSubject = PublishSubject.create();

        // Subscribing last means every subject already exists when the first event is delivered.
        subscribeRoomEvents();
    }

    /**
     * Each stream moves to the main thread before its handler, so the handlers change
     * pendingTutorIds and currentTutorGroup on one thread. AutoDispose ties each subscription to
     * this view model's lifecycle, so no manual unsubscribe is needed.
     */
    public final void subscribeRoomEvents() {
        //老师收到单聊申请结果
        getLPSDKContext().getRoomServer().getObservableOfStudyRoomTutorApplyResult()
                .filter(this::isSingleTutorApplyResult)
                .map(lpJsonModel -> LPJsonUtils.parseJsonObject(lpJsonModel.data, LPStudyRoomTutorModel.class))
                .filter(this::isTutorRelevant)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onTutorApplyResult);

        //收到单聊申请，当前用户为申请方或被申请方
        getLPSDKContext().getRoomServer().getObservableOfStudyRoomTutorApply()
                .filter(this::isSingleTutorApply)
                .map(lpJsonModel -> LPJsonUtils.parseJsonObject(lpJsonModel.data, LPStudyRoomTutorModel.class))
                .filter(this::isTutorParticipant)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onTutorApply);

        //开始单聊
        getLPSDKContext().getRoomServer().getObservableOfStudyRoomTutorStart()
                .filter(this::isSingleTutorStart)
                .map(lpJsonModel -> LPJsonUtils.parseJsonObject(lpJsonModel.data, LPStudyRoomTutorModel.class))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onTutorStarted);

        //结束单聊
        getLPSDKContext().getRoomServer().getObservableOfStudyRoomTutorEnd()
                .filter(this::isSingleTutorEnd)
                .map(lpJsonModel -> LPJsonUtils.parseJsonObject(lpJsonModel.data, LPStudyRoomTutorModel.class))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onTutorEnd);

        //观察单聊队列，包括其它和自己的单聊
        getLPSDKContext().getGlobalVM().getSubjectOfStudyRoomGroup()
                .filter(this::isSingleTutorGroup)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onTutorGroupUpdated);

        //有人已离开房间，判定是否需要取消单聊
        getLPSDKContext().getOnlineUserVM().getObservableOfUserOut()
                .filter(this::isSingleTutorUser)
                .filter(this::hasPendingTutors)
                .filter(this::isPendingTutorUser)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::cancelTutorsOfUser);

        //活跃用户被移除，判定是否需要取消单聊
        getLPSDKContext().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .filter(this::isSingleTutorRoomUser)
                .filter(this::hasPendingTutorsRoom)
                .filter(this::isPendingTutorRoomUser)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::cancelTutorsOfRoomUser);
    }

    /**
     * The isSingleTutor predicates ignore their argument; each one only matches its stream's
     * element type for the method reference. enableSingleTutor is re-checked for every event, so a
     * config that reads as off drops events without unsubscribing.
     */
    private boolean isSingleTutorApplyResult(LPJsonModel lpJsonModel) throws Exception {
        return enableSingleTutor();
    }

    private boolean isSingleTutorApply(LPJsonModel lpJsonModel) throws Exception {
        return enableSingleTutor();
    }

    private boolean isSingleTutorStart(LPJsonModel lpJsonModel) throws Exception {
        return enableSingleTutor();
    }

    private boolean isSingleTutorEnd(LPJsonModel lpJsonModel) throws Exception {
        return enableSingleTutor();
    }

    private boolean isSingleTutorGroup(List<LPStudyRoomTutorModel> lpStudyRoomTutorModels) throws Exception {
        return enableSingleTutor();
    }

    private boolean isSingleTutorUser(IUserModel iUserModel) throws Exception {
        return enableSingleTutor();
    }

    private boolean isSingleTutorRoomUser(LPResRoomUserInModel lpResRoomUserInModel) throws Exception {
        return enableSingleTutor();
    }

    /**
     * An apply result passes when the current user is on either side, or when either side is
     * already pending. Example: the current user A has a pending application with B, so the set is
     * {A, B}. A result from B to C still passes because B is pending, and onTutorApplyResult then
     * removes B and C.
     */
    private boolean isTutorRelevant(LPStudyRoomTutorModel model) throws Exception {
        return TextUtils.equals(getLPSDKContext().getCurrentUser().userId, model.from)
                || TextUtils.equals(getLPSDKContext().getCurrentUser().userId, model.to)
                || pendingTutorIds.contains(model.from)
                || pendingTutorIds.contains(model.to);
    }

    /**
     * Incoming applications are narrower than results: only those where the current user is the
     * applicant or the target pass.
     */
    private boolean isTutorParticipant(LPStudyRoomTutorModel model) throws Exception {
        return TextUtils.equals(getLPSDKContext().getCurrentUser().userId, model.from)
                || TextUtils.equals(getLPSDKContext().getCurrentUser().userId, model.to);
    }

    /**
     * Both checks ignore the user who left and only ask whether the current user's own id is
     * pending. Matching against the leaving user happens later, in cancelTutorsOfUser and
     * cancelTutorsOfRoomUser.
     */
    private boolean isPendingTutorUser(IUserModel model) throws Exception {
        return pendingTutorIds.contains(getLPSDKContext().getCurrentUser().getUserId());
    }

    private boolean isPendingTutorRoomUser(LPResRoomUserInModel model) throws Exception {
        return pendingTutorIds.contains(getLPSDKContext().getCurrentUser().getUserId());
    }

    /**
     * Short-circuits the chain when nothing is pending, before the id lookups run.
     */
    private boolean hasPendingTutors(IUserModel model) throws Exception {
        return !pendingTutorIds.isEmpty();
    }

    private boolean hasPendingTutorsRoom(LPResRoomUserInModel model) throws Exception {
        return !pendingTutorIds.isEmpty();
    }

    // 离开的用户若是自己则取消申请，否则拒绝其申请
    private void cancelTutorsOfUser(IUserModel model) throws Exception {
        // Example: the set is {me, B, C}. If B leaves, B is not the current user, so B's
        // application is declined. If the leaving id is the current user's, every other pending id
        // gets a cancel instead. The set is left unchanged here; it shrinks only when the matching
        // results come back.
        for (String pendingId : pendingTutorIds) {
            if (TextUtils.equals(pendingId, model.getUserId())) {
                if (TextUtils.equals(pendingId, getLPSDKContext().getCurrentUser().getUserId())) {
                    for (String otherId : pendingTutorIds) {
                        if (!TextUtils.equals(otherId, pendingId)) {
                            cancelTutorApply(otherId);
                        }
                    }
                    continue;
                }
                disagreeTutorApply(pendingId);
            }
        }
    }

    /**
     * Applies the same rule as cancelTutorsOfUser, but takes the leaving id from the user inside
     * the active-user-removed event.
     */
    private void cancelTutorsOfRoomUser(LPResRoomUserInModel model) throws Exception {
        for (String pendingId : pendingTutorIds) {
            if (TextUtils.equals(pendingId, model.getUser().getUserId())) {
                if (TextUtils.equals(pendingId, getLPSDKContext().getCurrentUser().getUserId())) {
                    for (String otherId : pendingTutorIds) {
                        if (!TextUtils.equals(otherId, pendingId)) {
                            cancelTutorApply(otherId);
                        }
                    }
                    continue;
                }
                disagreeTutorApply(pendingId);
            }
        }
    }

    /**
     * The contains guard stops a session that a group snapshot already delivered from being added
     * a second time.
     */
    private void onTutorStarted(LPStudyRoomTutorModel model) throws Exception {
        if (!currentTutorGroup.contains(model)) {
            currentTutorGroup.add(model);
        }
        if (null != tutorStartSubject) {
            tutorStartSubject.onNext(model);
        }
    }

    /**
     * Both sides are cleared because the application is settled either way. Disposing the
     * countdown stops a later tick from sending a cancel or reporting a timeout after the answer
     * has arrived.
     */
    private void onTutorApplyResult(LPStudyRoomTutorModel model) throws Exception {
        pendingTutorIds.remove(model.from);
        pendingTutorIds.remove(model.to);
        RxUtils.dispose(countDownHandle);
        if (null != tutorApplyResponseSubject) {
            tutorApplyResponseSubject.onNext(model);
        }
    }

    /**
     * Both ids are recorded so that the user-leave streams and agreeTutorApply can find this
     * application later.
     */
    private void onTutorApply(LPStudyRoomTutorModel model) throws Exception {
        pendingTutorIds.add(model.from);
        pendingTutorIds.add(model.to);
        if (null != stuTutorApplySubject) {
            stuTutorApplySubject.onNext(model);
        }
    }

    /**
     * Relies on the model's equals to find the same session that onTutorStarted or a group update
     * added.
     */
    private void onTutorEnd(LPStudyRoomTutorModel model) throws Exception {
        currentTutorGroup.remove(model);
        if (null != tutorEndSubject) {
            tutorEndSubject.onNext(model);
        }
    }

    /**
     * The list replaces the local copy in full, and the same list instance is passed to
     * tutorGroupSubject.
     */
    private void onTutorGroupUpdated(List<LPStudyRoomTutorModel> list) throws Exception {
        currentTutorGroup.clear();
        currentTutorGroup.addAll(list);
        if (null != tutorGroupSubject) {
            tutorGroupSubject.setParameter(list);
        }
    }


    /**
     * 是否启用讨论模式
     */
    @Override
    public boolean enableDiscussMode() {
        // The room flag must equal 1, and the room must also count as a study room.
        return isStudyRoom() && getLPSDKContext().getRoomInfo().enableSelfStudyDiscuss == 1;
    }

    /**
     * 是否启用单聊
     */
    @Override
    public boolean enableSingleTutor() {
        // Gates every tutor request and every incoming tutor stream; it is read from the partner
        // config, not from the room info.
        return isStudyRoom() && getLPSDKContext().getPartnerConfig().selfStudyTeachQuickly == 1;
    }

    /**
     * 是否启用辅导模式
     */
    @Override
    public boolean enableTutorMode() {
        return isStudyRoom() && getLPSDKContext().getRoomInfo().enableSelfStudyTutor == 1;
    }

    /**
     * 是否从外部单聊进入
     */
    @Override
    public boolean isFromTutorOutside() {
        // Unlike the other checks, this one is not gated on isStudyRoom and returns the room-info
        // flag as is.
        return getLPSDKContext().getRoomInfo().fromSelfStudyTeachOutside;
    }

    /**
     * 判断是否开启了外部单聊
     */
    @Override
    public boolean enableTutorOutside() {
        // True only when it is a study room, the partner config allows outside tutoring and the
        // room has a coach assistant.
        return isStudyRoom()
                && getLPSDKContext().getPartnerConfig().selfStudyTeachOutside
                && getLPSDKContext().getRoomInfo().haveCoachAssistant;
    }

    @Override
    public Observable<LPStudyRoomNote> getObservableOfStudyRoomNote() {
        // The web request does not depend on isStudyRoom; the filter only drops the note
        // afterwards when the room is not a study room.
        return getLPSDKContext().getWebServer().getStudyRoomNote(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getRoomToken())
                .filter(this::isStudyRoomNote);
    }

    /**
     * 当前房间是否是课中自学制房间
     */
    @Override
    public boolean isStudyRoom() {
        // A study room needs classSubType equal to 1 and any template other than one-on-one.
        return getLPSDKContext().getRoomInfo().classSubType == 1 &&
                getLPSDKContext().getRoomInfo().templateType != LPConstants.SmallClassTemplateType.ONEONONE;
    }

    /**
     * 课中自学辅导模式切换监听
     */
    @Override
    public Observable<LPConstants.StudyRoomMode> getObservableOfStudyRoomSwitch() {
        return getLPSDKContext().getGlobalVM().getSubjectOfStudyRoomSwitch().filter(this::isStudyRoomSwitchable);
    }

    @Override
    public Observable<LPStudyReEnterInfo> getObservableOfReEnterInfo() {
        // The second argument is true only when the current user's type is Teacher.
        return getLPSDKContext().getWebServer().getStudyReEnterInfo(getLPSDKContext().getRoomInfo().roomId,
                getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher)
                .filter(this::isStudyRoomReEnter);
    }

    @Override
    public Observable<LPStudyRoomHangUp> getObservableOfHangUp() {
        // Hang-up payloads are parsed from the JSON data only while the room is a study room.
        return getLPSDKContext().getRoomServer().getObservableOfStudyHangUp()
                .filter(this::isStudyRoomJson)
                .map(lpJsonModel -> LPJsonUtils.parseJsonObject(lpJsonModel.data, LPStudyRoomHangUp.class));
    }

    @Override
    public Observable<Boolean> getObservableOfSubmitQuestion(List<String> questionUrls, String note, List<String> audioesUrls) {
        // Sends the current user's name and number together with the room id string and the token.
        return getLPSDKContext().getWebServer().submitStudyRoomQuestion(getRoomIdString(), getRoomToken(),
                getLPSDKContext().getCurrentUser().name, getLPSDKContext().getCurrentUser().number, questionUrls, note, audioesUrls);
    }

    @Override
    public Observable<LPStudyRoomQuestionModel> getObservableOfQuestionNotAnswer() {
        return getLPSDKContext().getWebServer().getStudyRoomQuestion(getRoomIdString(), getRoomToken(), getLPSDKContext().getCurrentUser().number);
    }

    @Override
    public Observable<List<LPStudyRoomQuestionModel>> getObservableOfQuestionAndAnswerList() {
        return getLPSDKContext().getWebServer().getStudyRoomQuestions(getRoomIdString(), getRoomToken(), getLPSDKContext().getCurrentUser().number);
    }

    @Override
    public Observable<Boolean> getObservableOfRecallQuestion() {
        // Recalling a question calls removeStudent with the current user's number.
        return getLPSDKContext().getWebServer().removeStudent(getRoomIdString(), getRoomToken(), getLPSDKContext().getCurrentUser().number);
    }

    @Override
    public void requestTutorApply(String to, int maxWaitTime, OnCountDownListener listener) {
        // When tutoring is off, nothing is sent and the listener is told right away through
        // onTimeOut.
        if (!enableSingleTutor()) {
            if (null != listener) {
                listener.onTimeOut();
            }
            return;
        }
        getLPSDKContext().getRoomServer().requestTutorApply(getLPSDKContext().getCurrentUser().userId, to);
        RxUtils.dispose(countDownHandle);
        // The interval fires at once and then every second, and take keeps maxWaitTime + 1 ticks.
        // Example: with maxWaitTime 30 the ticks run 0 to 30, and tick 30 triggers the timeout
        // path in onTutorApplyCountDown.
        countDownHandle = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(maxWaitTime + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTutorApplyCountDown(listener, maxWaitTime, to, aLong), throwable -> onTutorApplyError(to, listener, throwable));
    }

    @Override
    public void cancelTutorApply(String to) {
        if (!enableSingleTutor()) {
            return;
        }
        RxUtils.dispose(countDownHandle);
        getLPSDKContext().getRoomServer().requestTutorApplyResult(getLPSDKContext().getCurrentUser().userId, to, false);
    }

    @Override
    public void agreeTutorApply(String to) {
        if (!enableSingleTutor()) {
            return;
        }
        // Acts only if to was pending; otherwise remove returns false and nothing is sent. It
        // removes the current user, sends a positive result and a start request, then declines
        // every id still pending. Accepting one application therefore turns down all the others.
        if (pendingTutorIds.remove(to)) {
            pendingTutorIds.remove(getLPSDKContext().getCurrentUser().userId);
            getLPSDKContext().getRoomServer().requestTutorApplyResult(getLPSDKContext().getCurrentUser().userId, to, true);
            getLPSDKContext().getRoomServer().requestTutorStart(getLPSDKContext().getCurrentUser().userId, to);

            for (String pendingId : pendingTutorIds) {
                disagreeTutorApply(pendingId);
            }
        }
    }


    /**
     * The listener receives every tick from 0 up to maxWaitTime. On the last tick the countdown is
     * disposed, a cancel is sent and onTimeOut is called.
     */
    private void onTutorApplyCountDown(OnCountDownListener listener, int maxWaitTime, String to, Long aLong) throws Exception {
        if (listener != null) {
            listener.onTimeCountDown(aLong.intValue(), maxWaitTime);
        }
        if (aLong == maxWaitTime) {
            RxUtils.dispose(countDownHandle);
            cancelTutorApply(to);
            if (null != listener) {
                listener.onTimeOut();
            }
        }
    }


    /**
     * An error in the interval stream is handled like a timeout: the countdown stops, a cancel is
     * sent and the listener gets onTimeOut.
     */
    private void onTutorApplyError(String to, OnCountDownListener listener, Throwable throwable) throws Exception {
        RxUtils.dispose(countDownHandle);
        cancelTutorApply(to);
        if (null != listener) {
            listener.onTimeOut();
        }
    }

    @Override
    public void requestTutorEnd(String from) {
        if (!enableSingleTutor()) {
            return;
        }
        // Sends only the from id; the session leaves currentTutorGroup when the end event arrives.
        getLPSDKContext().getRoomServer().requestTutorEnd(from);
    }

    @Override
    public void disagreeTutorApply(String to) {
        if (!enableSingleTutor()) {
            return;
        }
        // Sends a negative result without touching pendingTutorIds; the echoed result clears both
        // ids.
        getLPSDKContext().getRoomServer().requestTutorApplyResult(getLPSDKContext().getCurrentUser().userId, to, false);
    }

    @Override
    public void requestTutorGroup() {
        if (!enableSingleTutor()) {
            return;
        }
        // The server answers through the group stream, which updates currentTutorGroup and
        // tutorGroupSubject.
        getLPSDKContext().getRoomServer().requestTutorGroup();
    }

    @Override
    public Observable<LPStudyRoomTutorModel> getObservableOfStuTutorApply() {
        // These subjects are returned directly, so subscribers share them and receive onComplete
        // when destroy runs.
        return stuTutorApplySubject;
    }

    @Override
    public Observable<LPStudyRoomTutorModel> getObservableOfTutorApplyResponse() {
        return tutorApplyResponseSubject;
    }

    @Override
    public Observable<LPStudyRoomTutorModel> getObservableOfStudyRoomTutorStart() {
        return tutorStartSubject;
    }

    @Override
    public Observable<LPStudyRoomTutorAnswerModel> getObservableOfTutorAnswer() {
        // Answers pass only while enableTutorOutside holds, and this is checked for each item.
        return getLPSDKContext().getGlobalVM().getSubjectOfTutorAnswer().filter(this::isTutorOutsideAnswer);
    }

    @Override
    public Observable<LPStudyRoomTutorModel> getObservableOfStudyRoomTutorEnd() {
        return tutorEndSubject;
    }

    @Override
    public Observable<List<LPStudyRoomTutorModel>> getObservableOfStudyRoomTutorGroup() {
        // Each call builds a new observable, so each caller gets its own subscription to the
        // parameter changes.
        return tutorGroupSubject.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public List<LPStudyRoomTutorModel> getStudyRoomCurrentTutorGroup() {
        // Returns the live list itself, not a copy.
        return currentTutorGroup;
    }

    @Override
    public List<LPStudyUserStatus> getTimeRankList() {
        // Reads the subject's current value directly, without the isStudyRoom filter that
        // getObservableOfTimeRank applies.
        return getLPSDKContext().getGlobalVM().getSubjectOfStudyTimeRankList().getValue();
    }

    @Override
    public Observable<List<LPStudyUserStatus>> getObservableOfTimeRank() {
        return getLPSDKContext().getGlobalVM().getSubjectOfStudyTimeRankList().filter(this::isStudyRoomGroup);
    }

    @Override
    public void requestTimeRank() {
        if (!isStudyRoom()) {
            return;
        }
        // The rank list comes back through the global view model's time-rank subject.
        getLPSDKContext().getRoomServer().requestStudyTimeRank();
    }

    @Override
    public Observable<List<LPStudyUserStatus>> getObservableOfActiveUserStatus() {
        return getLPSDKContext().getGlobalVM().getSubjectOfStudyActiveUserStatus().filter(this::isStudyRoomList);
    }

    @Override
    public void requestActiveUserStatus() {
        if (!isStudyRoom()) {
            return;
        }
        getLPSDKContext().getRoomServer().requestStudyActiveUserStatus();
    }

    @Override
    public Observable<Boolean> getObservableOfTutorClose() {
        // Events without close_reason are dropped; a value of 0 becomes false and any other
        // integer becomes true.
        return getLPSDKContext().getRoomServer().getObservableOfStudyRoomTutorClose()
                .filter(lpJsonModel -> lpJsonModel.data.has("close_reason"))
                .map(lpJsonModel -> lpJsonModel.data.get("close_reason").getAsInt())
                .map(integer -> integer != 0);
    }

    @Override
    public void switchStudyRoomMode(LPConstants.StudyRoomMode mode) {
        if (!isStudyRoom()) {
            return;
        }
        // Only a teacher or assistant may switch modes; anyone else triggers a permission-denied
        // error through the room error listener, and no request is sent.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestStudyRoomChange(mode);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY,
                    getLPSDKContext().getContext().getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }


    @Override
    public void requestHangUp(boolean open, String url) {
        if (!isStudyRoom()) {
            return;
        }
        // Passes both arguments to the room server only when the room is a study room.
        getLPSDKContext().getRoomServer().requestHangUp(open, url);
    }

    @Override
    public LPConstants.StudyRoomMode getStudyRoomMode() {
        if (isStudyRoom()) {
            // A switch subject with no value yet yields null, which maps to None, so callers never
            // get null.
            LPConstants.StudyRoomMode mode = getLPSDKContext().getGlobalVM().getSubjectOfStudyRoomSwitch().getValue();
            return mode == null ? LPConstants.StudyRoomMode.None : mode;
        } else {
            return LPConstants.StudyRoomMode.None;
        }
    }


    /**
     * The remaining private predicates also ignore their argument and re-check the room or config
     * condition for each item.
     */
    private boolean isTutorOutsideAnswer(LPStudyRoomTutorAnswerModel model) throws Exception {
        return enableTutorOutside();
    }

    private boolean isStudyRoomNote(LPStudyRoomNote note) throws Exception {
        return isStudyRoom();
    }

    private boolean isStudyRoomList(List<LPStudyUserStatus> list) throws Exception {
        return isStudyRoom();
    }

    private boolean isStudyRoomGroup(List<LPStudyUserStatus> list) throws Exception {
        return isStudyRoom();
    }

    private boolean isStudyRoomJson(LPJsonModel lpJsonModel) throws Exception {
        return isStudyRoom();
    }

    private boolean isStudyRoomReEnter(LPStudyReEnterInfo lpStudyReEnterInfo) throws Exception {
        return isStudyRoom();
    }

    private boolean isStudyRoomSwitchable(LPConstants.StudyRoomMode mode) throws Exception {
        return isStudyRoom();
    }

    @Override
    public void destroy() {
        // The base class is destroyed first; then the countdown is stopped and the state cleared.
        // Completing the subjects ends every subscriber's stream, and the subjects cannot emit
        // again afterwards.
        super.destroy();
        RxUtils.dispose(countDownHandle);
        pendingTutorIds.clear();
        currentTutorGroup.clear();
        tutorApplyResponseSubject.onComplete();
        stuTutorApplySubject.onComplete();
        tutorStartSubject.onComplete();
        tutorEndSubject.onComplete();
    }

    /**
     * The room id is converted to a string for the web-server calls that take it that way.
     */
    public final String getRoomIdString() {
        return String.valueOf(getLPSDKContext().getRoomInfo().roomId);
    }

    public final String getRoomToken() {
        return getLPSDKContext().getRoomToken();
    }
}
