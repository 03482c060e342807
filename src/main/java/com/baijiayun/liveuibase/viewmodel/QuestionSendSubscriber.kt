/*
 * Raises the router view model's new-question flags for each sent question, choosing them by the
 * user's role, the question's status bits and who asked it.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPQuestionSendModel
import com.baijiayun.liveuibase.toolbox.questionanswer.QuestionStatus
import com.baijiayun.liveuibase.utils.isAdmin

internal class QuestionSendSubscriber(
    private val routerViewModel: RouterViewModel,
    private val liveRoomViewModel: LiveRoomViewModel
) : (LPQuestionSendModel) -> Unit {
    override fun invoke(model: LPQuestionSendModel) {
        // Only the first matching branch runs, so an admin sets only hasNewQa, and a question
        // matching no branch changes nothing.
        when {
            isAdmin(routerViewModel.liveRoom) -> {
                liveRoomViewModel.routerViewModel.hasNewQa.value = true
            }
            // Bitwise test that is true whenever the published bit is set, whatever other status
            // bits are also set.
            model.status.and(QuestionStatus.QuestionPublished.status) != 0 -> {
                liveRoomViewModel.routerViewModel.hasNewQaPublished.value = true
                liveRoomViewModel.routerViewModel.hasNewQa.value = true
            }
            // Reached only for a non-admin and an unpublished question, so it flags just the
            // asker's own question.
            model.from.number == routerViewModel.liveRoom.currentUser.number -> {
                liveRoomViewModel.routerViewModel.hasNewQa.value = true
            }
        }
    }

}
