/*
 * Shows the final summary of a device test run, reading results once from the activity-scoped
 * DeviceTestingViewModel and writing them into the inflated layout when the view is created;
 * nothing is observed afterwards. Upload and download speeds go through getNetQuality, whose index
 * picks from two parallel arrays of label and color resources. If all four checks pass, the
 * positive button saves results to MMKV and finishes the activity. Otherwise it opens a confirm
 * dialog that either saves and finishes or restarts testing. Every retry path sets isRepeatCheck
 * and then moves the view model back to TestStep.Start.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.PackageInfoUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import com.tencent.mmkv.MMKV
import java.text.DateFormat
import java.util.Date

class DeviceTestingResultFragment : Fragment() {
    /**
     * Assigned in onViewCreated before initView runs, so initView and every click handler may read
     * it; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: DeviceTestingViewModel

    /**
     * Ordered from worst to best so that the index from getNetQuality (0 to 4) selects the label;
     * its length must stay in step with the branches there.
     */
    private val netQualityText = arrayOf(
            R.string.bjy_base_device_testing_result_net_terrible,
            R.string.bjy_base_device_testing_result_net_bad,
            R.string.bjy_base_device_testing_result_net_normal,
            R.string.bjy_base_device_testing_result_net_good,
            R.string.bjy_base_device_testing_result_net_very_good
    )

    /**
     * Parallel to netQualityText and indexed the same way; indexes 3 and 4 use the same color
     * resource, so good and very good differ only in label.
     */
    private val netQualityColor = arrayOf(
            R.color.bjy_base_device_testing_net_terrible,
            R.color.bjy_base_device_testing_net_bad,
            R.color.bjy_base_device_testing_net_normal,
            R.color.bjy_base_device_testing_net_good,
            R.color.bjy_base_device_testing_net_good
    )

    /**
     * Lazy, so the default MMKV instance is first fetched when saveResult runs, not when the
     * fragment is created.
     */
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.bjy_base_fragment_device_testing_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to requireActivity, so this is the instance held by the host activity, carrying
        // results gathered before this screen, rather than a new per-fragment one.
        viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)

        initView()
    }

    private fun initView() {
        requireView().apply {
            // The four category icons are enabled unconditionally; the pass or fail state of each
            // check goes on the separate enable icons further down.
            findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_net_iv).isEnabled = true
            findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_camera_iv).isEnabled = true
            findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_speaker_iv).isEnabled = true
            findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_mic_iv).isEnabled = true

            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_oc_tv).text = "Android ${Build.VERSION.RELEASE}"
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_client_tv).text = "V ${PackageInfoUtils.getVersionName(this@DeviceTestingResultFragment.context)}"
            // Turns red only when netIp equals the unknown-IP string exactly; any other value,
            // null included, gets the main text color.
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_net_ip_tv).setTextColor(if (getString(R.string.bjy_base_device_testing_ip_unknown) == viewModel.netIp.value) Color.RED else ContextCompat.getColor(requireContext(), R.color.bjy_base_device_testing_main_text_color))
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_net_ip_tv).text = viewModel.netIp.value
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_net_name_tv).text = viewModel.netType
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_upload_speed_tv).text = "${viewModel.uploadSpeed.value} Mbps"
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_download_speed_tv).text = "${viewModel.downloadSpeed.value} Mbps"
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_upload_quality_tv).apply {
                // The !! requires the upload speed to be set before this screen is shown,
                // otherwise it throws. Example: a value of 5 becomes 5.0f, which is not below 0.41
                // or 1.64 but is below 8.39, so index 2 picks the normal label.
                text = getText(netQualityText[getNetQuality(viewModel.uploadSpeed.value!!.toFloat())])
                setTextColor(ContextCompat.getColor(context, netQualityColor[getNetQuality(viewModel.uploadSpeed.value!!.toFloat())]))
            }
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_download_quality_tv).apply {
                // Same bucketing as upload, applied to the download speed with the same non-null
                // requirement.
                text = getText(netQualityText[getNetQuality(viewModel.downloadSpeed.value!!.toFloat())])
                setTextColor(ContextCompat.getColor(context, netQualityColor[getNetQuality(viewModel.downloadSpeed.value!!.toFloat())]))
            }
            // isEnabled mirrors each check's boolean result, unlike the category icons set above.
            findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_net_enable_iv).isEnabled = viewModel.netResult
            findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_camera_enable_iv).isEnabled = viewModel.cameraResult
            findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_speaker_enable_iv).isEnabled = viewModel.speakerResult
            findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_mic_enable_iv).isEnabled = viewModel.micResult

            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_camera_tv).apply {
                text = getText(if (viewModel.cameraResult) R.string.bjy_base_device_testing_result_good else R.string.bjy_base_device_testing_camera_no_look)
                setTextColor(ContextCompat.getColor(context, if (viewModel.cameraResult) R.color.bjy_base_device_testing_main_text_color else R.color.bjy_base_window_loading_device_check_failed_text_color))
            }
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_speaker_tv).apply {
                text = getText(if (viewModel.speakerResult) R.string.bjy_base_device_testing_result_good else R.string.bjy_base_device_testing_speaker_no)
                setTextColor(ContextCompat.getColor(context, if (viewModel.speakerResult) R.color.bjy_base_device_testing_main_text_color else R.color.bjy_base_window_loading_device_check_failed_text_color))
            }
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_mic_tv).apply {
                text = if (viewModel.micResult) getText(R.string.bjy_base_device_testing_result_good) else getString(R.string.bjy_base_device_testing_mic_no)
                setTextColor(ContextCompat.getColor(context, if (viewModel.micResult) R.color.bjy_base_device_testing_main_text_color else R.color.bjy_base_window_loading_device_check_failed_text_color))
            }
            // The pass layout needs all four results true; a single false check selects the fail
            // branch, which also swaps the button styles so that the retry button gets the
            // positive-button background.
            if (viewModel.netResult && viewModel.cameraResult && viewModel.speakerResult && viewModel.micResult) {
                findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_image_view).setImageResource(R.drawable.bjy_base_device_testing_result_pass)
                findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_text1).apply {
                    text = getText(R.string.bjy_base_device_testing_result_good_tip1)
                    setTextColor(ContextCompat.getColor(context, R.color.bjy_base_device_testing_main_text_color))
                }
                findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_text2).apply {
                    text = getText(R.string.bjy_base_device_testing_result_good_tip2)
                    setTextColor(ContextCompat.getColor(context, R.color.bjy_base_device_testing_main_text_color))
                }
                findViewById<Button>(R.id.bjy_base_fragment_device_testing_result_positive_btn).apply {
                    background = ContextCompat.getDrawable(context, R.drawable.bjy_base_window_loading_positive_button_bg)
                    setTextColor(ContextCompat.getColor(context, R.color.base_white))
                    // Results are saved before finishing so the stored values exist once the
                    // activity closes; the safe call skips finish if the fragment is already
                    // detached.
                    setOnClickListener {
                        saveResult()
                        activity?.finish()
                    }
                }
                findViewById<Button>(R.id.bjy_base_fragment_device_testing_result_negative_btn).apply {
                    background = ContextCompat.getDrawable(context, R.drawable.bjy_base_window_loading_negative_button_bg)
                    setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product))
                    setOnClickListener {
                        // The repeat flag is set before the step change, so it is already true
                        // when the change to Start is handled.
                        viewModel.isRepeatCheck = true
                        viewModel.setTestStep(DeviceTestingViewModel.TestStep.Start)
                    }
                }
            } else {
                findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_result_image_view).setImageResource(R.drawable.bjy_base_device_testing_result_fail)
                findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_text1).apply {
                    text = getText(R.string.bjy_base_device_testing_result_fail_tip1)
                    setTextColor(ContextCompat.getColor(context, R.color.bjy_base_window_loading_device_check_failed_text_color))
                }
                findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_text2).apply {
                    text = getText(R.string.bjy_base_device_testing_result_fail_tip2)
                    setTextColor(ContextCompat.getColor(context, R.color.bjy_base_window_loading_device_check_failed_text_color))
                }
                findViewById<Button>(R.id.bjy_base_fragment_device_testing_result_positive_btn).apply {
                    background = ContextCompat.getDrawable(context, R.drawable.bjy_base_window_loading_negative_button_bg)
                    setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product))
                    setOnClickListener {
                        // On failure the positive button does not close directly; it asks for
                        // confirmation first, and only the dialog's end choice saves and finishes.
                        showConfirmDialog()
                    }
                }
                findViewById<Button>(R.id.bjy_base_fragment_device_testing_result_negative_btn).apply {
                    background = ContextCompat.getDrawable(context, R.drawable.bjy_base_window_loading_positive_button_bg)
                    setTextColor(ContextCompat.getColor(context, R.color.base_white))
                    setOnClickListener {
                        // Same restart path as the negative button in the pass branch.
                        viewModel.isRepeatCheck = true
                        viewModel.setTestStep(DeviceTestingViewModel.TestStep.Start)
                    }
                }
            }
            // The shown time is when this view was built, formatted with the default locale's
            // date-time style, not when the individual tests ran.
            findViewById<TextView>(R.id.bjy_base_fragment_device_testing_result_time_tv).text = DateFormat.getDateTimeInstance().format(Date())
        }
    }

    /**
     * Writes under fixed keys, replacing whatever an earlier run stored; the network result and
     * speeds are not persisted, only the camera, mic and speaker results plus OS, client version
     * and IP strings.
     */
    private fun saveResult() {
        mmkv.encode("camera_status", viewModel.cameraResult)
        mmkv.encode("mic_status", viewModel.micResult)
        mmkv.encode("speaker_status", viewModel.speakerResult)

        mmkv.encode("os", "Android ${Build.VERSION.RELEASE}")
        // Rebuilt the same way as the text shown in initView, so the stored string matches what
        // was displayed.
        mmkv.encode("client", "V ${PackageInfoUtils.getVersionName(context)}")
        mmkv.encode("ip", viewModel.netIp.value)
    }

    /**
     * In this dialog the negative button means end, which saves and finishes, and the positive
     * button means retry; this is the reverse of how the screen's own buttons are styled in the
     * fail branch.
     */
    private fun showConfirmDialog() {
        val dialogFragment = DeviceTestingDialogFragment()
        dialogFragment.setTitle(getString(R.string.bjy_base_device_testing_result_confirm_question))
        dialogFragment.setContent(getString(R.string.bjy_base_device_testing_result_confirm_tip))
        dialogFragment.setNegativeButtonText(getString(R.string.bjy_base_device_testing_result_end))
        dialogFragment.setPositiveButtonText(getString(R.string.bjy_base_device_testing_result_retry))
        dialogFragment.setButtonClickedListener(object : DeviceTestingDialogFragment.OnButtonClickedListener {
            override fun onNegative() {
                saveResult()
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss would
                // throw if the activity state was already saved, which can happen just before
                // finish.
                dialogFragment.dismissAllowingStateLoss()
                activity?.finish()
            }

            override fun onPositive() {
                viewModel.isRepeatCheck = true
                viewModel.setTestStep(DeviceTestingViewModel.TestStep.Start)
                // Dismissed after the step change, so the dialog does not stay over the restarted
                // test.
                dialogFragment.dismissAllowingStateLoss()
            }
        })
        // Shown on the activity's fragment manager under the tag "result", not on this fragment's
        // child manager.
        dialogFragment.show(requireActivity().supportFragmentManager, "result")
    }

    // Maps a speed in Mbps to an index into netQualityText / netQualityColor
    private fun getNetQuality(netSpeed: Float): Int {
        // Each bound is exclusive and checked in ascending order, so the first bound the speed
        // falls under wins. Examples: 0.4 gives 0, 1.64 gives 2 because it is not below 1.64 but
        // is below 8.39, and 100 gives 4. A NaN fails every comparison and also lands on 4.
        return when {
            netSpeed < 0.41 -> {
                0
            }
            netSpeed < 1.64 -> {
                1
            }
            netSpeed < 8.39 -> {
                2
            }
            netSpeed < 83.89 -> {
                3
            }
            else -> {
                4
            }
        }
    }
}
