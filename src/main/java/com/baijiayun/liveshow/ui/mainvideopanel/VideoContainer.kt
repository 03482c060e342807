package com.baijiayun.liveshow.ui.mainvideopanel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * One tile of the main video layer. With a media model it plays that remote user's video (or only
 * the audio) into its own video view; made without one it is this user's tile, which previews and
 * publishes the camera and microphone. The user's name shows on the tile when asked to.
 */
@SuppressLint("ViewConstructor")
class VideoContainer(context: Context, private val routerViewModel: RouterViewModel) : FrameLayout(context) {

    var mediaModel: IMediaModel? = null
        private set

    /** Whether this (local) tile has the camera attached. */
    var isVideoAttached = false
        private set

    private var videoView: LPVideoView? = null

    private val nameView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setShadowLayer(2f, 0f, 1f, Color.BLACK)
        textSize = 12f
        visibility = GONE
    }

    init {
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        // The teacher manages a student's tile from its menu.
        setOnClickListener {
            val model = mediaModel ?: return@setOnClickListener
            val activity = context as? FragmentActivity ?: return@setOnClickListener
            if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                && model.user?.type == LPConstants.LPUserType.Student && !activity.supportFragmentManager.isStateSaved) {
                StudentVideoMenuDialogFragment(routerViewModel, model)
                    .show(activity.supportFragmentManager, StudentVideoMenuDialogFragment::class.java.simpleName)
            }
        }
    }

    /** This user's own tile: made without a media model, or holding the user's own media. */
    fun isLocalVideo() = mediaModel == null || mediaModel?.user?.userId == routerViewModel.liveRoom.currentUser.userId

    /** A remote tile stays while its media is kept alive or plays; the local one while it publishes. */
    fun isKeepAlive(): Boolean {
        if (isLocalVideo()) return routerViewModel.liveRoom.recorder.isPublishing
        return mediaModel!!.isKeepAlive || mediaModel!!.isVideoOn || mediaModel!!.isAudioOn
    }

    fun setMediaModelAndPlay(model: IMediaModel) {
        val own = isLocalVideo() && model.user?.userId == routerViewModel.liveRoom.currentUser.userId
        mediaModel = model
        // the user's own media (the room's word of what the recorder publishes) plays from the recorder
        if (own) return
        nameView.text = model.user?.name ?: ""
        val player = routerViewModel.liveRoom.player
        if (model.isVideoOn) {
            player.playVideo(model.mediaId, showVideoView { LPVideoView(context) })
        } else {
            removeVideoView()
            player.playAVClose(model.mediaId)
            if (model.isAudioOn) {
                player.playAudio(model.mediaId)
            }
        }
    }

    fun showUserName(show: Boolean) {
        nameView.visibility = if (show) VISIBLE else GONE
    }

    fun startLocalAVideo(video: Boolean, audio: Boolean) {
        val recorder = routerViewModel.liveRoom.recorder
        nameView.text = routerViewModel.liveRoom.currentUser.name ?: ""
        // the tile is found by its user, as the own media comes back as the speak queue's publish
        if (mediaModel == null) mediaModel = LPMediaModel().apply { user = routerViewModel.liveRoom.currentUser as? LPUserModel }
        if (video) {
            recorder.setPreview(showVideoView { LPCameraView(context) } as LPCameraView)
            if (!recorder.isVideoAttached) recorder.attachVideo()
        } else {
            if (recorder.isVideoAttached) recorder.detachVideo()
            removeVideoView()
        }
        if (audio) {
            if (!recorder.isAudioAttached) recorder.attachAudio()
        } else if (recorder.isAudioAttached) {
            recorder.detachAudio()
        }
        if ((video || audio) && !recorder.isPublishing) {
            recorder.publish()
        }
        isVideoAttached = video
    }

    fun stopLocalAVideo() {
        val recorder = routerViewModel.liveRoom.recorder
        recorder.detachAVideo()
        if (recorder.isPublishing) recorder.stopPublishing()
        isVideoAttached = false
        removeVideoView()
    }

    private fun showVideoView(create: () -> LPVideoView): LPVideoView {
        videoView?.let { return it }
        val view = create()
        videoView = view
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return view
    }

    private fun removeVideoView() {
        videoView?.let { removeView(it) }
        videoView = null
    }
}
