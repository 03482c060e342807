/*
 * Function object that forwards each received answer model unchanged to the router view model's
 * answerStart holder.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPAnswerModel

internal class AnswerStartSubscriber(
    private val routerViewModel: RouterViewModel
) : (LPAnswerModel) -> Unit {
    override fun invoke(model: LPAnswerModel) {
        routerViewModel.answerStart.setValue(model)
    }
}
