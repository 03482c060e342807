/*
 * Predicate on active-response models that ignores the model itself and passes only when the
 * current user's type is Student.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.roomresponse.LPResActiveModel

internal class IsStudentActiveFilter(
    private val routerViewModel: RouterViewModel
) : (LPResActiveModel) -> Boolean {
    override fun invoke(it: LPResActiveModel): Boolean {
        return routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student
    }
}
