/*
 * When subscribe runs, it first replays the room's current speakers and presenter, then follows
 * three speak-queue streams on the main thread, so the panel sees the present state before any
 * change. Both helpers read routerViewModel.liveRoom on each call.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveuibase.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Forwards the room's speakers to the speak panel: each other user's published media goes to
 * notifyRemotePlayableChanged, each presenter change (with the presenter's media) to
 * notifyPresenterChange.
 */
class SpeakViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    override fun subscribe() {
        val liveRoom = routerViewModel.liveRoom
        val speakQueueVM = liveRoom.speakQueueVM
        // A null active list replays nothing; the streams below still run.
        speakQueueVM.activeUserList?.forEach { notifyRemote(it) }
        notifyPresenter(speakQueueVM.presenter)
        compositeDisposable.add(speakQueueVM.observableOfActiveUsers
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list -> list.forEach { notifyRemote(it) } })
        compositeDisposable.add(speakQueueVM.observableOfMediaPublish
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { notifyRemote(it) })
        compositeDisposable.add(speakQueueVM.observableOfPresenterChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { notifyPresenter(it) })
    }

    private fun notifyRemote(mediaModel: IMediaModel) {
        // Media with a null user gives a null id here, which does not match the current user's id,
        // so it is posted.
        if (mediaModel.user?.userId == routerViewModel.liveRoom.currentUser.userId) {
            return
        }
        routerViewModel.notifyRemotePlayableChanged.value = mediaModel
    }

    private fun notifyPresenter(userId: String?) {
        // A null presenter becomes the empty id, which no active user has, so the placeholder
        // branch below builds the media.
        val presenterId = userId ?: ""
        val speakQueueVM = routerViewModel.liveRoom.speakQueueVM
        val media = speakQueueVM.activeUserList?.firstOrNull { it.user?.userId == presenterId }
            ?: LPMediaModel().apply {
                // If the online lookup misses or returns another type, an empty LPUserModel is
                // used, so the posted media never lacks a user.
                user = (routerViewModel.liveRoom.onlineUserVM.getUserById(presenterId) as? LPUserModel) ?: LPUserModel()
            }
        routerViewModel.notifyPresenterChange.value = Pair(presenterId, media)
    }
}
