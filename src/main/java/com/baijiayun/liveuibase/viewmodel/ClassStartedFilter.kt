/*
 * Predicate on media models that ignores the model and passes only while the live room reports the
 * class as started.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.imodels.IMediaModel

internal class ClassStartedFilter(
    private val routerViewModel: RouterViewModel
) : (IMediaModel) -> Boolean {
    override fun invoke(it: IMediaModel): Boolean = routerViewModel.liveRoom.isClassStarted()
}
