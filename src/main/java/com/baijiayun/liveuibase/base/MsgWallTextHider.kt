/*
 * Hides the activity's message wall text when invoked; the Long value is ignored.
 */
package com.baijiayun.liveuibase.base

import android.view.View

internal class MsgWallTextHider(private val activity: LiveRoomActivity) : (Long) -> Unit {
    override fun invoke(l: Long) {
        activity.msgWallTextView?.visibility = View.GONE
    }
}
