/*
 * Holds the error panel's action type, message and button labels, which ErrorFragment reads when
 * its buttons are pressed.
 */
package com.baijiayun.liveuibase.ascamera.error

import androidx.lifecycle.ViewModel

class ErrorViewModel: ViewModel() {
    var handlerWay = ErrorFragment.ErrorType.ERROR_HANDLE_CONFILICT
    lateinit var content:String
    var positiveText = "继续连接"
    var negativeText = "退出"

    /**
     * handlerWay and content are always overwritten, but empty labels keep the defaults. For
     * example, init(ERROR_HANDLE_FINISH) sets content to "" and leaves both labels unchanged.
     */
    fun init(handlerWay: ErrorFragment.ErrorType, content:String = "", positiveText: String = "", negativeText: String = "") {
        this.handlerWay = handlerWay
        this.content = content
        if (positiveText.isNotEmpty()){
            this.positiveText = positiveText
        }
        if (negativeText.isNotEmpty()){
            this.negativeText = negativeText
        }
    }
}
