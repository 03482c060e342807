/*
 * Narrows IUserInteractionListener for a dialog-side listener. The callbacks redeclared here get
 * empty default bodies, so implementers can leave them out.
 */
package com.baijiayun.groupclassui.dialog

import com.baijiayun.groupclassui.user.IUserInteractionListener

interface FullAndReplaceListener : IUserInteractionListener {
    override fun showBlockedUserFreeAllUI() {}
    override fun notifyOnlineUserDataSetChange() {}
    /**
     * Left without a body here, so every implementer must supply this and
     * notifyActiveUserDataChange.
     */
    override fun notifyUserDataChange()
    override fun notifyOnlineUserCountChange() {}
    override fun notifyCurrentSeatFull() {}
    override fun notifyHandsUpUserDataSetChange() {}
    override fun notifyForbidStatus() {}
    override fun notifyActiveUserDataChange()
    override fun notifyForbidHandUp(forbid: Boolean) {}
    override fun notifyStudyRoomSwitch() {}
    override fun notifySpeakApplyResult() {}
}
