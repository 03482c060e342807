/*
 * Runs a step-by-step device check (network, then camera, speaker and microphone) by swapping one
 * child fragment at a time into a shared container. Header icons, result markers and connector
 * lines show how far the check has gone. State lives in a DeviceTestingViewModel scoped to the
 * activity: onViewCreated fetches it, initView draws the starting header and always opens the
 * network step, and initAction then reacts to the view model's step changes. Each later step first
 * shows the previous step's result marker, then switches title, fragment, icon and connector line.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import io.reactivex.disposables.Disposable
import androidx.core.content.ContextCompat

/**
 * 设备检测主界面
 */
class DeviceTestingFragment : Fragment() {
    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so it outlives this
     * fragment's view; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: DeviceTestingViewModel
    private var disposableOfTime: Disposable? = null
    /**
     * Each step fragment is built once on first use and reused, so returning to a step shows the
     * same instance and the isVisible checks in initView compare against it.
     */
    private val testNetFragment by lazy { DeviceTestingNetFragment() }
    private val testCameraFragment by lazy { DeviceTestingCameraFragment() }
    private val testSpeakerFragment by lazy { DeviceTestingSpeakerFragment() }
    private val testMicFragment by lazy { DeviceTestingMicFragment() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bjy_base_fragment_device_testing, container, false)
    }

    override fun onPause() {
        super.onPause()
        RxUtils.dispose(disposableOfTime)
    }

    /**
     * Entry step, called at the end of initView in both branches, so every new view starts here;
     * commit only schedules the replacement, so isVisible turns true once the transaction runs.
     */
    private fun onTestNet() {
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_title_tv).text = getText(R.string.bjy_base_device_testing_check_net)
        childFragmentManager.beginTransaction().replace(R.id.bjy_base_fragment_device_testing_container, testNetFragment).commit()
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_check_iv).setEnabled(true)
    }

    /**
     * The network result marker is revealed here, its enabled state mirroring viewModel.netResult,
     * so the finished step's outcome shows before the camera step starts.
     */
    private fun onTestCamera() {
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_check_result_iv).apply {
            visibility = View.VISIBLE
            setEnabled(viewModel.netResult)
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_title_tv).text = getText(R.string.bjy_base_device_testing_check_camera)
        childFragmentManager.beginTransaction().replace(R.id.bjy_base_fragment_device_testing_container, testCameraFragment).commit()
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_camera_check_iv).setEnabled(true)
        requireView().findViewById<View>(R.id.bjy_base_fragment_device_testing_line_1).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bjy_base_device_testing_main_text_color))
    }

    private fun onTestSpeaker() {
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_camera_check_result_iv).apply {
            visibility = View.VISIBLE
            setEnabled(viewModel.cameraResult)
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_title_tv).text = getText(R.string.bjy_base_device_testing_check_speaker)
        childFragmentManager.beginTransaction().replace(R.id.bjy_base_fragment_device_testing_container, testSpeakerFragment).commit()
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_speaker_check_iv).setEnabled(true)
        requireView().findViewById<View>(R.id.bjy_base_fragment_device_testing_line_2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bjy_base_device_testing_main_text_color))
    }

    private fun onTestMic() {
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_speaker_check_result_iv).apply {
            visibility = View.VISIBLE
            setEnabled(viewModel.speakerResult)
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_title_tv).text = getText(R.string.bjy_base_device_testing_check_mic)
        childFragmentManager.beginTransaction().replace(R.id.bjy_base_fragment_device_testing_container, testMicFragment).commit()
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_mic_check_iv).setEnabled(true)
        requireView().findViewById<View>(R.id.bjy_base_fragment_device_testing_line_3).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bjy_base_device_testing_main_text_color))
    }

    /**
     * Final step only reveals the microphone result; title and container keep the microphone
     * screen, since nothing further is swapped in.
     */
    private fun onTestEnd() {
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_mic_check_result_iv).apply {
            visibility = View.VISIBLE
            setEnabled(viewModel.micResult)
        }
    }

    /**
     * Order matters: initView reads isRepeatCheck and the stored results, so viewModel must be set
     * first, and initAction runs last so the initial network step is already in place before step
     * changes are handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)
        initView()
        initAction()
    }

    private fun initView() {
        // On a repeat check every earlier result is shown at once and every step icon is enabled
        // and clickable, letting the user jump to any step; otherwise markers start hidden and
        // icons disabled, and the onTest methods enable them one by one.
        if (viewModel.isRepeatCheck) {
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_check_result_iv).apply {
                visibility = View.VISIBLE
                setEnabled(viewModel.netResult)
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_camera_check_result_iv).apply {
                visibility = View.VISIBLE
                setEnabled(viewModel.cameraResult)
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_speaker_check_result_iv).apply {
                visibility = View.VISIBLE
                setEnabled(viewModel.speakerResult)
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_mic_check_result_iv).apply {
                visibility = View.VISIBLE
                setEnabled(viewModel.micResult)
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_check_iv).apply {
                setOnClickListener {
                    // The guard skips a tap on the step already displayed; for example, tapping
                    // the camera icon while the camera fragment shows does nothing, while tapping
                    // it from the network step calls onTestCamera.
                    if (!testNetFragment.isVisible) onTestNet()
                }
                setEnabled(true)
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_camera_check_iv).apply {
                setOnClickListener {
                    if (!testCameraFragment.isVisible) onTestCamera()
                }
                setEnabled(true)
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_speaker_check_iv).apply {
                setOnClickListener {
                    if (!testSpeakerFragment.isVisible) onTestSpeaker()
                }
                setEnabled(true)
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_mic_check_iv).apply {
                setOnClickListener {
                    if (!testMicFragment.isVisible) onTestMic()
                }
                setEnabled(true)
            }
            // All three connectors are coloured up front because every step counts as reached on a
            // repeat check.
            requireView().findViewById<View>(R.id.bjy_base_fragment_device_testing_line_1).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bjy_base_device_testing_main_text_color))
            requireView().findViewById<View>(R.id.bjy_base_fragment_device_testing_line_2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bjy_base_device_testing_main_text_color))
            requireView().findViewById<View>(R.id.bjy_base_fragment_device_testing_line_3).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bjy_base_device_testing_main_text_color))
        } else {
            // INVISIBLE rather than GONE keeps the markers' space, so the header layout does not
            // shift when a result appears later.
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_check_result_iv).apply {
                visibility = View.INVISIBLE
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_camera_check_result_iv).apply {
                visibility = View.INVISIBLE
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_speaker_check_result_iv).apply {
                visibility = View.INVISIBLE
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_mic_check_result_iv).apply {
                visibility = View.INVISIBLE
            }
            // No click listeners are set in this branch, so on a first check the step icons only
            // change state and cannot be tapped to jump between steps.
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_check_iv).apply {
                setEnabled(false)
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_camera_check_iv).apply {
                setEnabled(false)
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_speaker_check_iv).apply {
                setEnabled(false)
            }
            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_mic_check_iv).apply {
                setEnabled(false)
            }
        }
        // Reached from both branches, so the network fragment is always the first one shown after
        // the view is created.
        onTestNet()
    }

    private fun initAction() {
        // Observed with viewLifecycleOwner, so the observer is tied to the current view and a
        // recreated view registers a fresh one; steps not listed fall to the empty else branch,
        // and the network step is entered only through initView or a tap.
        viewModel.testStepChange.observe(viewLifecycleOwner) {
            when (it) {
                DeviceTestingViewModel.TestStep.TestCamera -> {
                    onTestCamera()
                }

                DeviceTestingViewModel.TestStep.TestSpeaker -> {
                    onTestSpeaker()
                }

                DeviceTestingViewModel.TestStep.TestMic -> {
                    onTestMic()
                }

                DeviceTestingViewModel.TestStep.TestEnd -> {
                    onTestEnd()
                }

                else -> {

                }
            }
        }
    }
}
