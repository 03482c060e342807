/*
 * Shows a loading screen that swallows touches, offers a back button that finishes the host
 * activity, and animates a progress bar as launch steps are reported. init must run before
 * onLaunchSteps, because it sets progressBar; at step 2 the tech-support row is shown or hidden
 * from the room's partner config.
 */
package com.baijiayun.liveshow.ui.loading

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentLoadingPadBinding
import com.baijiayun.liveuibase.base.BasePadFragment

class LoadingPadFragment: BasePadFragment() {

    private var animator: ObjectAnimator? = null
    private lateinit var progressBar: ProgressBar


    @SuppressLint("ClickableViewAccessibility")
    override fun init(view: View) {
        super.init(view)
        val binding = BjyShowFragmentLoadingPadBinding.bind(view)
        binding.lifecycleOwner = this
        binding.loadingFragment = this

        progressBar = view.findViewById(R.id.fragment_loading_pb)
        // Returning true consumes every touch, so nothing behind the loading pad reacts while it
        // is shown.
        view.setOnTouchListener { _, _ ->  true }
        requireView().findViewById<ImageView>(R.id.fragment_loading_back).setOnClickListener {
            activity?.finish()
        }
    }

    fun onLaunchSteps(step: Int, total: Int) {
        val progress = progressBar.progress
        // Integer percentage, e.g. step 1 of total 3 gives 33; total must be non-zero or the
        // division throws.
        val targetProgress = step*100 / total
        // A running animation is cancelled so the new one starts from the bar's current value
        // instead of two animators driving progress at once.
        if (animator?.isRunning == true)
            animator?.cancel()
        animator = ObjectAnimator.ofInt(progressBar, "progress", progress, targetProgress).apply {
            duration = 400
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
        if (step == 2){
            //合作方未配置时默认隐藏技术支持信息
            val hideBjySupport = routerViewModel.liveRoom.partnerConfig?.hideBJYSupportMessage ?: 1
            requireView().findViewById<LinearLayout>(R.id.tv_fragment_loading_tech_support)?.apply {
                // Only the value 0 shows the row; every other value hides it.
                visibility = when(hideBjySupport) {
                    0 -> {
                        View.VISIBLE
                    }
                    else -> {
                        View.GONE
                    }
                }
            }

        }
    }

    override fun getLayoutId() = R.layout.bjy_show_fragment_loading_pad

    fun showTechSupport() = LiveSDK.SHOW_LIVE_SHOW_TECH_SUPPORT

    companion object {

        fun newInstance(): LoadingPadFragment {
            return LoadingPadFragment()
        }
    }

}
