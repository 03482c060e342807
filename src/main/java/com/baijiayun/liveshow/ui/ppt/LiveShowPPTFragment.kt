/*
 * Puts the room's PPT view, taken from routerViewModel, into this fragment's layout and connects
 * the brush and eraser menu views to the base fragment. init binds the inflated view and adds the
 * PPT view to the container. initView uses both pptView and binding, so it depends on init having
 * run first. onDestroyView clears the binding.
 */
package com.baijiayun.liveshow.ui.ppt

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPptBinding
import com.baijiayun.liveuibase.ppt.BasePPTFragment

class LiveShowPPTFragment : BasePPTFragment() {

    /**
     * Throws NullPointerException if read before init binds the view or after onDestroyView clears
     * it.
     */
    private val binding get() = _binding!!

    private var _binding: BjyShowFragmentPptBinding? = null

    override fun init(view: View) {
        super.init(view)
        _binding = BjyShowFragmentPptBinding.bind(view)
        // The PPT view is not inflated here; it is taken from routerViewModel and then stretched
        // to fill the container.
        pptView = routerViewModel.ppt
        binding.pptContainer.addView(pptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun initView() {
        pptView.setPPTBackground(ColorDrawable(ContextCompat.getColor(contextReference, R.color.base_theme_room_bg_color_light)))
        // Every brush-menu field is set from the binding before initBrushMenu is called at the end
        // of this method.
        pptMenuLayout = binding.bjyShowMenuContainer
        brushDragLayout = binding.llPenMenu
        eraserCheckImageView = binding.ciPenClear
        doodleBrushCheckImageView = binding.ciPen
        markBrushCheckImageView = binding.ciMark
        graphBrushCheckImageView = binding.ciGraph
        selectBrushCheckImageView = binding.ciSelect
        wordBrushCheckImageView = binding.ciWord
        laserBrushCheckImageView = binding.ciLaser
        eraserAllImageView = binding.ciClearAll
        initBrushMenu()
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_ppt
    }

    override fun showSpeakInviteDlg(teacherId: Int) {
    }

    override fun initZXYBSDK() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no view references after its view is destroyed.
        _binding = null
    }
}
