/*
 * Runs the network step of device testing: it shows the connection type, IP, upload speed and
 * download speed, each behind a spinner until its result arrives. onViewCreated gets the
 * activity-scoped view model, then initAction registers the LiveData observers and initView either
 * starts the speed tests or, when offline, shows a reconnect hint. Speed and IP results reach the
 * observers, which swap each spinner for its value. Whichever speed result arrives second calls
 * testFinish, which enables the next-step button. speedTestPending links the netState observer to
 * a deferred speed test that runs once a connection appears.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.PackageInfoUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import com.baijiayun.liveuibase.utils.NetworkEnum
import com.baijiayun.liveuibase.utils.NetworkUtils

/**
 * 设备检测 网络部分fragment
 *
 * 包括网络连接类型，ip，上行速率，下行速率
 */
class DeviceTestingNetFragment : Fragment() {

    /**
     * Taken from the activity's ViewModelProvider, so it is shared with the other testing steps;
     * it is assigned in onViewCreated before anything reads it.
     */
    private lateinit var viewModel: DeviceTestingViewModel

    /**
     * Lazy, so the cache path is built on first use in testNetworkSpeed and reused by every later
     * test.
     */
    private val uploadFilePath: String by lazy {
        "${context?.cacheDir?.absolutePath ?: ""}/upload_net_test.txt"
    }
    private val downloadFilePath: String by lazy {
        "${context?.cacheDir?.absolutePath ?: ""}/download_net_test.txt"
    }

    /**
     * One animation instance is shared by all four spinners and spins each around its own centre
     * (pivot 0.5, 0.5 relative to self); startLoading sets its duration and repeat.
     */
    private val rotateAnimator: RotateAnimation by lazy {
        RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
    }

