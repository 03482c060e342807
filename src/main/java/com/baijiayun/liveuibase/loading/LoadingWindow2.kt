/*
 * Shows a loading screen whose progress bar animates toward each reported launch step. At step 2
 * it restyles the background, logo and bar colours from the room's partner config, read from the
 * RouterViewModel shared with the activity. The binding is made at construction, remade on attach,
 * and cleared on detach, which also cancels any running animation. onLaunchSteps needs the binding
 * to be set. Error and success callbacks do nothing, and checkDevice enters the room at once.
 */
package com.baijiayun.liveuibase.loading

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.log.LPLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentLoading2Binding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class LoadingWindow2(private val activity: FragmentActivity) : ILoadingWindow {
    private val rootView by lazy {
        LayoutInflater.from(activity).inflate(R.layout.bjy_base_fragment_loading2, null)
    }
    private var _binding: BjyBaseFragmentLoading2Binding? = null
    /**
     * Throws NullPointerException while _binding is null, that is, after a detach and until the
     * next attach.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so this shares one RouterViewModel instance with everything else
     * that asks the same activity for it. The factory only runs when no instance exists yet.
     */
    private val routerViewModel by lazy {
        ViewModelProvider(activity, BaseViewModelFactory { RouterViewModel() }).get(RouterViewModel::class.java)
    }
    private var animator: ObjectAnimator? = null


    init {
        _binding = BjyBaseFragmentLoading2Binding.bind(rootView)
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Restores the binding that was cleared on an earlier detach.
                _binding = BjyBaseFragmentLoading2Binding.bind(rootView)
            }

            override fun onViewDetachedFromWindow(v: View) {
                _binding = null
                // Stops the animation so it no longer drives the bar of a detached view.
                animator?.cancel()
            }

        })
    }

    override fun getView(): View {
        return rootView
    }

    override fun onLaunchSteps(step: Int, total: Int) {
        // Starting from the bar's shown value lets a step continue from where the last animation
        // stopped or was cancelled.
        val lastProgress = binding.windowLoadingProgressbar.progress
        // Integer percent: for example, step 3 of total 8 gives 300 / 8 = 37. A total of 0 throws
        // ArithmeticException.
        val targetProgress = step * 100 / total
        // Only one animator may drive the progress property. Cancelling leaves the bar at its
        // current value.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        animator = ObjectAnimator.ofInt(
            binding.windowLoadingProgressbar,
            "progress",
            lastProgress, targetProgress
        )
        animator?.duration = 200
        animator?.interpolator = AccelerateInterpolator()
        animator?.start()
        LPLogger.d("loadingWindow", "onLaunchSteps: 百分比=$step")
        // Restyling only happens once the room is initialised and has a partner config.
        if (routerViewModel.isLiveRoomInitialized && routerViewModel.liveRoom.partnerConfig != null) {
            if (step == 2) { //在第2个进度的时候出现新的样式
                val loadingCustomIconUrl = routerViewModel.liveRoom.partnerConfig.smallCourseLogo.loadingCustomIconUrl
                // An empty background URL falls back to a fixed dark colour.
                if (!TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.smallCourseLogo.loadingBgUrl)) {
                    Glide.with(activity)
                        .load(routerViewModel.liveRoom.partnerConfig.smallCourseLogo.loadingBgUrl)
                        .into(binding.windowLoadingBgIv)
                } else {
                    binding.windowLoadingBgIv.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.bjy_base_dark_loading_window_bg
                        )
                    )
                }
                if (!TextUtils.isEmpty(loadingCustomIconUrl)) {
                    // A failed load shows the same default logo that is used when no URL is given.
                    Glide.with(activity).load(loadingCustomIconUrl)
                        .apply(RequestOptions().error(R.drawable.base_ic_vector_logo_blue))
                        .into(binding.windowLoadingLogoIv)
                } else {
                    binding.windowLoadingLogoIv.setImageResource(R.drawable.base_ic_vector_logo_blue)
                }
                LPLogger.d("LPLaunchListener", "onLaunchSteps: text color=${routerViewModel.liveRoom.partnerConfig.progressTextColor}.....bar color=${routerViewModel.liveRoom.partnerConfig.progressBarColor}....step=$step")
                binding.windowLoadingProgressbar.setDescColor(routerViewModel.liveRoom.partnerConfig.progressTextColor)
                binding.windowLoadingProgressbar.setProgressBarColor(routerViewModel.liveRoom.partnerConfig.progressBarColor)
            }
        }
    }

    override fun onLaunchError(error: LPError) {
    }

    override fun onLaunchSuccess(room: LiveRoom?) {
    }


    /**
     * No check is performed; enterRoom runs synchronously.
     */
    override fun checkDevice(enterRoom: () -> Unit) {
        enterRoom()
    }
}
