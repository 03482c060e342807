/*
 * Function object that forwards each received message model unchanged to the router view model's
 * actionMsgWallState holder.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPMessageModel

internal class MsgWallStateSubscriber(
    private val routerViewModel: RouterViewModel
) : (LPMessageModel) -> Unit {
    override fun invoke(model: LPMessageModel) {
        routerViewModel.actionMsgWallState.setValue(model)
    }
}
