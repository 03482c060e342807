/*
 * Declares the view model for the speaking queue: who is on stage, speak and mic applications and
 * their approval, stage invitations, presenter changes, drawing authority, mirror modes,
 * phone-as-camera streams and mixed-stream layouts. Commands are mostly void request methods,
 * current state comes from getters, and changes arrive on RxJava Observables. Three members return
 * PublishSubject rather than Observable. A Subject is also an Observer, so anyone holding one can
 * push items as well as receive them.
 */
package com.baijiayun.livecore.viewmodels;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;


import java.util.List;
import java.util.Set;


public interface SpeakQueueVM {
    void start();

    void destroy();

    /**
     * Exposes the subject itself, so calling onNext on it reaches every subscriber of media
     * publish events.
     */
    PublishSubject<IMediaModel> getObservableOfMediaPublish();

    Observable<IMediaModel> getObservableOfMediaDeny();

    Observable<IMediaControlModel> getObservableOfMediaControl();

    Observable<IMediaControlModel> getObservableOfSpeakResponse();

    List<IMediaModel> getSpeakQueueList();

    List<IUserModel> getApplyList();

    Observable<IMediaModel> getObservableOfSpeakApply();

    Observable<IMediaModel> getObservableOfSpeakApplyDeny();

    Observable<IMediaControlModel> getObservableOfSpeakApplyResResult();

    void requestMicApply();

    Observable<Boolean> getObservableOfMicApply();

    /**
     * Unlike most commands here, it returns a boolean. The signature does not say what a false
     * result means.
     */
    boolean controlRemoteUser(String userNumber, boolean isCameraOpen, boolean isMicOpen);

    boolean requestSpeakApply();

    /**
     * Overload of requestSpeakApply that returns nothing and takes a countdown listener instead.
     * The no-argument form above returns a boolean.
     */
    void requestSpeakApply(OnSpeakApplyCountDownListener onSpeakApplyCountDownListener);

    void requestSwitchPresenter(String id);

    Observable<String> getObservableOfPresenterChange();

    void closeOtherSpeak(String userId);

    void cancelSpeakApply();

    Observable<Boolean> getPublishSubjectOfDrawingAuth();

    Observable<Boolean> getPublishSubjectOfStudentDrawingAuth();

    void agreeSpeakApply(String id);

    void disagreeSpeakApply(String id);

    /**
     * Takes both authAll and a userId, and the signature alone does not say how they combine when
     * authAll is true. The result is an LPError returned at call time.
     */
    LPError requestStudentDrawingAuthChange(boolean authAll, String userId);

    boolean getDrawingAuth();

    Set<String> getStudentsDrawingAuthSet();

    Observable<String> getObservableOfAsCameraUrl(int delegateType);

    Observable<Boolean> getObservableOfEnableWarmingUpVideo();

    Observable<Boolean> getObservableOfStopAsCamera();

    List<IMediaModel> getActiveUserList();

    Observable<List<IMediaModel>> getObservableOfActiveUsers();

    /**
     * Horizontal and vertical mirror settings are kept as two separate sets of String keys.
     * requestMirrorModeSwitch takes both flags for one user in a single call.
     */
    Set<String> getHorizontalMirrorModeSet();

    Set<String> getVerticalMirrorModeSet();

    Observable<LPMirrorModeModel> getObservableOfMirrorMode();

    Observable<BJYRtcCommon.VideoMirrorMode> getObservableOfMySelfMirrorMode();

    void requestMirrorModeAllSwitch(boolean isHorizontalOpen, boolean isVerticalOpen);

    /**
     * Takes both a user id and a peer id for the target, so callers must supply both.
     */
    void requestMirrorModeSwitch(String targetUserId, String peerId, boolean isHorizontalOpen, boolean isVerticalOpen);

    boolean enableAsCamera();

    boolean enableWarmingUpVideo();

    boolean enableAttachPhoneCamera();

    boolean hasAsCameraUser();

    void stopAsCameraUser();

    /**
     * 是否老师
     *
     * @param user 用户
     * @return 布尔值
     */
    boolean isPresenterUser(IUserModel user);

    String getPresenter();

    void requestMixScreenChange(boolean isShowOtherUser);

    Observable<Boolean> getObservableOfMixScreenShowOtherUser();

    boolean isMixScreenShowOtherUser();

    boolean isMixStreamClass();

    boolean isSupportMixStreaming();

    void setMixModeOn(boolean mixModeOn);

    boolean isMixModeOn();

    IMediaModel getMixedStreamingModel();

    Observable<String> getObservableOfMixTemplateChange();

    void requestMixTemplate(String template, String leftId,
                            LPUserModel presenter, String mixStreamName);

    String getMixTemplate();

    /**
     * Like getObservableOfMediaPublish, these two hand out PublishSubjects that callers can also
     * emit into.
     */
    PublishSubject<IMediaModel> getObservableOfMixModeMediaPublish();

    PublishSubject<IUserModel> getObservableOfMixModePresenterChange();

    boolean isSpeakersFull();

    IMediaModel getAsCameraModel();

    /**
     * 邀请学生需要先调用此接口，发起邀请之后，在eventBus 接收 LPSpeakInviteConfirmModel 对象之后，
     * 再调用sendSpeakInvite(int speakQueueId)
     */
    boolean sendSpeakInviteReq(String number, boolean isDelegate);

    /**
     * 邀请 用户上台
     * eventBus监听 对应的回调 LPSpeakInviteConfirmModel
     * 如果确认上台之后，对应的 mediaId 会返回前，会收到 rtc mediaInfo 之后，才能更新前端UI
     *
     * @param mediaId speakId
     */
    void sendSpeakInvite(int mediaId);

    /**
     * 监听 LPSpeakInviteModel
     *
     * @return LPSpeakInviteModel 上台邀请
     */
    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();

    /**
     * 接收 LPSpeakInviteConfirmModel
     *
     * @return LPSpeakInviteConfirmModel 学生是否确认上台
     */
    Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes();

    Observable<Boolean> getObservableOfWebrtcMode();

    boolean isReplacedUser();

    IUserModel getReplacedUser();
}
