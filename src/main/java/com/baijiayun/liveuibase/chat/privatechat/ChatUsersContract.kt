package com.baijiayun.liveuibase.chat.privatechat

import com.baijiayun.livebase.base.BasePresenter
import com.baijiayun.livebase.base.BaseView
import com.baijiayun.livebase.models.imodels.IUserModel

/**
 * The room's online users to pick from in chat (a user to @ or to chat with privately).
 */
interface ChatUsersContract {

    interface View : BaseView<Presenter> {
        fun notifyDataChanged()

        fun privateChatUserChanged(statusCode: Boolean)

        fun showPrivateChatLabel(label: String?)
    }

    interface Presenter : BasePresenter {
        fun getCount(): Int

        fun getUser(position: Int): IUserModel
    }
}
