package com.baijiayun.liveuibase.speaklist.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.liveuibase.databinding.BjyBaseItemViewSpeakerLocalBinding
import com.baijiayun.liveuibase.speaklist.BaseSwitchItem
import com.baijiayun.liveuibase.speaklist.Playable
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The current user's camera and microphone in the speak list: the camera preview shows in the
 * tile, attaching and detaching goes through the room's recorder, and the tile shows the user's
 * name and awards.
 */
class LocalItem(rootView: ViewGroup, routerViewModel: RouterViewModel) : BaseSwitchItem(routerViewModel), Playable, LifecycleObserver {

    private val binding = BjyBaseItemViewSpeakerLocalBinding.inflate(LayoutInflater.from(rootView.context), rootView, false)
    private val cameraView = LPCameraView(rootView.context)
    private val liveRoom get() = routerListener.liveRoom
    private val recorder get() = liveRoom.recorder

    /** Keeps the item in the list (and the media on) while it plays nothing. */
    var isKeepAlive = false
        private set

    private var shouldStreamVideo = false
    private var shouldStreamAudio = false

    init {
        binding.itemLocalSpeakerAvatarContainer.addView(cameraView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.itemLocalSpeakerName.text = liveRoom.currentUser.name
        registerClickEvent(binding.root)
        status = SwitchableStatus.SpeakList
    }

    fun setForceKeepAlive(keepAlive: Boolean) {
        isKeepAlive = keepAlive
    }

    fun setShouldStreamVideo(shouldStreamVideo: Boolean) {
        this.shouldStreamVideo = shouldStreamVideo
    }

    /** After a screen share ended in the background: the camera shows again as it was asked. */
    fun resetOnStopState() {
        refreshPlayable(shouldStreamVideo, recorder.isAudioAttached)
    }

    override val user: IUserModel get() = liveRoom.currentUser

    override fun getView(): View = binding.root

    override fun getIdentity(): String = liveRoom.currentUser.userId

    override fun getItemType(): SpeakItemType =
        if (liveRoom.speakQueueVM.isPresenterUser(liveRoom.currentUser)) SpeakItemType.Presenter else SpeakItemType.Record

    override fun getSwitchableType(): SwitchableType =
        if (getItemType() == SpeakItemType.Presenter) SwitchableType.MainItem else SwitchableType.SpeakItem

    override fun isPlaceholderItem(): Boolean = false

    // what was asked counts too: the recorder attaches after the item is placed
    override fun hasVideo(): Boolean = recorder.isVideoAttached || shouldStreamVideo

    override fun hasAudio(): Boolean = recorder.isAudioAttached || shouldStreamAudio

    override fun refreshPlayable() {
        refreshPlayable(shouldStreamVideo, recorder.isAudioAttached)
    }

    override fun refreshPlayable(videoOpen: Boolean, audioOpen: Boolean) {
        shouldStreamVideo = videoOpen
        shouldStreamAudio = audioOpen
        if (videoOpen && !recorder.isVideoAttached) {
            recorder.setPreview(cameraView)
            recorder.attachVideo()
        } else if (!videoOpen && recorder.isVideoAttached) {
            recorder.detachVideo()
        }
        if (audioOpen && !recorder.isAudioAttached) {
            recorder.attachAudio()
        } else if (!audioOpen && recorder.isAudioAttached) {
            recorder.detachAudio()
        }
        if ((videoOpen || audioOpen) && !recorder.isPublishing) {
            recorder.publish()
        }
        cameraView.visibility = if (videoOpen) View.VISIBLE else View.INVISIBLE
    }

    override fun notifyAwardChange(total: Int) {
        binding.itemLocalSpeakerAwardCountTv.visibility = if (total > 0) View.VISIBLE else View.GONE
        binding.itemLocalSpeakerAwardCountTv.text = total.toString()
    }

    override fun isVideoStreaming(): Boolean = recorder.isVideoAttached

    override fun isAudioStreaming(): Boolean = recorder.isAudioAttached

    override fun isStreaming(): Boolean = isVideoStreaming() || isAudioStreaming()

    override fun stopStreaming() {
        if (recorder.isVideoAttached || recorder.isAudioAttached) {
            recorder.detachAVideo()
        }
    }

    /** A click toggles full screen. */
    override fun showOptionDialog() {
        switchToFullScreen(!isInFullScreen())
    }

    fun onRemove() {
        if (!isKeepAlive) {
            stopStreaming()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // the room (and its recorder) is gone once the room's screen has quit it
        recorder?.stopLocalPreview()
    }
}
