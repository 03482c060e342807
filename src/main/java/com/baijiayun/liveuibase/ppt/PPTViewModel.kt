package com.baijiayun.liveuibase.ppt

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * View model of the PPT panel's menu: the hands-up list the teacher sees (with whether it has
 * been read) and the start-class button.
 */
class PPTViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    val handsUpList = MutableLiveData<List<IUserModel>>()

    /** False while a raised hand came in that the teacher has not looked at. */
    val hasRead = MutableLiveData<Boolean>()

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
        compositeDisposable.add(speakQueueVM.observableOfSpeakApplyResResult
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handsUpList.value = ArrayList(speakQueueVM.applyList) })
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
