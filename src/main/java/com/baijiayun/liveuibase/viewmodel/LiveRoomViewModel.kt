/*
 * When subscribe runs, it seeds the class-started flag from the room's current state. It then adds
 * one subscription per room event to compositeDisposable. Each stream switches to the main thread
 * before writing a value, because LiveData's setValue must be called there. Several events are
 * reshaped on the way into a flag or a pair. Answer start, roll-call result, message-wall state
 * and question replies are handed to separate subscriber objects that post through the router.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Room-level view model of the large-class room: forwards the room's events into the
 * RouterViewModel's LiveData, which the activity and its panels observe.
 */
class LiveRoomViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    /**
     * Every line below dereferences routerViewModel.liveRoom, so the router's room must be set
     * before this runs. The subscriptions stay bound to the room object read here.
     */
    override fun subscribe() {
        val liveRoom = routerViewModel.liveRoom
        // Seeding the current state first means observers get a value even when the class started
        // before this screen opened; later start and end events only overwrite it.
        routerViewModel.isClassStarted.value = liveRoom.isClassStarted
        compositeDisposable.add(liveRoom.observableOfClassStart
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.isClassStarted.value = true })
        // The flag is set to false before classEnd fires, so a classEnd observer that reads
        // isClassStarted already finds it false.
        compositeDisposable.add(liveRoom.observableOfClassEnd
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                routerViewModel.isClassStarted.value = false
                routerViewModel.classEnd.value = Unit
            })
        compositeDisposable.add(liveRoom.onlineUserVM.observableOfKickOut
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.actionKickOut.value = it })
        // A new subscriber object is built for each event and given the router; the question-reply
        // one also gets this view model.
        compositeDisposable.add(liveRoom.toolBoxVM.observableOfAnswerStart
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { AnswerStartSubscriber(routerViewModel).invoke(it) })
        compositeDisposable.add(liveRoom.toolBoxVM.observableOfRollCallResult
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { RollCallResultSubscriber(routerViewModel).invoke(it) })
        compositeDisposable.add(liveRoom.chatVM.observableOfMsgUpdateWallState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { MsgWallStateSubscriber(routerViewModel).invoke(it) })
        compositeDisposable.add(liveRoom.observableOfMainScreenNotice
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.action2ShowMainScreenNotice.value = it })
        // The layout mode is reduced to a flag: GALLERY posts true and any other mode posts false.
        compositeDisposable.add(liveRoom.observableOfRoomLayoutSwitch
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.actionRoomLayoutSwitch.value = it == LPConstants.RoomLayoutMode.GALLERY })
        // Timer start posts (true, timer), and timer end further down posts (false, null), so an
        // observer must check the flag before using the model.
        compositeDisposable.add(liveRoom.toolBoxVM.observableOfBJTimerStart
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.showTimerShowy.value = Pair(true, it) })
        compositeDisposable.add(liveRoom.toolBoxVM.observableOfQuestionSendRes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { QuestionSendSubscriber(routerViewModel, this).invoke(it) })
        compositeDisposable.add(liveRoom.toolBoxVM.observableOfBJTimerEnd
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.showTimerShowy.value = Pair(false, null) })
        compositeDisposable.add(liveRoom.observableOfRedPacket
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.showRedPacketFragment.value = Pair(true, it) })
        // the teacher's invitation to speak (invite 1) or its withdrawal, for this user
        compositeDisposable.add(liveRoom.speakQueueVM.observableOfSpeakInvite
            .filter { it.to == liveRoom.currentUser.userId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.showSpeakInviteDlg.value = it.invite == 1 })
        // the room's awards (the teacher's award of a student), for the speakers' trophy counts and the award's show
        compositeDisposable.add(liveRoom.toolBoxVM.observableOfAward
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.notifyAward.value = it })
        // the speak queue's mix-mode presenter change, the room's broadcast state and its auto-fullscreen setting
        compositeDisposable.add(liveRoom.speakQueueVM.observableOfMixModePresenterChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.notifyMixModePresenterChange.value = it })
        // Only the status field of the broadcast event is forwarded; the rest of the model is
        // dropped.
        compositeDisposable.add(liveRoom.observableOfBroadcastStatus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.broadcastStatus.value = it.status })
        // This setting is checked once, at subscribe time. Only true is ever posted; with no
        // partner config or the option off, nothing is posted and the channel keeps its previous
        // value, null at first.
        if (liveRoom.partnerConfig?.isEnableAutoVideoFullscreen == true) {
            routerViewModel.actionAutoMainVideo2FullScreen.value = true
        }
    }
}
