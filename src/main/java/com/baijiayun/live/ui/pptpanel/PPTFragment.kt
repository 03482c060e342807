package com.baijiayun.live.ui.pptpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.BjyLayoutPptMenuBinding
import com.baijiayun.live.ui.databinding.FragmentPadPptBinding
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.ppt.BasePPTFragment
import com.baijiayun.liveuibase.ppt.PPTViewModel

/**
 * PPT panel of the large-class room: the room's PPT view with the data-bound menu layer
 * (bjy_layout_ppt_menu) over it, whose brush tools the base class drives.
 */
class PPTFragment : BasePPTFragment() {

    companion object {
        fun newInstance() = PPTFragment()
    }

    private var _binding: FragmentPadPptBinding? = null
    private val binding get() = _binding!!

    private var _menuBinding: BjyLayoutPptMenuBinding? = null
    private val menuBinding get() = _menuBinding!!

    override fun getLayoutId(): Int = R.layout.fragment_pad_ppt

    override fun init(view: View) {
        super.init(view)
        _binding = FragmentPadPptBinding.bind(view)
        pptView = routerViewModel.ppt
        binding.pptContainer.addView(pptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        _menuBinding = BjyLayoutPptMenuBinding.inflate(LayoutInflater.from(contextReference), binding.menuContainer, true)
        menuBinding.lifecycleOwner = this
        menuBinding.pptviewmodel = ViewModelProvider(this, BaseViewModelFactory { PPTViewModel(routerViewModel) })
            .get(PPTViewModel::class.java)
    }

    override fun initView() {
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
            val isFullScreen = routerViewModel.switch2FullScreen.value?.first == true
            routerViewModel.switch2FullScreen.value = Pair(!isFullScreen, null)
        }
        // rooms that sell goods in the large class have the shop button
        menuBinding.shopMenuIv.visibility = if (routerViewModel.isSupportLiveShow) View.VISIBLE else View.GONE
        menuBinding.shopMenuIv.setOnClickListener { routerViewModel.showShop.value = true }
        menuBinding.ivNotice.setOnClickListener { routerViewModel.actionShowAnnouncementFragment.value = true }
        menuBinding.ivEyeCare.setOnClickListener {
            routerViewModel.isShowEyeCare.value = routerViewModel.isShowEyeCare.value != true
        }
        routerViewModel.hasNewQa.observe(viewLifecycleOwner) {
            menuBinding.tvQaTip.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        if (routerViewModel.liveRoom.isTeacherOrAssistant) {
            menuBinding.tvPPTFiles.visibility = View.VISIBLE
            menuBinding.tvPPTFiles.setOnClickListener { routerViewModel.actionShowPPTManager.value = true }
        }
    }

    override fun showSpeakApplyCountDown(totalTime: Int, currentTime: Int) {
        _menuBinding?.tvCountDown?.apply {
            visibility = if (currentTime > 0) View.VISIBLE else View.GONE
            setRatio(if (totalTime > 0) currentTime.toFloat() / totalTime else 0f)
        }
    }

    override fun showSpeakInviteDlg(teacherId: Int) {
    }

    override fun initZXYBSDK() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _menuBinding = null
        _binding = null
    }
}
