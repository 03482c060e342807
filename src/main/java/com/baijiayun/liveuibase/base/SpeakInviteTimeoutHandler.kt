/*
 * When the timer fires, sends a speak invite request for pair.first with false; the pair's Boolean
 * and the tick value are not used.
 */
package com.baijiayun.liveuibase.base

internal class SpeakInviteTimeoutHandler(private val activity: LiveRoomActivity, private val pair: Pair<String, Boolean>) : (Long) -> Unit {
    override fun invoke(it: Long) {
        activity.routerViewModel.liveRoom
                .speakQueueVM.sendSpeakInviteReq(pair.first, false)
    }
}
