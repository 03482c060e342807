/*
 * Shows a bottom-anchored menu for one student's video, with the student's name and publish, close
 * and cancel buttons. It only works when built through the two-argument constructor: onViewCreated
 * first checks that the media model was set and closes the dialog otherwise, before any field is
 * read. Close asks the speak queue to control that remote user with both flags false, then
 * dismisses; the other buttons and a tap on the container only dismiss.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class StudentVideoMenuDialogFragment() :
    BaseDialogFragment() {

    private lateinit var routerViewModel: RouterViewModel
    private lateinit var mediaModel: IMediaModel

    /** The system recreates the dialog with no arguments: it then has no user and closes in onViewCreated. */
    constructor(routerViewModel: RouterViewModel, mediaModel: IMediaModel) : this() {
        this.routerViewModel = routerViewModel
        this.mediaModel = mediaModel
    }

    override fun init(savedInstanceState: Bundle?, bundle: Bundle?) {
        hideTitleBar()
        // A transparent content background means the dialog frame adds no color of its own behind
        // the layout.
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.base_transparent))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Checking mediaModel alone is enough because the constructor sets both fields together;
        // routerViewModel is lateinit too and would throw if read unset.
        if (!::mediaModel.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // In mixed-stream classes the publish button and the divider line next to it are removed
        // from the menu.
        if (routerViewModel.liveRoom.speakQueueVM.isMixStreamClass) {
            requireView().findViewById<Button>(R.id.student_video_menu_publish_button).visibility = View.GONE
            requireView().findViewById<View>(R.id.student_video_menu_divider_line_3).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.student_video_menu_user_name_tv).text = mediaModel.user.name
        requireView().findViewById<Button>(R.id.student_video_menu_publish_button).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<Button>(R.id.student_video_menu_close_button).setOnClickListener {
            routerViewModel.liveRoom.speakQueueVM.controlRemoteUser(mediaModel.user.userId, false, false)
            dismissAllowingStateLoss()
        }
        requireView().findViewById<Button>(R.id.student_video_menu_cancel_button).setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<ConstraintLayout>(R.id.student_video_menu_container)
            .setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_student_video_menu_fragment
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        // The menu spans the full width at the bottom edge and uses the named style for its enter
        // and exit animations.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.BOTTOM
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
