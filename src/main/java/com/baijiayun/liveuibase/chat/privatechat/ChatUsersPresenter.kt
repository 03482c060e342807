/*
 * Keeps a filtered copy of the online-user view model's list and rebuilds it from scratch on every
 * refresh: at subscribe, at each online-user event and at each new search. Paging goes through
 * loadMore, which asks the room for more users and sets isLoading until the next online-user event
 * clears it. setRouter must be called before subscribe or any other method that reaches router,
 * because the getter throws while the router is null.
 */
package com.baijiayun.liveuibase.chat.privatechat

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Lists the room's online users except the current one, page by page as the room sends them,
 * filtered by the name searched for. isAt: the list picks a user to @.
 */
class ChatUsersPresenter(private val view: ChatUsersContract.View, private val isAt: Boolean) : ChatUsersContract.Presenter {

    private var routerViewModel: RouterViewModel? = null
    private var disposableOfOnlineUser: Disposable? = null
    private val users = ArrayList<IUserModel>()
    private var keyword = ""

    /**
     * True from a page request until the room answers it.
     */
    var isLoading = false
        private set

    val router: RouterViewModel
        get() = routerViewModel!!

    fun setRouter(router: RouterViewModel) {
        routerViewModel = router
    }

    override fun subscribe() {
        // Disposing any earlier subscription first lets subscribe be called again without doubling
        // the event handlers.
        RxUtils.dispose(disposableOfOnlineUser)
        disposableOfOnlineUser = router.liveRoom.onlineUserVM.observableOfOnlineUser
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                isLoading = false
                refresh()
            }
        // Refreshes once right away, so users already loaded show up before any event arrives.
        refresh()
    }

    fun loadMore() {
        // Further requests are ignored while one is pending, so repeated scroll triggers send only
        // one loadMoreUser.
        if (isLoading) {
            return
        }
        isLoading = true
        router.liveRoom.onlineUserVM.loadMoreUser()
    }

    fun searchByName(name: String) {
        // The keyword is trimmed, so a name of only spaces becomes empty and lists everyone again.
        keyword = name.trim()
        refresh()
    }

    private fun refresh() {
        val onlineUserVM = router.liveRoom.onlineUserVM
        val self = router.liveRoom.currentUser.number
        users.clear()
        for (i in 0 until onlineUserVM.userCount) {
            // Null entries are skipped. The current user is left out, compared by number. The name
            // test is a case-sensitive substring match, and a user with no name matches only an
            // empty keyword.
            val user = onlineUserVM.getUser(i) ?: continue
            if (user.number != self && (keyword.isEmpty() || user.name?.contains(keyword) == true)) {
                users.add(user)
            }
        }
        view.notifyDataChanged()
    }

    override fun getCount() = users.size

    override fun getUser(position: Int) = users[position]

    override fun unSubscribe() {
        RxUtils.dispose(disposableOfOnlineUser)
    }

    override fun destroy() {
        unSubscribe()
        users.clear()
    }
}
