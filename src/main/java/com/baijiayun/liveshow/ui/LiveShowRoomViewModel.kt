/*
 * Bridges live-room event streams to the shared RouterViewModel for a live-show room screen.
 * subscribe() attaches each stream, moves delivery to the Android main thread and writes each
 * result into a RouterViewModel LiveData or counter for views to observe. Gift effects pass
 * through a bounded queue so that only one plays at a time: addToShowReward starts or queues an
 * effect, and giftAnimationEnd must be called as each animation finishes to release the next.
 * Reward config updates rebuild RouterViewModel's cash and gift lists before their change signals
 * fire. Most subscriptions end with this view model's lifecycle through AutoDispose, and two go
 * into compositeDisposable.
 */
package com.baijiayun.liveshow.ui

import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.livecore.models.livereward.LPRewardConfigResponse
import com.baijiayun.livecore.models.livereward.LPRewardDataModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.IsStudentActiveFilter
import com.baijiayun.liveuibase.viewmodel.IsStudentVirtualGoodsFilter
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.uber.autodispose.AutoDispose
import java.util.concurrent.ArrayBlockingQueue

/**
 * Apart from the gift queue it keeps no state of its own. Every output goes through
 * routerViewModel, whose liveRoom is read throughout subscribe().
 */
class LiveShowRoomViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    /**
     * Holds at most 10 pending effects, and further ones are dropped while it is full. The head is the effect
     * currently on screen, not a waiting one.
     */
    private val showGiftsBlockingQueue = ArrayBlockingQueue<LPLiveRewardConfigModel>(10, true)

    /**
     * Example: with an empty queue, effect A is sent to actionLiveGiftSend and stored as the head.
     * B and C then arrive and wait, leaving [A, B, C]. Once 10 entries are held (the playing one
     * plus nine waiting), a new effect is logged and dropped and is never shown.
     */
    private fun addToShowReward(temp: LPLiveRewardConfigModel) {
        // The check must come before offer(). An empty queue means nothing is playing, so this one
        // starts now and then becomes the head. Otherwise it waits for giftAnimationEnd.
        if (showGiftsBlockingQueue.isEmpty()) {
            LPLogger.e("reward", "empty first launch")
            routerViewModel.actionLiveGiftSend.setValue(temp)
        }
        LPLogger.d("reward", "add to  blockingQueue ${temp.imgUrl}")
        // An effect started just above always fits here because the queue was empty. A failed
        // offer can only drop an effect that would have waited.
        if (!showGiftsBlockingQueue.offer(temp)) {
            LPLogger.e("reward", "blockingQueue full, skip ${temp.imgUrl}")
        }
    }

    /**
     * Shows a floating gift banner only when the message data has isFloat == 1. Null data and
     * non-floating gifts produce nothing. The banner carries the gift image and the sender's name,
     * with the middle argument fixed to true.
     */
    private fun receiveGiftMessage(record: IMessageModel) {
        val temp = record.data
        if (temp != null && temp.isFloat == 1) {
            routerViewModel.actionMessageGift.setValue(
                LPLiveRewardConfigModel(
                    temp.giftImg,
                    true,
                    record.from.name
                )
            )
        }
    }

    /**
     * When cash reward is closed, the list is emptied but minSetupMoney keeps its last value. When
     * it is open, cashModels is replaced by the config's own list through a cast, with no copy
     * made. The notification fires in both cases.
     */
    private fun updateCashConfig(config: LPRewardDataModel<String>) {
        routerViewModel.apply {
            if (!config.isOpen) {
                cashModels.clear()
            } else {
                cashModels = config.configs as ArrayList<String>
                minSetupMoney = config.minMoney
            }
            notifyCashConfigChange.setValue(Unit)
        }
    }

    /**
     * Always clears first, so a closed config or one with no visible entries leaves the list
     * empty. Example: configs [a shown, b hidden, c shown] give [a, c] in their original order.
     */
    private fun updateGiftConfig(config: LPRewardDataModel<LPLiveRewardConfigModel>) {
        routerViewModel.apply {
            giftModels.clear()
            if (config.isOpen) {
                config.configs.filter { it.isShow }.forEach {
                    giftModels.add(it)
                }
            }
            notifyGiftConfigChange.setValue(Unit)
        }
    }

    /**
     * Example: with [A, B, C], poll removes the finished A and peek shows B, leaving [B, C]. With
     * only [A], the queue empties and the next addToShowReward starts at once. Each call removes
     * one entry, so a call made while nothing is playing takes a waiting effect out unshown.
     */
    fun giftAnimationEnd() {
        showGiftsBlockingQueue.poll() // current finished
        // the next gift stays at the head of the queue while it is shown
        val temp = showGiftsBlockingQueue.peek()
        if (temp != null) {
            routerViewModel.actionLiveGiftSend.setValue(temp)
            LPLogger.d("reward", "giftAnimationEnd next ${temp.imgUrl}")
        } else {
            LPLogger.e("reward", "giftAnimationEnd next empty")
        }
    }


    /**
     * Each call adds a further set of subscriptions, so calling it again would deliver every event
     * more than once.
     */
    override fun subscribe() {
        routerViewModel.apply {
            // Only teachers or assistants outside group roles get the toast, and only when an
            // application result comes back as not agreed.
            if (liveRoom.isTeacherOrAssistant && !liveRoom.isGroupTeacherOrAssistant) {
                compositeDisposable.add(liveRoom.speakQueueVM.observableOfSpeakApplyResResult.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (!it.isApplyAgreed) {
                        showToastMessage.setValue(R.string.live_speaker_is_full_tip)
                    }
                })
            }

            // 非老师，媒体发布被拒绝时会收到这个回调
            if (liveRoom.currentUser.type != LPConstants.LPUserType.Teacher) {
                compositeDisposable.add(liveRoom.speakQueueVM.observableOfMediaDeny.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    LPLogger.d("media publish deny: ${it.mediaId}")
                    showToastMessage.setValue(R.string.live_force_speak_closed_by_server)
                    // Status 0, stopped publishing and the local-video flag are set together, so
                    // the UI and recorder both treat this user as no longer speaking.
                    speakApplyStatus.setValue(0)
                    liveRoom.recorder.stopPublishing()
                    notifyLocalVideoChanged.setValue(false)
                })
            }

            // Effects go through the queue rather than straight to the view, so a new one never
            // starts while another is playing.
            liveRoom.liveShowVM.observableOfSpecialEffectsDisplay
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    addToShowReward(it)
                }

            liveRoom.liveShowVM.observableOfProductVisible
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    routerViewModel.actionProductVisible.setValue(it)
                }

            liveRoom.onlineUserVM.observableOfKickOut
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    routerViewModel.actionKickOut.setValue(it)
                }

            liveRoom.observableOfClassStart
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    isClassStarted.setValue(true)
                }

            liveRoom.observableOfClassEnd
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    isClassStarted.setValue(false)
                    classEnd.setValue(Unit)
                }

            // Only teacher joins and leaves update teacherIn. The pair holds the presence flag and
            // the user.
            liveRoom.onlineUserVM.observableOfUserIn
                .filter { it.user.type == LPConstants.LPUserType.Teacher }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    teacherIn.setValue(Pair(true, it.user))
                }

            liveRoom.onlineUserVM.observableOfUserOut
                .filter { it.type == LPConstants.LPUserType.Teacher }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    teacherIn.setValue(Pair(false, it))
                }

            liveRoom.speakQueueVM.observableOfSpeakApply.observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel)).subscribe {
                // Counts pending applications: a null count starts at 1, so the first two applies
                // give 1 and then 2.
                if (speakApplyCount.value == null) {
                    speakApplyCount.setValue(1)
                } else {
                    speakApplyCount.setValue(speakApplyCount.value!! + 1)
                }
                updateTeacherSpeakButton.setValue(Unit)
            }

            liveRoom.speakQueueVM.observableOfSpeakApplyDeny.observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel)).subscribe {
                // Never drops below zero. A deny that arrives while the count is null or 0 leaves
                // it unchanged, but the speak button update still fires.
                if ((speakApplyCount.value ?: 0) > 0) {
                    speakApplyCount.setValue(speakApplyCount.value!! - 1)
                }
                updateTeacherSpeakButton.setValue(Unit)
            }

            // Invites for other users are ignored. An invite value of 1 shows the dialog, and any
            // other value sends false.
            liveRoom.speakQueueVM.observableOfSpeakInvite.observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel)).subscribe { model ->
                if (liveRoom.currentUser.userId != model.to) {
                    return@subscribe
                }
                //表示邀请
                showSpeakInviteDlg.setValue(model.invite == 1)
            }

            // Here observeOn comes before filter, so the student check runs on the main thread.
            // Only students receive lottery events.
            liveRoom.toolBoxVM.observableOfLottery.observeOn(AndroidSchedulers.mainThread())
                .filter { liveRoom.currentUser.type == LPConstants.LPUserType.Student }
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    action2Lottery.setValue(it)
                }

            liveRoom.toolBoxVM.observableOfCommandLotteryStart.observeOn(AndroidSchedulers.mainThread())
                .filter { liveRoom.currentUser.type == LPConstants.LPUserType.Student }
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    actionCommandLotteryStart.setValue(it)
                }

            liveRoom.observableOfRedPacket
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    showRedPacketFragment.setValue(Pair(true, it))
                }

            liveRoom.chatVM.observableOfReceiveMessage
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // Only reward messages whose data type is "reward-gift" reach
                    // receiveGiftMessage.
                    it.messageType == LPConstants.MessageType.Reward && "reward-gift" == it.data.type
                }
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    receiveGiftMessage(it)
                }

            // Either part of the response may be null and is then skipped. Teachers and assistants
            // get the list signals but not notifyRewardConfigChange.
            liveRoom.liveShowVM.observableOfRewardConfigUpdate
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe { rewardConfig: LPRewardConfigResponse ->

                    rewardConfig.cashRewardModel?.let {
                        updateCashConfig(it)
                    }

                    rewardConfig.giftRewardModel?.let {
                        updateGiftConfig(it)
                    }

                    if (!liveRoom.isTeacherOrAssistant) {
                        notifyRewardConfigChange.setValue(Unit)
                    }
                }

            // The filter runs before observeOn, so IsStudentActiveFilter is checked on the
            // emitting thread.
            liveRoom.liveShowVM.observableOfActivePublish
                .filter(IsStudentActiveFilter(routerViewModel)::invoke)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    routerViewModel.showActivePublish.setValue(it)
                }
            liveRoom.liveShowVM.observableOfActiveInfoChange
                .filter(IsStudentVirtualGoodsFilter(routerViewModel)::invoke)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this@LiveShowRoomViewModel))
                .subscribe {
                    routerViewModel.showActiveInfoChange.setValue(it)
                }
        }
        // Runs only after every listener above is attached.
        routerViewModel.liveRoom.onlineUserVM.loadMoreUser()
    }
}
