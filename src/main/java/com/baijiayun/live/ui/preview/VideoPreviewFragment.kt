/*
 * Full-screen pre-class screen that shows the local camera and offers start-class, beauty and
 * camera-setting buttons. Each button's clicks are throttled to one per second and disposed at
 * ON_DESTROY. When the speak queue's active-users stream emits, camera permission is requested. If
 * it is granted, shouldAttachVideo is set to true and the recorder draws the preview into
 * cameraView. An observer of that flag shows or hides cameraView, so the camera view only appears
 * once permission has been granted.
 */
package com.baijiayun.live.ui.preview

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.BjyFragmentVideoPreviewBinding
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class VideoPreviewFragment : BasePadFragment() {
    /**
     * Lazy, so each settings dialog is built on its first click and the same instance is shown
     * again on later clicks.
     */
    private val settingCameraDialogFragment: SettingCameraDialogFragment by lazy { SettingCameraDialogFragment.Companion(null).newInstance() }
    private val settingBeautyDialogFragment: SettingBeautyDialogFragment by lazy { SettingBeautyDialogFragment.newInstance() }

    companion object {
        fun newInstance(): VideoPreviewFragment {
            val args = Bundle()
            val fragment = VideoPreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.bjy_fragment_video_preview
    /**
     * Valid only between onViewCreated and onDestroyView; the binding getter throws outside that
     * span.
     */
    private var _binding: BjyFragmentVideoPreviewBinding? = null
    private val binding: BjyFragmentVideoPreviewBinding
        get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = BjyFragmentVideoPreviewBinding.bind(view)

        // Swallow touches so they do not reach views underneath the preview
        view.setOnTouchListener { _, _ -> true }
        // throttleFirst lets the first click through and drops the rest for one second, so taps at
        // 0 ms and 400 ms send a single class-start request.
        RxUtils.clicks(binding.startClassBtn).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).`as`(
            AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@VideoPreviewFragment, Lifecycle.Event.ON_DESTROY))
        ).subscribe {
            routerViewModel.liveRoom.requestClassStart()
        }

        RxUtils.clicks(binding.beautyTv).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).`as`(
            AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@VideoPreviewFragment, Lifecycle.Event.ON_DESTROY))
        ).subscribe {
            showDialogFragment(settingBeautyDialogFragment)
        }

        RxUtils.clicks(binding.cameraSettingTv).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).`as`(
            AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@VideoPreviewFragment, Lifecycle.Event.ON_DESTROY))
        ).subscribe {
            showDialogFragment(settingCameraDialogFragment)
        }

        // Every emission calls startLocalPreView, so permission is requested again and the preview
        // is restarted each time the active-user list changes.
        routerViewModel.liveRoom.speakQueueVM.observableOfActiveUsers
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@VideoPreviewFragment, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                startLocalPreView()
            }

        // cameraView stays hidden until the flag becomes true, which happens only after camera
        // permission is granted.
        routerViewModel.shouldAttachVideo.observe(this) {
            binding.cameraView.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.beautyTv.visibility = View.VISIBLE
    }

    private fun startLocalPreView() {
        AppPermissions.newPermissions(activity)
            .request(
                PermissionTipBuilderFactory.createPermissionTipsView(
                    context,
                    Manifest.permission.CAMERA
                ), Manifest.permission.CAMERA
            )
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@VideoPreviewFragment, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                // The flag is set before the preview starts so its observer can make cameraView
                // visible as the preview is drawn into it.
                if (it) {
                    routerViewModel.shouldAttachVideo.value = true
                    routerViewModel.liveRoom.recorder.startLocalPreview(binding.cameraView)
                } else {
                    // When permission is refused, no preview starts and shouldAttachVideo is left
                    // unchanged; only a long toast is shown.
                    Toast.makeText(
                        context,
                        context?.resources?.getString(R.string.live_no_camera_mic_permission),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
    }
}
