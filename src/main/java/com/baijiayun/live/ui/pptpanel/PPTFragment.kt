/*
 * Puts the room's shared PPT view into its container and inflates the menu layer over it, with a
 * PPTViewModel scoped to this fragment as the layout's variable. Menu buttons mostly write
 * requests into the router view model. The fragment in turn observes the speak-apply status, its
 * countdown and the new-question flag to update the menu. initView reads menuBinding, so init must
 * have run first. Both bindings are dropped in onDestroyView, after which showSpeakApplyCountDown
 * does nothing.
 */
package com.baijiayun.live.ui.pptpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.BjyLayoutPptMenuBinding
import com.baijiayun.live.ui.databinding.FragmentPadPptBinding
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.ppt.BasePPTFragment
import com.baijiayun.liveuibase.ppt.PPTViewModel
import com.baijiayun.liveuibase.ppt.SpeakApplyCountDownListener
import com.baijiayun.liveuibase.toolbox.ToolboxWindow
import com.baijiayun.liveuibase.toolbox.questionanswer.QuestionPadFragment

/**
 * PPT panel of the large-class room: the room's PPT view with the data-bound menu layer
 * (bjy_layout_ppt_menu) over it, whose brush tools the base class drives.
 */
class PPTFragment : BasePPTFragment() {

    companion object {
        fun newInstance() = PPTFragment()
    }

    private var _binding: FragmentPadPptBinding? = null
    /**
     * Valid only between init and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    private var _menuBinding: BjyLayoutPptMenuBinding? = null
    private val menuBinding get() = _menuBinding!!

    private lateinit var pptViewModel: PPTViewModel

    override fun getLayoutId(): Int = R.layout.fragment_pad_ppt

    override fun init(view: View) {
        super.init(view)
        _binding = FragmentPadPptBinding.bind(view)
        pptView = routerViewModel.ppt
        binding.pptContainer.addView(pptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        _menuBinding = BjyLayoutPptMenuBinding.inflate(LayoutInflater.from(contextReference), binding.menuContainer, true)
        // Lets LiveData read by the layout's expressions update the menu for as long as the
        // fragment's view lives.
        menuBinding.lifecycleOwner = viewLifecycleOwner
        // The factory builds the view model from routerViewModel. With the fragment as owner,
        // ViewModelProvider returns the same instance when the view is recreated.
        pptViewModel = ViewModelProvider(this, BaseViewModelFactory { PPTViewModel(routerViewModel) })
            .get(PPTViewModel::class.java)
        menuBinding.pptviewmodel = pptViewModel
    }

    override fun initView() {
        // The base class's brush fields are filled from the menu binding before initBrushMenu
        // runs.
        pptMenuLayout = menuBinding.root
        brushDragLayout = menuBinding.llPenMenu
        eraserCheckImageView = menuBinding.ciPenClear
        doodleBrushCheckImageView = menuBinding.ciPen
        markBrushCheckImageView = menuBinding.ciMark
        graphBrushCheckImageView = menuBinding.ciGraph
        selectBrushCheckImageView = menuBinding.ciSelect
        wordBrushCheckImageView = menuBinding.ciWord
        laserBrushCheckImageView = menuBinding.ciLaser
        eraserAllImageView = menuBinding.ciClearAll
        initBrushMenu()

        menuBinding.ivFullScreen.setOnClickListener {
            // A null value counts as not full screen, so the first tap asks for full screen with
            // Pair(true, null).
            val isFullScreen = routerViewModel.switch2FullScreen.value?.first == true
            routerViewModel.switch2FullScreen.value = Pair(!isFullScreen, null)
        }
        // rooms that sell goods in the large class have the shop button
        menuBinding.shopMenuIv.visibility = if (routerViewModel.isSupportLiveShow) View.VISIBLE else View.GONE
        menuBinding.shopMenuIv.setOnClickListener { routerViewModel.showShop.value = true }
        menuBinding.ivNotice.setOnClickListener { routerViewModel.actionShowAnnouncementFragment.value = true }
        menuBinding.ivEyeCare.setOnClickListener {
            // Null also counts as off, so the first tap turns eye care on.
            routerViewModel.isShowEyeCare.value = routerViewModel.isShowEyeCare.value != true
        }
        menuBinding.ivQa.setOnClickListener { showDialogFragment(QuestionPadFragment()) }
        // rooms whose settings enable bonus points have the bonus points window (LiveRoomTripleActivity opens it)
        menuBinding.bonusPointsIv.visibility = if (routerViewModel.liveRoom.toolBoxVM.enableUseBonusPoints()) View.VISIBLE else View.GONE
        menuBinding.bonusPointsIv.setOnClickListener { routerViewModel.actionShowBonusPointsWindow.value = true }
        // students raise their hand; the teacher sees it in the hands-up count
        menuBinding.rlSpeakWrapper.visibility = if (routerViewModel.liveRoom.isTeacherOrAssistant) View.GONE else View.VISIBLE
        menuBinding.tvSpeakApply.setOnClickListener { pptViewModel.speakApply() }
        pptViewModel.speakApplyCountDown.observe(viewLifecycleOwner, SpeakApplyCountDownListener(pptViewModel, this))
        routerViewModel.speakApplyStatus.observe(viewLifecycleOwner) {
            // Status 1 checks the button; any other status also hides the countdown through
            // showSpeakApplyCountDown(0, 0).
            menuBinding.tvSpeakApply.isChecked = it == 1
            if (it != 1) {
                showSpeakApplyCountDown(0, 0)
            }
        }
        menuBinding.ivToolBox.visibility =
            if (ToolboxWindow.getEnableArray(routerViewModel.liveRoom).contains(true)) View.VISIBLE else View.GONE
        menuBinding.ivToolBox.setOnClickListener { (activity as? LiveRoomActivity)?.showToolbox(it) }
        routerViewModel.hasNewQa.observe(viewLifecycleOwner) {
            menuBinding.tvQaTip.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        // For students, the files button keeps whatever visibility the layout gives it.
        if (routerViewModel.liveRoom.isTeacherOrAssistant) {
            menuBinding.tvPPTFiles.visibility = View.VISIBLE
            menuBinding.tvPPTFiles.setOnClickListener { routerViewModel.actionShowPPTManager.value = true }
        }
    }

    override fun showSpeakApplyCountDown(totalTime: Int, currentTime: Int) {
        // The ?. makes this a no-op once onDestroyView has cleared the menu binding.
        _menuBinding?.tvCountDown?.apply {
            visibility = if (currentTime > 0) View.VISIBLE else View.GONE
            // The ratio is currentTime over totalTime: 10 and 4 give 0.4. A total of 0 gives 0
            // rather than a division by zero.
            setRatio(if (totalTime > 0) currentTime.toFloat() / totalTime else 0f)
        }
    }

    override fun showSpeakInviteDlg(teacherId: Int) {
        speakInvitation.ask(requireContext(), routerViewModel.liveRoom) {
            // Accepting the invitation asks the room, through the router view model, to attach
            // local audio and video.
            routerViewModel.actionAttachLocalAVideo.value = true
        }
    }

    override fun initZXYBSDK() {
    }

    override fun onDestroyView() {
        // Drops the bindings so the fragment holds no views while its view is gone.
        super.onDestroyView()
        _menuBinding = null
        _binding = null
    }
}
