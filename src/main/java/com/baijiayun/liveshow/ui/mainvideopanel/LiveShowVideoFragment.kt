/*
 * Runs the live-show video wall: it keeps an ordered list of VideoContainer views, one per shown
 * stream, and rebuilds the VideoLayer from that list after every change. Once actionNavigateToMain
 * emits true, initSuccess subscribes to class-start state and to the speak-queue streams for
 * active users, publishes, speak answers and media control. Each event goes through
 * notifyRemoteVideo for remote streams, or through startLocalVideo and stopLocalVideo for the
 * local one; all of these edit videoList and then call layoutVideoView. Local capture starts only
 * after a Bluetooth check and separate camera and microphone permission requests. Pause stops
 * local capture, and resume restarts it if video was attached.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.Manifest
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Observer
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.livecore.models.imodels.IMediaControlModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory
import com.baijiayun.liveuibase.utils.getBluetoothObservable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from
import java.util.concurrent.TimeUnit

class LiveShowVideoFragment : BasePadFragment() {

    /**
     * Set in onPause from the local container's attached-video state, read once in onResume and
     * then cleared.
     */
    private var shouldAttachVideoOnResume = false
    /**
     * Holds the presenter-change subscription so that observePresenterChange subscribes again only
     * when there is none yet or it has been disposed.
     */
    private var presenterChangeDisposable: Disposable? = null
    /**
     * Lazy so that one instance is both registered with observeForever and later removed;
     * removeObserver only matches that same object. False or null values are ignored.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
            }
        }
    }

    /**
     * After sortVideoView, a container's index here is also its child index in the VideoLayer.
     */
    private val videoList = mutableListOf<VideoContainer>()

    companion object {
        fun newInstance(): LiveShowVideoFragment {
            return LiveShowVideoFragment()
        }
    }

    /**
     * Matches by the user id of each container's media model and returns the first hit. A
     * container whose mediaModel or user is null never matches.
     */
    private fun findVideoContainer(userId: String): VideoContainer? {
        if (videoList.isEmpty()) return null
        videoList.forEach {
            if (userId == it.mediaModel?.user?.userId) {
                return it
            }
        }
        return null
    }

    /**
     * Returns the first container that reports isLocalVideo.
     */
    private fun getLocalVideo(): VideoContainer? {
        videoList.forEach {
            if (it.isLocalVideo()) {
                return it
            }
        }
        return null
    }

    private fun initSuccess() {
        // Only a teacher starts local video automatically when class starts. When class is not
        // started, every user's local video is stopped, and stopLocalVideo also resets speakStatus
        // to 0.
        routerViewModel.isClassStarted.observe(this, Observer {
            if (it == true) {
                if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
                    startLocalVideo()
                }
            } else {
                stopLocalVideo()
            }
        })
        // Before the list is shown, the current user's isVideoOn and isAudioOn are reset and then
        // overridden by the user's own entry in the list, if there is one.
        routerViewModel.liveRoom.speakQueueVM.observableOfActiveUsers
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    requestMixTemplateWhenPresenter(
                        routerViewModel.liveRoom.presenterUser?.userId
                    )
                }
                .map {
                    // With no own entry, a teacher gets both flags true and a student gets both
                    // false.
                    routerViewModel.isVideoOn = routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                    routerViewModel.isAudioOn = routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                    //同步下当前连麦人员的状态
                    for (mediaModel in it) {
                        if (mediaModel.user != null && mediaModel.user.userId == routerViewModel.liveRoom.currentUser.userId) {
                            routerViewModel.isVideoOn = mediaModel.isVideoOn
                            routerViewModel.isAudioOn = mediaModel.isAudioOn
                            break
                        }
                    }
                    return@map it
                }
                .`as`(autoDisposable<List<IMediaModel>>(from(this, ON_DESTROY)))
                .subscribe { mediaModels ->
                    observePresenterChange()
                    // Publishes whether a teacher is in the room, together with that teacher.
                    if (routerViewModel.liveRoom.teacherUser != null) {
                        routerViewModel.teacherIn.value = Pair(true, routerViewModel.liveRoom.teacherUser)
                    } else {
                        routerViewModel.teacherIn.value = Pair(false, null)
                    }
                    // notifyRemoteVideo relays out on each call, so a list of N models causes N
                    // layouts.
                    mediaModels.forEach {
                        notifyRemoteVideo(it)
                    }
                }
        // The emitted model is ignored. The room's mixedStreamingModel is shown instead, and only
        // while mix mode is on.
        routerViewModel.liveRoom.speakQueueVM.observableOfMixModeMediaPublish
                .filter { routerViewModel.liveRoom.speakQueueVM.isMixModeOn }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(autoDisposable<IMediaModel>(from(this, ON_DESTROY)))
                .subscribe { notifyRemoteVideo(routerViewModel.liveRoom.speakQueueVM.mixedStreamingModel) }
        routerViewModel.liveRoom.speakQueueVM.observableOfMediaPublish
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(autoDisposable<IMediaModel>(from(this, ON_DESTROY)))
                .subscribe { notifyRemoteVideo(it) }

        routerViewModel.liveRoom.speakQueueVM.observableOfSpeakResponse
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(autoDisposable<IMediaControlModel>(from(this, ON_DESTROY)))
                .subscribe {
                    // Only answers to the current user's pending application (speakStatus 1; not her own
                    // withdrawal) change its speak state: 2 on agree, 0 on refuse. The teacher button
                    // refreshes for every answer.
                    if (it.user.userId == routerViewModel.liveRoom.currentUser.userId && routerViewModel.speakStatus.value == 1) {
                        if (it.isApplyAgreed) {
                            routerViewModel.speakMessage.value = contextReference.getString(R.string.bjy_show_speak_apply_speaking)
                            routerViewModel.speakStatus.value = 2
                            startLocalVideo()
                        } else {
                            routerViewModel.speakMessage.value = contextReference.getString(R.string.bjy_show_speak_apply_refuse)
                            routerViewModel.speakStatus.value = 0
                        }
                    }
                    routerViewModel.updateTeacherSpeakButton.value = Unit

                }

        // Only control messages for the current user are handled. Both tracks off removes local
        // video entirely. Otherwise the off track is detached, and startLocalVideo starts each
        // track only when its flag is on.
        routerViewModel.liveRoom.speakQueueVM.observableOfMediaControl
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(autoDisposable<IMediaControlModel>(from(this, ON_DESTROY)))
                .subscribe {
                    if (it.user.userId == routerViewModel.liveRoom.currentUser.userId) {
                        routerViewModel.isVideoOn = it.isVideoOn
                        routerViewModel.isAudioOn = it.isAudioOn
                        if (!it.isAudioOn && !it.isVideoOn) {
                            stopLocalVideo()
                        } else {
                            //因为存在 视频开但音频关的情况。所以这里分开判断
                            val recorder = routerViewModel.liveRoom.recorder
                            if (!routerViewModel.isVideoOn) {
                                recorder.detachVideo()
                            }
                            if (!routerViewModel.isAudioOn) {
                                recorder.detachAudio()
                            }
                            startLocalVideo()
                        }
                        // Tells other views that the camera and microphone flags changed.
                        routerViewModel.settingCameraAndMicStatus.value = Unit
                    }
                }
        // A null value is ignored; true starts local video and false stops it.
        routerViewModel.notifyLocalVideoChanged.observe(this, Observer {
            it?.let {
                if (it) {
                    startLocalVideo()
                } else {
                    stopLocalVideo()
                }
            }
        })
    }

    /**
     * Sorts first so that the list order becomes the child order, then removes and re-adds every
     * view. User names show only with two or more containers: one container hides its name, two
     * show both.
     */
    private fun layoutVideoView() {
        sortVideoView()
        view!!.findViewById<VideoLayer>(R.id.videoLayer).removeAllViews()
        if (videoList.isEmpty()) {
            // An empty list only raises the no-video flag and adds no views.
            routerViewModel.liveShowNoVideoLivedata.value = true
            return
        }
        routerViewModel.liveShowNoVideoLivedata.value = false

        for (v in 0 until videoList.size) {
            view!!.findViewById<VideoLayer>(R.id.videoLayer).addView(videoList[v], v)
            videoList[v].showUserName(videoList.size >= 2)
        }

    }

    private fun notifyRemoteVideo(model: IMediaModel) {
        // In mix mode only the mixed stream, mediaId "-1" with video on, earns a container.
        // Otherwise any of audio, video, keep-alive or presenter status is enough.
        val successAddLive = if (routerViewModel.liveRoom.speakQueueVM.isMixModeOn) {
            "-1" == model.mediaId && model.isVideoOn
        } else {
            model.isAudioOn || model.isVideoOn || model.isKeepAlive || routerViewModel.liveRoom.speakQueueVM.isPresenterUser(model.user)
        }

        val userId = model.user.userId
        val videoContainer = findVideoContainer(userId)
        if (videoContainer == null) {
            if (successAddLive) {
                val container = VideoContainer(contextReference, routerViewModel)
                container.setMediaModelAndPlay(model)
                videoList.add(container)
            } else if (routerViewModel.liveRoom.speakQueueVM.isMixModeOn && "-1" == model.mediaId) {
                routerViewModel.liveRoom.player.playAVClose(model.mediaId)
                if (model.isAudioOn) {
                    routerViewModel.liveRoom.player.playAudio(model.mediaId)
                }
            }
        } else {
            // An existing container always receives the new model first. If the stream no longer
            // qualifies, it is only dropped from the list, and its view goes away at the next
            // removeAllViews in layoutVideoView.
            videoContainer.setMediaModelAndPlay(model)
            if (!successAddLive) {
                videoList.remove(videoContainer)
            }
        }
        // Relays out and refreshes the teacher button on every call, even when the list did not
        // change.
        layoutVideoView()
        routerViewModel.updateTeacherSpeakButton.value = Unit
    }


    /**
     * Called on every active-users emission; the guard keeps it to one live subscription.
     * throttleLast passes only the latest presenter id in each 500 ms window.
     */
    private fun observePresenterChange() {
        if (presenterChangeDisposable?.isDisposed == false) return
        presenterChangeDisposable = routerViewModel.liveRoom.speakQueueVM.observableOfPresenterChange
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    requestMixTemplateWhenPresenter(it)
                }
                .`as`(autoDisposable<String>(scopeProvider))
                .subscribe { presenterUserId ->
                    videoList.iterator().let {
                        while (it.hasNext()) {
                            if (!it.next().isKeepAlive()) {
                                it.remove()
                            }
                        }
                    }
                    // A current user who becomes presenter with both tracks off has both switched
                    // on and local video started, which lays out after permissions. Any other case
                    // just relays out.
                    if (routerViewModel.liveRoom.currentUser.userId == presenterUserId && !routerViewModel.isVideoOn && !routerViewModel.isAudioOn) {
                        //自己被设为主讲人时。自动开启音视频
                        routerViewModel.isVideoOn = true
                        routerViewModel.isAudioOn = true
                        startLocalVideo()
                        routerViewModel.settingCameraAndMicStatus.value = Unit
                    } else {
                        layoutVideoView()
                    }
                }
    }

    private fun requestMixTemplateWhenPresenter(presenterUserId: String?) {
        val liveRoom = routerViewModel.liveRoom
        // Only the presenter requests a mix template, passing its own id for both id arguments and
        // the partner's default template.
        if (liveRoom.currentUser.userId == presenterUserId) {
            liveRoom.speakQueueVM
                    .requestMixTemplate(presenterUserId, presenterUserId, liveRoom.currentUser as LPUserModel,
                            liveRoom.partnerConfig.liveDefaultMixTemplate)
        }
    }

    /**
     * 顺序：
     * 主讲人
     * 老师
     * 本人
     * 其他人
     */
    private fun sortVideoView() {
        // Example without a presenter: [A, T(teacher), S(self)] becomes [T, A, S] after the
        // teacher move, then [T, S, A] after self goes to index 1. If other user A is presenter, A
        // then moves to 0, giving [A, T, S].
        var teacher: VideoContainer? = null
        var presenter: VideoContainer? = null
        var self: VideoContainer? = null

        videoList.forEach {
            if (it.isLocalVideo()) {
                self = it
            } else {
                if (routerViewModel.liveRoom.teacherUser?.userId ?: "" == it.mediaModel?.user?.userId ?: "") {
                    teacher = it
                }
            }
            // The local container counts as presenter only when the current user is presenter.
            // return@forEach moves on to the next element and does not end the loop.
            val presenterUser = routerViewModel.liveRoom.presenterUser
            if (presenterUser != null) {
                if (it.isLocalVideo()) {
                    if (presenterUser.userId == routerViewModel.liveRoom.currentUser.userId) {
                        presenter = it
                        return@forEach
                    }
                } else {
                    if (it.mediaModel?.user?.userId == presenterUser.userId) {
                        presenter = it
                    }
                }
            }
        }


        // The moves run in this order so that each later insert at index 0 outranks the earlier
        // ones: teacher first, then self, then presenter.
        if (teacher != null) {
            videoList.remove(teacher!!)
            videoList.add(0, teacher!!)
        }
        if (self != null) {
            videoList.remove(self!!)
            // Self sits right behind the teacher unless self is the presenter, in which case it
            // goes to the front.
            if (teacher != null && self != presenter) {
                videoList.add(1, self!!)
            } else
                videoList.add(0, self!!)
        }
        // A presenter who is also the teacher or self is already in place.
        if (presenter != null && (presenter!! != teacher && presenter!! != self)) {
            videoList.remove(presenter!!)
            videoList.add(0, presenter!!)
        }
    }

    /**
     * Does nothing without a context or before class starts. The local container is added before
     * the permission results, so it stays in videoList even if both permissions are then denied.
     */
    private fun startLocalVideo() {
        context?.let { context ->
            if (!routerViewModel.liveRoom.isClassStarted) {
                return
            }
            if (getLocalVideo() == null) {
                val container = VideoContainer(contextReference, routerViewModel)
                videoList.add(container)
            }
            //请求摄像头和麦克风权限，打开本地音视频
            getBluetoothObservable(activity, routerViewModel.liveRoom.roomInfo.webRTCType)
                    .flatMap {
                        AppPermissions.newPermissions(activity)
                                .request(
                                        PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.CAMERA),
                                        Manifest.permission.CAMERA)
                    }
                    .flatMap { cameraPermitted ->
                        AppPermissions.newPermissions(activity)
                                .request(
                                        PermissionTipBuilderFactory.createPermissionTipsView(this@LiveShowVideoFragment.context, Manifest.permission.RECORD_AUDIO),
                                        Manifest.permission.RECORD_AUDIO)
                                .flatMap { audioPermitted -> Observable.just(Pair(cameraPermitted, audioPermitted)) }
                    }
                    .`as`(autoDisposable<Pair<Boolean, Boolean>>(AndroidLifecycleScopeProvider.from(this, ON_DESTROY)))
                    .subscribe { aPair ->
                        if (!aPair.first && !aPair.second) {
                            // Both permissions denied gives a toast and no layout. A single denial
                            // still continues.
                            showToastMessage(this@LiveShowVideoFragment.context?.resources?.getString(R.string.live_no_camera_mic_permission))
                            return@subscribe
                        }

                        // A track starts only if it is both permitted and switched on. For
                        // example, camera granted, microphone denied and both flags true start
                        // (true, false).
                        getLocalVideo()?.startLocalAVideo(
                            aPair.first && routerViewModel.isVideoOn, aPair.second && routerViewModel.isAudioOn
                        )
                        layoutVideoView()
                    }
        }

    }

    private fun stopLocalVideo() {
        // Resets speakStatus even when there is no local container to stop.
        routerViewModel.speakStatus.value = 0
        getLocalVideo()?.let {
            it.stopLocalAVideo()
            videoList.remove(it)
            layoutVideoView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    override fun onPause() {
        super.onPause()
        // The local container stays in videoList; only its capture stops.
        shouldAttachVideoOnResume = getLocalVideo()?.isVideoAttached ?: false
        getLocalVideo()?.stopLocalAVideo()
    }

    override fun onResume() {
        super.onResume()
        if (shouldAttachVideoOnResume) {
            // Restarts through the whole permission chain, and the flag is cleared whether or not
            // a restart happened.
            startLocalVideo()
        }
        shouldAttachVideoOnResume = false
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_main_video
    }

    override fun observeActions() {
        // observeForever is not tied to the lifecycle, so onDestroyView removes this observer
        // itself.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }
}
