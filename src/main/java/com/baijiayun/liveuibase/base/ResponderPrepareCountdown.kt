/*
 * Drives the responder preparation countdown from tick values, writing prepareTime minus the tick
 * into the prepare view.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.bjyutils.query.QueryPlus
import com.baijiayun.liveuibase.R

internal class ResponderPrepareCountdown(
        private val prepareTime: Int,
        private val activity: LiveRoomActivity
) : (Long) -> Unit {
    override fun invoke(l: Long) {
        // For example, with prepareTime 3, tick 1 shows 2. Tick 3 removes the prepare view and
        // shows the button, and the text is still set to 0.
        if (l == prepareTime.toLong()) {
            activity.responderButtonContainer?.removeView(activity.responderPrepareView)
            activity.showResponderButton()
        }
        QueryPlus.with(activity.responderPrepareView)
                .id(R.id.responder_student_counting_down)
                .text((prepareTime - l).toString())
    }
}
