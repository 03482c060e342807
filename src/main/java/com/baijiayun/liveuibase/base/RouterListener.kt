/*
 * Defines what a lifecycle-aware host exposes: a live room that may be null, a TV-mode flag,
 * dismissal hooks for several panels, red packet view switching and republishing, and inviting a
 * user to speak.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPRedPacketModel
import androidx.lifecycle.LifecycleOwner

interface RouterListener : LifecycleOwner {
    val liveRoom: LiveRoom?
    val isTvModel: Boolean
    fun onDismissSetting()
    fun onDismissAdminTimer()
    fun onDismissRollCall(isAnswerer: Boolean)
    fun onDismissAnswerer()
    fun switchRedPacketUI(showRedPacketPublish: Boolean, redPacketModel: LPRedPacketModel?)
    fun onDismissRedPacketPublish()
    fun onRepublishRedPacket()
    fun onDismissQAInteractive()
    fun onDismissAnnouncement()
    fun inviteToSpeak(user: LPUserModel)
}
