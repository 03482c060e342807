/*
 * Function object that forwards each roll-call result model unchanged to the router view model's
 * actionRollCallResult holder.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPRoomRollCallResultModel

internal class RollCallResultSubscriber(
    private val routerViewModel: RouterViewModel
) : (LPRoomRollCallResultModel) -> Unit {
    override fun invoke(model: LPRoomRollCallResultModel) {
        routerViewModel.actionRollCallResult.setValue(model)
    }
}
