package com.baijiayun.liveuibase.announcement

import com.baijiayun.livebase.base.BasePresenter
import com.baijiayun.livebase.base.BaseView
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IAnnouncementModel

/**
 * Announcement panel of the large-class room: the view shows the room's announcement, and
 * teachers and assistants edit it.
 */
interface AnnouncementContract {

    interface View : BaseView<Presenter> {
        val liveRoom: LiveRoom?
        fun showAnnouncement(announcementModel: IAnnouncementModel?)
        fun showSendResult(succeed: Boolean)
    }

    interface Presenter : BasePresenter {
        fun canEdit(): Boolean
        fun sendAnnouncement(content: String, link: String)
    }
}
