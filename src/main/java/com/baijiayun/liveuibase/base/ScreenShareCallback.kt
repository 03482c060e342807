/*
 * Turns ScreenShareHelper events into updates on the router view model. When sharing starts, the
 * presenter requests the PPT/video switch; on stop or error that request is reversed. Stop and
 * error also flag an end that happened in the background and detach local video unless it was on
 * before sharing. Other states are ignored.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.bjyutils.kt.isAppForeground
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

internal class ScreenShareCallback(private val model: RouterViewModel, private val activity: LiveRoomActivity) : ScreenShareHelper.ScreenShareListener {
    override fun onScreenShareState(state: LPConstants.LPScreenShareState) {
        when (state) {
            LPConstants.LPScreenShareState.START -> {
                if (model.liveRoom.speakQueueVM.isPresenterUser(model.liveRoom.currentUser)) {
                    activity.routerViewModel.requestPPTVideoSwitch(true)
                }
            }
            // STOP and ERROR share one cleanup path, so a failed share undoes the same state as a
            // normal stop.
            LPConstants.LPScreenShareState.STOP, LPConstants.LPScreenShareState.ERROR -> {
                if (model.liveRoom.speakQueueVM.isPresenterUser(model.liveRoom.currentUser)) {
                    activity.routerViewModel.requestPPTVideoSwitch(false)
                }
                if (!activity.isAppForeground) {
                    activity.routerViewModel.screenShareEndBackstage.value = Unit
                }
                // Local video is detached only if it was off before sharing began, so a camera
                // that was already on stays attached.
                if (!activity.isVideoOnBeforeScreenShare) {
                    activity.routerViewModel.actionAttachLocalVideo.value = false
                }
            }
            else -> {
            }
        }
    }

    /**
     * This only records the flag on the view model; closing the share dialog happens separately in
     * onScreenShareStop.
     */
    override fun doOnScreenShare(start: Boolean) {
        activity.routerViewModel.doOnStartScreenShare = start
    }

    override fun onScreenShareStop() {
        activity.closeScreenShareDialog()
    }
}
