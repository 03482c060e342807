/*
 * Function object that returns a new, empty LPMotionEvent on each call.
 */
package com.baijiayun.liveuibase.ppt

import com.baijiayun.livecore.models.LPMotionEvent

object LPMotionEventFactory : () -> LPMotionEvent {
    override fun invoke(): LPMotionEvent {
        return LPMotionEvent()
    }
}
