/*
 * Plays one remote user's media stream through the room's player inside a speak-list tile. The
 * mediaModel is the only source for the user, identity, item type and on/off state, and
 * setMediaModel can swap it while the tile stays. refreshPlayable picks video, audio only or close
 * for the model's media id, and hasVideo also honours the local close flag. The identity tells a
 * mixed stream, an external source and the main camera apart, so one user can hold two tiles, and
 * getItemType reads that identity before it checks for the presenter.
 */
package com.baijiayun.liveuibase.speaklist.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.baijiayun.liveuibase.databinding.BjyBaseItemViewSpeakerRemoteBinding
import com.baijiayun.liveuibase.ppt.SwitchablePPTView
import com.baijiayun.liveuibase.speaklist.BaseSwitchItem
import com.baijiayun.liveuibase.speaklist.Playable
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * Another user's audio and video in the speak list: the video plays in the tile's avatar
 * container, audio alone plays without a picture, and the tile shows the user's name and awards.
 */
class RemoteItem(
    rootView: ViewGroup,
    private var mediaModel: IMediaModel,
    routerViewModel: RouterViewModel
) : BaseSwitchItem(routerViewModel), Playable, LifecycleObserver {

    private val binding = BjyBaseItemViewSpeakerRemoteBinding.inflate(LayoutInflater.from(rootView.context), rootView, false)
    private val videoView = LPVideoView(rootView.context)
    private val liveRoom get() = routerListener.liveRoom

    /** The user closed this video on this device. */
    var isVideoCloseByUser = false
    val isVideoClosedByUser get() = isVideoCloseByUser

    /** Stays in the list while it plays nothing. */
    var isKeepAlive = false

    /**
     * Read from the current model, so it follows any model set later through setMediaModel.
     */
    val mediaSourceType: LPConstants.MediaSourceType get() = mediaModel.mediaSourceType

    /**
     * The video view fills the avatar container, and the tile starts in the speak-list state.
     */
    init {
        binding.itemSpeakSpeakerAvatarContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.itemSpeakSpeakerName.text = mediaModel.user.name
        registerClickEvent(binding.root)
        status = SwitchableStatus.SpeakList
    }

    /**
     * Only the model and the name change here; the player keeps what it plays until
     * refreshPlayable runs again for the new media id.
     */
    fun setMediaModel(mediaModel: IMediaModel) {
        this.mediaModel = mediaModel
        binding.itemSpeakSpeakerName.text = mediaModel.user.name
    }

    fun refreshUserName(name: String, type: LPConstants.LPUserType?) {
        binding.itemSpeakSpeakerName.text = name
    }

    override val user: IUserModel get() = mediaModel.user

    override fun getView(): View = binding.root

    /**
     * For a user "42", an ExtScreenShare stream gives "42_1" and the camera gives "42", so both
     * tiles can sit in the list; any mixed stream gives "-1" whatever its user. ItemPositionHelper
     * looks items up by this value.
     */
    override fun getIdentity(): String = when {
        mediaModel.isMixedStream -> "-1"
        mediaSourceType == LPConstants.MediaSourceType.ExtCamera
                || mediaSourceType == LPConstants.MediaSourceType.ExtScreenShare
                || mediaSourceType == LPConstants.MediaSourceType.ExtMedia -> mediaModel.user.userId + "_1"
        else -> mediaModel.user.userId
    }

    /**
     * The suffix test runs first, so an external-source tile of the presenter is ExtCamera and
     * never Presenter.
     */
    override fun getItemType(): SpeakItemType = when {
        getIdentity().endsWith("_1") -> SpeakItemType.ExtCamera
        liveRoom.speakQueueVM.presenter == mediaModel.user.userId -> SpeakItemType.Presenter
        else -> SpeakItemType.Record
    }

    override fun getSwitchableType(): SwitchableType =
        if (getItemType() == SpeakItemType.Presenter) SwitchableType.MainItem else SwitchableType.SpeakItem

    override fun isPlaceholderItem(): Boolean = false

    /**
     * A video closed on this device counts as off, so processItemActions removes the tile unless
     * its audio is on or it is kept alive.
     */
    override fun hasVideo(): Boolean = mediaModel.isVideoOn && !isVideoCloseByUser

    override fun hasAudio(): Boolean = mediaModel.isAudioOn

    override fun refreshPlayable() {
        refreshPlayable(hasVideo(), hasAudio())
    }

    /**
     * Video wins: with both open only playVideo runs. The video label shows whenever video is off,
     * including while audio plays.
     */
    override fun refreshPlayable(videoOpen: Boolean, audioOpen: Boolean) {
        val player = liveRoom.player
        when {
            videoOpen -> {
                videoView.visibility = View.VISIBLE
                player.playVideo(mediaModel.mediaId, videoView)
            }
            audioOpen -> {
                videoView.visibility = View.INVISIBLE
                player.playAudio(mediaModel.mediaId)
            }
            else -> player.playAVClose(mediaModel.mediaId)
        }
        binding.itemSpeakSpeakerVideoLabel.visibility = if (videoOpen) View.GONE else View.VISIBLE
    }

    override fun notifyAwardChange(total: Int) {
        binding.itemSpeakSpeakerAwardCountTv.visibility = if (total > 0) View.VISIBLE else View.GONE
        binding.itemSpeakSpeakerAwardCountTv.text = total.toString()
    }

    /**
     * Asks the player for what plays now, while hasVideo reads the model and the local close flag.
     */
    override fun isVideoStreaming(): Boolean = liveRoom.player.isVideoPlaying(mediaModel.mediaId)

    override fun isAudioStreaming(): Boolean = liveRoom.player.isAudioPlaying(mediaModel.mediaId)

    override fun isStreaming(): Boolean = isVideoStreaming() || isAudioStreaming()

    /** A room quit before the screen is destroyed has no player left: nothing plays any more. */
    override fun stopStreaming() {
        liveRoom.player?.playAVClose(mediaModel.mediaId)
    }

    /** A click toggles full screen. */
    override fun showOptionDialog() {
        switchToFullScreen(!isInFullScreen())
    }

    /** Takes the place of the PPT that the external camera closes. */
    fun syncPPTExtCamera(ppt: SwitchablePPTView) {
        // The tile takes the PPT's status and moves to the main screen when that status is
        // MainVideo, otherwise to the max screen.
        status = ppt.pptStatus
        if (status == SwitchableStatus.MainVideo) switchToMainScreen() else switchToMaxScreen()
    }

    /**
     * Only a clear resets the close flag, so a tile cleared and added again shows video; a plain
     * remove keeps the user's choice.
     */
    fun onRemove(isClear: Boolean) {
        stopStreaming()
        if (isClear) {
            isVideoCloseByUser = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopStreaming()
    }
}
