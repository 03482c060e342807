package com.baijiayun.liveuibase.user

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The room's online users for a user list: the list as the room knows it, a notice whenever users
 * come, go or change, and the next page on request.
 */
class OnlineUserViewModel(val liveRoom: LiveRoom) : BaseViewModel() {

    val onlineUserList = MutableLiveData<List<IUserModel>>()
    val notifyUserList = MutableLiveData<Unit>()

    val count: Int
        get() = liveRoom.onlineUserVM.userCount

    init {
        subscribe()
    }

    override fun subscribe() {
        val onlineUserVM = liveRoom.onlineUserVM
        compositeDisposable.add(onlineUserVM.observableOfOnlineUser
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onlineUserList.value = it })
        compositeDisposable.add(onlineUserVM.observableOfUserMore
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { notifyUserList.value = Unit })
        compositeDisposable.add(onlineUserVM.observableOfUserUpdate
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { notifyUserList.value = Unit })
    }

    fun getUser(position: Int): IUserModel? = liveRoom.onlineUserVM.getUser(position)

    fun loadMore() {
        liveRoom.onlineUserVM.loadMoreUser()
    }
}
