/*
 * Declares media view-model operations. It broadcasts cloud video status, playback time and speed
 * for a user, reads and updates player view settings, and requests the end of a student's extra
 * stream. It also controls student screen sharing and external cameras. Broadcasts return an
 * LPError, and changes arrive through Observables or ReplaySubjects of user-id lists.
 */
package com.baijiayun.livecore.viewmodels;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;


import java.util.List;


/**
 * 媒体相关数据的ViewModel
 */

public interface LPMediaVM {

    void setKeepAlive(boolean keepAlive);

    /**
     * The three cloud-video broadcasts each take the target user_id and return an LPError. Status,
     * time in whole units as an int, and speed as a float scale are sent separately.
     */
    LPError sendBroadcastOfCloudVideoStatus(String user_id, LPConstants.LPCloudVideoStatus status);

    LPError sendBroadcastOfCloudVideoTime(String user_id, int currentTime);

    LPError sendBroadcastOfCloudVideoSpeed(String user_id, float scale);

    Observable<IMediaModel> getObservableOfCloudVideo();

    /**
     * 观察者预/播放效果信息数据变化
     *
     * @return 预/播放效果信息变化
     */
    Observable<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate();

    /**
     * 获取预/播放效果信息
     *
     * @return 预/播放效果信息
     */
    LPPlayerViewUpdateModel getPlayerViewUpdate();

    /**
     * 设置预/播放效果信息
     *
     * @param viewUpdate 预/播放效果信息
     */
    void requestPlayerViewUpdate(LPPlayerViewUpdateModel viewUpdate);

    /**
     * 观察者学生音视频中断请求
     */
    Observable<String> getObservableOfTerminateExtraStream();

    /**
     * 发送学生音视频中断请求
     *
     * @param mediaSourceType 音视频类型
     * @return LPError
     */
    LPError sendBroadcastOfTerminateExtraStream(LPConstants.MediaSourceType mediaSourceType);

    /**
     * Being ReplaySubjects, these replay earlier id lists to each new subscriber. The screen-share
     * list can also be read directly through getStudentScreenShareList.
     */
    ReplaySubject<List<String>> getPublishSubjectOfStudentScreenShare();

    ReplaySubject<List<String>> getPublishSubjectOfStudentExtCamera();

    /**
     * toOpen turns screen sharing on or off for the given user, and the external-camera request
     * below takes the same flag-and-user arguments.
     */
    void requestStudentScreenShareChange(boolean toOpen, IUserModel user);

    void requestStudentExtCameraChange(boolean open, IUserModel user);

    List<String> getStudentScreenShareList();
}
