/*
 * Contract for a launch loading screen: it reports step progress and launch errors or success, and
 * runs a device check before entering the room.
 */
package com.baijiayun.liveuibase.loading

import android.view.View
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.context.LiveRoom

interface ILoadingWindow {

    fun getView(): View

    fun onLaunchSteps(step: Int, total: Int)

    fun onLaunchError(error: LPError)

    fun onLaunchSuccess(room: LiveRoom?)

    fun checkDevice(enterRoom: () -> Unit)
}
