/*
 * Predicate on component-destroy models that ignores the model and passes only when the current
 * user is a Teacher or an Assistant.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPComponentDestroyModel

internal class IsTeacherOrAssistantFilter(
    private val routerViewModel: RouterViewModel
) : (LPComponentDestroyModel) -> Boolean {
    override fun invoke(it: LPComponentDestroyModel): Boolean {
        // Any other user type, such as Student, yields false.
        return routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                || routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Assistant
    }
}
