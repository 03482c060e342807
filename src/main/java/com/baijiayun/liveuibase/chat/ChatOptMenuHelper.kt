package com.baijiayun.liveuibase.chat

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The menu on a chat sender's name or avatar: mention the user, or (when whispering is allowed)
 * chat privately with them. Nothing opens for the user's own messages.
 */
object ChatOptMenuHelper {

    fun showOptMenu(context: Context, routerViewModel: RouterViewModel, anchor: View, user: IUserModel?, showAt: Boolean) {
        user ?: return
        if (user.number == routerViewModel.liveRoom.currentUser.number) {
            return
        }
        val menu = PopupMenu(context, anchor)
        val atTitle = "@" + user.name
        val privateTitle = context.getString(R.string.bjy_base_chat_private_with)
        if (showAt) {
            menu.menu.add(atTitle)
        }
        if (routerViewModel.liveRoom.chatVM.canWhisper()) {
            menu.menu.add(privateTitle)
        }
        if (!menu.menu.hasVisibleItems()) {
            return
        }
        menu.setOnMenuItemClickListener { item ->
            when (item.title) {
                atTitle -> routerViewModel.chooseAtUser.value = user
                privateTitle -> routerViewModel.privateChatUser.value = user
            }
            true
        }
        menu.show()
    }
}
