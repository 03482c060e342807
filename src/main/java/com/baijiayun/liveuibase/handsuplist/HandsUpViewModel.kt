/*
 * Keeps handsupList as a copy of the speak queue's applyList and refreshes that copy on the main
 * thread each time an apply or an apply result is reported. agree and disagree only pass a user id
 * on to the speak queue.
 */
package com.baijiayun.liveuibase.handsuplist

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The teacher's list of raised hands: agreeing lets the user speak, disagreeing lowers the hand.
 */
class HandsUpViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    /** The users with a raised hand. */
    val handsupList = MutableLiveData<List<IUserModel>>()

    /**
     * The list is filled from the queue before subscribing, so observers see the current hands
     * before any event arrives. Each event then re-reads the whole applyList and ignores what the
     * event carries.
     */
    override fun subscribe() {
        val speakQueueVM = routerViewModel.liveRoom.speakQueueVM
        // Each posted value is a new ArrayList, so later changes to applyList never touch a list
        // an observer already holds.
        handsupList.value = ArrayList(speakQueueVM.applyList)
        compositeDisposable.add(speakQueueVM.observableOfSpeakApply
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handsupList.value = ArrayList(speakQueueVM.applyList) })
        compositeDisposable.add(speakQueueVM.observableOfSpeakApplyResResult
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handsupList.value = ArrayList(speakQueueVM.applyList) })
    }

    /**
     * handsupList is not edited here. It changes only when one of the two observed streams emits.
     */
    fun agree(userId: String) {
        routerViewModel.liveRoom.speakQueueVM.agreeSpeakApply(userId)
    }

    fun disagree(userId: String) {
        routerViewModel.liveRoom.speakQueueVM.disagreeSpeakApply(userId)
    }
}
