/*
 * Predicate on media models that passes only when the viewer is neither a teacher nor an assistant
 * and the media's user is a Teacher.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMediaModel

internal class TeacherMediaFilter(
    private val routerViewModel: RouterViewModel
) : (IMediaModel) -> Boolean {
    override fun invoke(it: IMediaModel): Boolean =
        !routerViewModel.liveRoom.isTeacherOrAssistant()
                && it.user.type == LPConstants.LPUserType.Teacher

}
