/*
 * subscribe needs a view whose room is set. It replaces any earlier subscription and then requests
 * the announcement, which arrives through the stream on the main thread. After destroy drops the
 * view, subscribe and sendAnnouncement return at once and canEdit is false.
 */
package com.baijiayun.liveuibase.announcement

import com.baijiayun.bjyutils.reactivex.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Asks the room for its announcement and passes each change to the view; sends the edited one.
 */
class AnnouncementPresenter(private var view: AnnouncementContract.View?) : AnnouncementContract.Presenter {

    private var disposableOfAnnouncement: Disposable? = null

    override fun subscribe() {
        val liveRoom = view?.liveRoom ?: return
        // Disposing first keeps repeated subscribe calls from stacking several listeners on the
        // same stream.
        RxUtils.dispose(disposableOfAnnouncement)
        disposableOfAnnouncement = liveRoom.observableOfAnnouncementChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view?.showAnnouncement(it) }
        // The request is sent after the subscription exists, so an announcement it produces
        // reaches the view.
        liveRoom.requestAnnouncement()
    }

    override fun unSubscribe() {
        RxUtils.dispose(disposableOfAnnouncement)
    }

    override fun destroy() {
        unSubscribe()
        view = null
    }

    override fun canEdit() = view?.liveRoom?.isTeacherOrAssistant == true

    override fun sendAnnouncement(content: String, link: String) {
        val liveRoom = view?.liveRoom ?: return
        // A null result from changeRoomAnnouncement counts as success; anything else is reported
        // as failure.
        view?.showSendResult(liveRoom.changeRoomAnnouncement(content, link) == null)
    }
}
