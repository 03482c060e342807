package com.baijiayun.liveuibase.ppt

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * View model of the PPT panel's menu: the hands-up list the teacher sees (with whether it has
 * been read), the start-class button and the student's raised hand with its countdown.
 */
class PPTViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    val handsUpList = MutableLiveData<List<IUserModel>>()

    /** False while a raised hand came in that the teacher has not looked at. */
    val hasRead = MutableLiveData<Boolean>()

    /** The raised hand's countdown: (total, remaining) in ms. */
    val speakApplyCountDown = MutableLiveData<Pair<Int, Int>>()

    init {
        subscribe()
    }

    override fun subscribe() {
        if (!routerViewModel.isLiveRoomInitialized) {
            return
        }
        val speakQueueVM = routerViewModel.liveRoom.speakQueueVM
        handsUpList.value = ArrayList(speakQueueVM.applyList)
        hasRead.value = true
        compositeDisposable.add(speakQueueVM.observableOfSpeakApply
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handsUpList.value = ArrayList(speakQueueVM.applyList)
                hasRead.value = false
            })
        compositeDisposable.add(speakQueueVM.observableOfSpeakApplyDeny
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handsUpList.value = ArrayList(speakQueueVM.applyList) })
        // the teacher's answer to this user's raised hand: speaking (2) or no hand raised (0)
        compositeDisposable.add(speakQueueVM.observableOfSpeakResponse
            .filter { it.user?.userId == routerViewModel.liveRoom.currentUser.userId && routerViewModel.speakApplyStatusValue == 1 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { routerViewModel.speakApplyStatus.value = if (it.isApplyAgreed) 2 else 0 })
        compositeDisposable.add(speakQueueVM.observableOfSpeakApplyResResult
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handsUpList.value = ArrayList(speakQueueVM.applyList) })
    }

    /**
     * A tap on raise hand: with no hand raised it applies (speakApplyStatus 1) and counts down
     * until the teacher answers or the time runs out; a raised hand is taken back.
     */
    fun speakApply() {
        val speakQueueVM = routerViewModel.liveRoom.speakQueueVM
        when (routerViewModel.speakApplyStatusValue) {
            0 -> {
                routerViewModel.speakApplyStatus.value = 1
                speakQueueVM.requestSpeakApply(object : OnSpeakApplyCountDownListener {
                    override fun onTimeCountDown(remainSeconds: Int, totalSeconds: Int) {
                        speakApplyCountDown.value = Pair(totalSeconds, totalSeconds - remainSeconds)
                    }

                    override fun onTimeOut() {
                        routerViewModel.speakApplyStatus.value = 0
                    }
                })
            }
            1 -> {
                speakQueueVM.cancelSpeakApply()
                routerViewModel.speakApplyStatus.value = 0
            }
        }
    }

    /** Only the teacher starts the class, and only before it has started. */
    fun canStartClass(): Boolean {
        return routerViewModel.isLiveRoomInitialized
                && routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                && routerViewModel.isClassStarted.value != true
    }

    fun startClass() {
        if (canStartClass()) {
            routerViewModel.liveRoom.requestClassStart()
        }
    }
}
