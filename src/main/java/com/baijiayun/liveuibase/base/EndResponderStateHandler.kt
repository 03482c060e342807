/*
 * Removes the responder grab button from its container; the string argument is ignored.
 */
package com.baijiayun.liveuibase.base

internal class EndResponderStateHandler(private val activity: LiveRoomActivity) : (String) -> Unit {
    override fun invoke(s: String) {
        activity.responderButtonContainer?.removeView(activity.responderRobButton)
    }
}
