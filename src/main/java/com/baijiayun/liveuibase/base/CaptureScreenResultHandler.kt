/*
 * Passes a screen capture permission result to ScreenshotService and then starts that service for
 * the live room activity. The Boolean argument is never read.
 */
package com.baijiayun.liveuibase.base

import android.content.Intent
import com.baijiayun.livebase.utils.ScreenshotService
import com.baijiayun.livebase.utils.ScreenshotUtil

internal class CaptureScreenResultHandler(
        private val resultCode: Int,
        private val data: Intent?,
        private val activity: LiveRoomActivity
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        ScreenshotService.resultCode = resultCode
        ScreenshotService.data = data
        ScreenshotUtil.startService(activity)
    }
}
