/*
 * Predicate on virtual-goods responses that ignores the payload and passes only when the live
 * room's current user is a Student.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.roomresponse.LPResVirtualGoodsModel

internal class IsStudentVirtualGoodsFilter(
    private val routerViewModel: RouterViewModel
) : (LPResVirtualGoodsModel) -> Boolean {
    override fun invoke(it: LPResVirtualGoodsModel) =
        routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student
}
