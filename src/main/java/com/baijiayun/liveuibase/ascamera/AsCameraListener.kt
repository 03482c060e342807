/*
 * Callbacks the hosting activity implements so error screens can dismiss, show errors or re-enter
 * the room.
 */
package com.baijiayun.liveuibase.ascamera

import com.baijiayun.livebase.context.LPError

interface AsCameraListener {
    var showTechSupport:Boolean
    fun dismissErrorDlg()
    fun showError(lpError: LPError?)
    fun reEnterRoom(flagNeedResetLayout:Boolean, isReconnect:Boolean)
    fun isReconnect():Boolean
    fun getErrorSuggestion():String?
}
