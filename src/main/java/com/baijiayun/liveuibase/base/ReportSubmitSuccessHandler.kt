/*
 * Shows a success toast once a report is submitted, then disposes the activity's report
 * subscription. The Boolean result is never inspected.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ToastUtil

internal class ReportSubmitSuccessHandler(private val activity: LiveRoomActivity) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        ToastUtil(activity).setText(activity.getString(R.string.bjy_base_submit_success)).show()
        activity.disposableOfReport?.dispose()
    }
}
