/*
 * Content is swapped inside flAnnouncement among three inflated layouts: the blank tip, the
 * announcement, and the editor. setPresenter shows the edit button according to canEdit and
 * subscribes. From then on announcements arrive through showAnnouncement, which also ends edit
 * mode. editBinding is non-null only while the editor is shown, and the send button reads it. The
 * window owns the presenter and destroys it in onDestroy.
 */
package com.baijiayun.liveuibase.announcement

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.baijiayun.bjyutils.kt.startActivityByUrl
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IAnnouncementModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.databinding.BjyDialogAnnouncementBinding
import com.baijiayun.liveuibase.databinding.BjyFragmentAnnouncementBlankTipsBinding
import com.baijiayun.liveuibase.databinding.BjyFragmentAnnouncementDoubleAnnBinding
import com.baijiayun.liveuibase.databinding.BjyFragmentAnnouncementEditBinding

/**
 * Announcement window: the room's announcement (a tap on it opens its link), or a blank tip when
 * there is none; teachers and assistants switch to an editor and send a new one. Closing goes
 * through the host's RouterListener.onDismissAnnouncement.
 */
class AnnouncementWindow(context: Context, fragmentManager: FragmentManager) : BaseWindow(context),
    AnnouncementContract.View {

    /**
     * Assigned only in onCreateView, yet the init block reads it.
     */
    private lateinit var binding: BjyDialogAnnouncementBinding
    private var presenter: AnnouncementContract.Presenter? = null
    /**
     * Set by showEditor and cleared by showAnnouncement. While it is null, the send button does
     * nothing.
     */
    private var editBinding: BjyFragmentAnnouncementEditBinding? = null
    /**
     * The last announcement received. Cancel redraws it, and the editor is prefilled from it.
     */
    private var announcementModel: IAnnouncementModel? = null

    /**
     * Null until the window has a routerListener, and the presenter then does nothing.
     */
    override val liveRoom: LiveRoom?
        get() = routerListener?.liveRoom

    override fun onCreateView(context: Context): View {
        binding = BjyDialogAnnouncementBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    init {
        binding.tvAnnouncementTitle.setText(R.string.live_ui_announcement_title)
        binding.announcementExit.setOnClickListener { routerListener?.onDismissAnnouncement() }
        binding.tvAnnouncementEditLayout.visibility = View.GONE
        binding.tvAnnouncementEditButton.setOnClickListener { showEditor() }
        // Cancel discards the editor by redrawing the last announcement, which also hides the
        // send/cancel bar.
        binding.tvAnnouncementEditCancel.setOnClickListener { showAnnouncement(announcementModel) }
        binding.tvAnnouncementEditSend.setOnClickListener {
            val edit = editBinding ?: return@setOnClickListener
            presenter?.sendAnnouncement(
                edit.etAnnouncementEditInfo.text.toString().trim(),
                edit.etAnnouncementEditUrl.text.toString().trim()
            )
        }
    }

    override fun setPresenter(presenter: AnnouncementContract.Presenter) {
        this.presenter = presenter
        // Read once here and again on each showAnnouncement, so the button follows the role at
        // those points.
        binding.tvAnnouncementEditButton.visibility = if (presenter.canEdit()) View.VISIBLE else View.GONE
        presenter.subscribe()
    }

    override fun showAnnouncement(announcementModel: IAnnouncementModel?) {
        this.announcementModel = announcementModel
        // Dropping the editor binding makes a later send tap a no-op until the editor is opened
        // again.
        editBinding = null
        binding.tvAnnouncementEditLayout.visibility = View.GONE
        binding.tvAnnouncementEditButton.visibility = if (presenter?.canEdit() == true) View.VISIBLE else View.GONE
        binding.flAnnouncement.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val content = announcementModel?.content
        // Null or empty content shows only the blank tip, and any link is ignored.
        if (TextUtils.isEmpty(content)) {
            val blank = BjyFragmentAnnouncementBlankTipsBinding.inflate(inflater, binding.flAnnouncement, true)
            blank.tvAnnouncementBlankNoticeInfo.setText(R.string.live_ui_announcement_empty)
            return
        }
        val ann = BjyFragmentAnnouncementDoubleAnnBinding.inflate(inflater, binding.flAnnouncement, true)
        // Only the room announcement is shown here; the group part of the layout stays hidden.
        ann.tvAnnouncementNoticeGroupInfo.visibility = View.GONE
        ann.tvAnnouncementDoubleGroupTitle2.visibility = View.GONE
        ann.tvAnnouncementDoubleGroupDelimiter.visibility = View.GONE
        ann.tvDoubleAnnInfo.visibility = View.GONE
        ann.tvAnnouncementDoubleInfoTips.visibility = View.GONE
        ann.ivDoubleAnnDown.visibility = View.GONE
        ann.tvAnnouncementNoticeInfo.text = content
        val link = announcementModel?.link
        if (!TextUtils.isEmpty(link)) {
            ann.tvAnnouncementNoticeInfoTips.visibility = View.VISIBLE
            ann.tvAnnouncementNoticeInfoTips.text = link
            // link is known to be non-empty on this branch, and a tap opens it.
            ann.tvAnnouncementNoticeInfo.setOnClickListener { startActivityByUrl(context, link!!) }
        } else {
            ann.tvAnnouncementNoticeInfoTips.visibility = View.GONE
        }
    }

    private fun showEditor() {
        binding.flAnnouncement.removeAllViews()
        val edit = BjyFragmentAnnouncementEditBinding.inflate(LayoutInflater.from(context), binding.flAnnouncement, true)
        edit.etAnnouncementEditInfo.setText(announcementModel?.content)
        edit.etAnnouncementEditUrl.setText(announcementModel?.link)
        // The counter shows the starting content length, or 0 when there is no announcement.
        edit.tvAnnouncementEditInfoCount.text = (announcementModel?.content?.length ?: 0).toString()
        editBinding = edit
        binding.tvAnnouncementEditButton.visibility = View.GONE
        binding.tvAnnouncementEditLayout.visibility = View.VISIBLE
    }

    override fun showSendResult(succeed: Boolean) {
        // A successful send shows nothing here and leaves the window as it is.
        if (!succeed) {
            showToastMessage(getString(R.string.live_ui_announcement_send_failed))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the presenter disposes its subscription and drops its reference to this
        // window.
        presenter?.destroy()
        presenter = null
    }
}
