/*
 * Speak-list items implement this to report their user, item type and media state and to refresh
 * or stop playback; ItemPositionHelper keeps an item listed only while hasAudio or hasVideo is
 * true, unless it is kept alive.
 */
package com.baijiayun.liveuibase.speaklist

import com.baijiayun.livebase.models.imodels.IUserModel

/**
 * A speak-list item that plays a user's audio and video.
 */
interface Playable : Switchable {

    val user: IUserModel

    fun getItemType(): SpeakItemType

    fun refreshPlayable()

    fun refreshPlayable(videoOpen: Boolean, audioOpen: Boolean)

    fun notifyAwardChange(total: Int)

    fun isVideoStreaming(): Boolean

    fun isAudioStreaming(): Boolean

    fun isStreaming(): Boolean

    fun stopStreaming()

    fun hasVideo(): Boolean

    fun hasAudio(): Boolean
}