    /**
     * Connection loss (None) marks a test as owed and resets every result to a spinner; Wifi or
     * Mobile refreshes the type and runs an owed test once; any other state is ignored.
     */
    private val netStateObserver: Observer<DeviceTestingViewModel.NetState> by lazy {
        Observer {
            when (it) {
                DeviceTestingViewModel.NetState.None -> {
                    // For example, if the connection drops mid-test, this flag makes the next Wifi
                    // or Mobile state rerun both speed tests from scratch.
                    speedTestPending = true
                    startLoading()
                }
                DeviceTestingViewModel.NetState.Wifi, DeviceTestingViewModel.NetState.Mobile -> {
                    onNetworkChange()
                    // Checked so that repeated Wifi or Mobile emissions, such as a Wifi to Mobile
                    // switch, only refresh the type and do not start a second test.
                    if (speedTestPending) {
                        speedTestPending = false
                        testNetworkSpeed()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * True while a speed test must wait for a connection; set when offline in initView or on
     * NetState.None, and cleared just before testNetworkSpeed runs.
     */
    private var speedTestPending = false

    /**
     * Handles each upload speed result: it stops the upload spinner, shows the value and may end
     * the test.
     */
    private val netUploadSpeedObserver: Observer<Float> by lazy {
        Observer {
            //检测的反馈
            val animView = requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_upload_loading)
            animView.clearAnimation()
            animView.visibility = View.GONE
            val resultView = requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_upload_tv)
            // Exactly 0f counts as a failed measurement and is shown in red; isNetworkFine uses
            // the same rule.
            if (it == 0f) {
                resultView.setTextColor(Color.RED)
            } else {
                resultView.setTextColor(ContextCompat.getColor(resultView.context, R.color.bjy_base_device_testing_main_text_color))
            }
            // The float is printed as is, so 2.5 becomes "2.5 Mbps".
            resultView.text = "$it Mbps"
            resultView.visibility = View.VISIBLE

            //结束测试
            val downLoading = requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_download_loading)
            // A GONE download spinner means the download result already arrived, so this upload
            // result completes the pair; startLoading makes both spinners visible again, so a
            // restarted test waits for both anew. The IP result does not gate testFinish.
            if (downLoading.visibility == View.GONE) {
                testFinish()
            }
        }
    }

    /**
     * Mirror of the upload observer for download results; it finishes the test only if the upload
     * spinner is already gone.
     */
    private val netDownloadSpeedObserver: Observer<Float> by lazy {
        Observer {
            //检测的反馈
            val animView = requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_download_loading)
            animView.clearAnimation()
            animView.visibility = View.GONE
            val resultView = requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_download_tv)
            if (it == 0f) {
                resultView.setTextColor(Color.RED)
            } else {
                resultView.setTextColor(ContextCompat.getColor(resultView.context, R.color.bjy_base_device_testing_main_text_color))
            }
            resultView.text = "$it Mbps"
            resultView.visibility = View.VISIBLE

            //结束检测
            val upLoading = requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_upload_loading)
            if (upLoading.visibility == View.GONE) {
                testFinish()
            }
        }
    }

    /**
     * The IP counts as failed only when it equals the unknown-IP string resource; any other text,
     * even empty, is shown in the normal colour.
     */
    private val netIpObserver: Observer<String> by lazy {
        Observer {
            val resultView = requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_ip_tv)
            if (getString(R.string.bjy_base_device_testing_ip_unknown) == it) {
                resultView.setTextColor(Color.RED)
            } else {
                resultView.setTextColor(ContextCompat.getColor(resultView.context, R.color.bjy_base_device_testing_main_text_color))
            }
            resultView.visibility = View.VISIBLE
            resultView.text = it

            requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_ip_loading).also { loading ->
                loading.clearAnimation()
                loading.visibility = View.GONE
            }
        }
    }

    /**
     * LiveData only calls an observer once its owner is at least started, so the setup in initView
     * runs before the first callback delivers any current value.
     */
    private fun initAction() {
        // Observers follow the view lifecycle; onDestroy also removes each one explicitly.
        viewModel.netState.observe(viewLifecycleOwner, netStateObserver)
        viewModel.uploadSpeed.observe(viewLifecycleOwner, netUploadSpeedObserver)
        viewModel.downloadSpeed.observe(viewLifecycleOwner, netDownloadSpeedObserver)
        viewModel.netIp.observe(viewLifecycleOwner, netIpObserver)
    }

    /**
     * Resets the button and hint, fills in the OS version and client version, starts every
     * spinner, then branches on connectivity.
     */
    private fun initView() {
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_net_next_step_btn).also {
            //按钮默认不可见
            it.visibility = View.INVISIBLE
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_description_tv).also {
            //提示默认不可见
            it.visibility = View.INVISIBLE
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_operating_system_tv).also {
            it.text = "Android ${Build.VERSION.RELEASE}"
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_client_tv).also {
            it.text = "V ${PackageInfoUtils.getVersionName(context)}"
        }

        // Stores the combined pass or fail result in the view model before it moves the flow to
        // the camera step.
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_net_next_step_btn).setOnClickListener {
            viewModel.netResult = isNetworkFine()
            viewModel.setTestStep(DeviceTestingViewModel.TestStep.TestCamera)
        }

        // 开始动画
        startLoading()

        // When offline, the button is shown but disabled with tip-coloured text, and the speed
        // test is deferred to the netState observer.
        if (!NetworkUtils.isNetConnected(context)) {
            // 网络未连接，需要检测网络
            requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_description_tv).also {
                // 1.提示文字
                it.text = getText(R.string.bjy_base_device_testing_net_reconnect)
                // 2.提示文字颜色
                it.setTextColor(ContextCompat.getColor(it.context, R.color.bjy_base_window_loading_device_check_failed_text_color))
                // 3.提示可见
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_net_next_step_btn).also {
                it.visibility = View.VISIBLE
                it.isEnabled = false
                it.setTextColor(ContextCompat.getColor(it.context, R.color.bjy_base_window_loading_tip_text_color))
            }
            speedTestPending = true
            return
        }

        // The tests start before onNetworkChange, which only updates the type row and hides the
        // hint and button.
        speedTestPending = false
        testNetworkSpeed()

        onNetworkChange()
    }

    /**
     * 汇总检测结果，判断是否网络正常
     */
    private fun isNetworkFine(): Boolean {
        // False if the IP is the unknown string or either speed is exactly 0f; otherwise true.
        return getString(R.string.bjy_base_device_testing_ip_unknown) != viewModel.netIp.value
                && viewModel.uploadSpeed.value != 0f && viewModel.downloadSpeed.value != 0f
    }

    /**
     * Hides any earlier hint and button, such as the reconnect hint, stops the type spinner and
     * shows the current connection type.
     */
    @SuppressLint("NewApi")
    private fun onNetworkChange() {
        //提示默认不可见
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_description_tv).also {
            it.visibility = View.INVISIBLE
        }
        //按钮默认不可见
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_net_next_step_btn).also {
            it.visibility = View.INVISIBLE
        }
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_type_loading).also {
            it.clearAnimation()
            it.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_type_tv).also {
            it.visibility = View.VISIBLE
            // Only WIFI, 3G, 4G and 5G get a label; every other NetworkEnum value shows the
            // unknown-network string.
            it.text = when (NetworkUtils.getNetworkState(it.context)) {
                NetworkEnum.NETWORK_STATE_WIFI -> "WIFI"

                NetworkEnum.NETWORK_STATE_3G -> "3G"
                NetworkEnum.NETWORK_STATE_4G -> "4G"
                NetworkEnum.NETWORK_STATE_5G -> "5G"

                else -> getText(R.string.bjy_base_device_testing_net_unknown)
            }
            // The displayed label is also stored in viewModel.netType.
            viewModel.netType = it.text as String
        }
    }

    /**
     * Puts every row back into its waiting state; it is called on first display and again on each
     * connection loss.
     */
    private fun startLoading() {
        rotateAnimator.also {
            // 500 ms per full turn, repeated without end until each view's clearAnimation call in
            // the observers or in onNetworkChange.
            it.duration = 500
            it.repeatCount = Animation.INFINITE
            it.fillAfter = true
        }

        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_ip_tv).also {
            it.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_type_tv).also {
            it.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_upload_tv).also {
            it.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_download_tv).also {
            it.visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_ip_loading).also {
            it.visibility = View.VISIBLE
            it.startAnimation(rotateAnimator)
        }
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_net_type_loading).also {
            it.visibility = View.VISIBLE
            it.startAnimation(rotateAnimator)
        }
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_upload_loading).also {
            it.visibility = View.VISIBLE
            it.startAnimation(rotateAnimator)
        }
        requireView().findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_download_loading).also {
            it.visibility = View.VISIBLE
            it.startAnimation(rotateAnimator)
        }

    }

    /**
     * Shows the check-done hint and an enabled button with white text, which replaces the disabled
     * state set while offline.
     */
    private fun testFinish() {
        //检测完毕，展示下一步按钮
        requireView().findViewById<TextView>(R.id.bjy_base_fragment_device_testing_net_description_tv).also {
            // 1.提示文字
            it.text = getText(R.string.bjy_base_device_testing_net_check_done)
            // 2.提示文字颜色
            it.setTextColor(ContextCompat.getColor(it.context, R.color.bjy_base_device_testing_main_text_color))
            // 3.提示可见
            it.visibility = View.VISIBLE
        }
        requireView().findViewById<Button>(R.id.bjy_base_fragment_device_testing_net_next_step_btn).also {
            it.visibility = View.VISIBLE
            it.isEnabled = true
            it.setTextColor(ContextCompat.getColor(it.context, R.color.base_white))
        }
    }

    /**
     * Starts the upload and download tests in the view model with the cache file paths; their
     * results come back through uploadSpeed and downloadSpeed.
     */
    private fun testNetworkSpeed() {
        //开始上下行测试
        viewModel.uploadNetTest(
                uploadFilePath
        )

        viewModel.downloadTest(
                downloadFilePath
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false; the fragment manager adds the view, and the container
        // only supplies layout params.
        return inflater.inflate(R.layout.bjy_base_fragment_device_testing_net, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removal by instance works because each lazy observer is the same object that initAction
        // registered.
        viewModel.netState.removeObserver(netStateObserver)
        viewModel.uploadSpeed.removeObserver(netUploadSpeedObserver)
        viewModel.downloadSpeed.removeObserver(netDownloadSpeedObserver)
        viewModel.netIp.removeObserver(netIpObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before initAction and initView, which both use the view model;
        // initAction registers the observers before initView starts any test.
        viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)

        initAction()
        initView()
    }
}
