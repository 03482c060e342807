/*
 * Handles a failed report submission by showing a failure toast and printing the stack trace. It
 * then disposes the activity's report subscription, if one exists.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ToastUtil

internal class ReportSubmitFailHandler(private val activity: LiveRoomActivity) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ToastUtil(activity).setText(activity.getString(R.string.bjy_base_submit_fail)).show()
        throwable.printStackTrace()
        activity.disposableOfReport?.dispose()
    }
}
