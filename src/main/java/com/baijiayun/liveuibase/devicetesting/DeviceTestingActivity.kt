/*
 * Runs the device-testing screen. onCreate styles the status bar, obtains the view model,
 * registers two broadcast receivers that write network and earphone state into it, and observes
 * its test step to swap the fragment in the shared container. The prepare fragment is added only
 * once READ_PHONE_STATE is granted; a refusal closes the screen. The give-up button and the back
 * key both open one confirmation dialog whose negative button finishes the activity. onDestroy
 * unregisters the receivers that onCreate registered.
 */
package com.baijiayun.liveuibase.devicetesting

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.startActivity
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseScreenActivity
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel.NetState
import com.baijiayun.liveuibase.devicetesting.fragment.DeviceTestingDialogFragment
import com.baijiayun.liveuibase.devicetesting.fragment.DeviceTestingFragment
import com.baijiayun.liveuibase.devicetesting.fragment.DeviceTestingPrepareFragment
import com.baijiayun.liveuibase.devicetesting.fragment.DeviceTestingResultFragment

/**
 * 设备检测页面
 */
class DeviceTestingActivity : BaseScreenActivity() {

    /**
     * Assigned in onCreate before the observer is added and before either receiver is registered,
     * so every later use finds it set.
     */
    private lateinit var deviceTestingViewModel: DeviceTestingViewModel

    /**
     * Lazy, so each fragment is built once per activity instance and reused whenever the test step
     * switches back to it.
     */
    private val prepareFragment by lazy {
        DeviceTestingPrepareFragment()
    }

    /**
     * The same dialog instance is reused; showGiveUpDialog sets its texts and listener again on
     * every call.
     */
    private val giveUpDialog by lazy {
        DeviceTestingDialogFragment()
    }

    private val testingFragment by lazy {
        DeviceTestingFragment()
    }

    private val testingResultFragment by lazy {
        DeviceTestingResultFragment()
    }

    /**
     * Inner classes so their onReceive can write to this activity's view model; they are
     * registered in onCreate and unregistered in onDestroy.
     */
    private val netWorkStateReceiver = NetWorkStateReceiver()

    private val earphoneStateReceiver = EarphoneStateReceiver()

    private fun initAction() {
        // The observer is bound to this activity's lifecycle. The give-up button is hidden only at
        // TestEnd. Start shows the testing fragment, TestEnd shows the result fragment, and every
        // other step leaves the container unchanged.
        deviceTestingViewModel.testStepChange.observe(this, {
            if (it == DeviceTestingViewModel.TestStep.TestEnd) {
                findViewById<TextView>(R.id.bjy_base_device_testing_give_up_tv).visibility = View.INVISIBLE
            } else {
                findViewById<TextView>(R.id.bjy_base_device_testing_give_up_tv).visibility = View.VISIBLE
            }
            when (it) {
                DeviceTestingViewModel.TestStep.Start -> {
                    replaceFragment(R.id.bjy_base_device_testing_fragment_container, testingFragment)
                }
                DeviceTestingViewModel.TestStep.TestEnd -> {
                    replaceFragment(R.id.bjy_base_device_testing_fragment_container, testingResultFragment)
                }
                else -> {
                }
            }
        })
    }

    private fun showGiveUpDialog() {
        giveUpDialog.setTitle(getString(R.string.bjy_base_device_testing_quit_give_up))
        giveUpDialog.setContent(getString(R.string.bjy_base_device_testing_quit_tip))
        giveUpDialog.setNegativeButtonText(getString(R.string.bjy_base_device_testing_give_up))
        giveUpDialog.setPositiveButtonText(getString(R.string.bjy_base_device_testing_continue))
        // Positive keeps the user in the test by closing only the dialog. Negative ends the whole
        // screen.
        giveUpDialog.setButtonClickedListener(object : DeviceTestingDialogFragment.OnButtonClickedListener {
            override fun onPositive() {
                giveUpDialog.dismissAllowingStateLoss()
            }

            override fun onNegative() {
                finish()
            }
        })
        giveUpDialog.show(supportFragmentManager, DeviceTestingDialogFragment::class.java.simpleName)
    }

    companion object {
        /**
         * 开启设备检测Screen
         */
        fun launch(context: Context) {
            startActivity(context, Intent(context, DeviceTestingActivity::class.java), null)
        }
    }

    override fun getLayoutId() = R.layout.bjy_base_activity_device_testing

    /**
     * requestPermissions, called below on the activity, exists only from API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing the translucent flag and adding the draw-backgrounds flag lets the
        // statusBarColor assignment take effect.
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = resources.getColor(R.color.base_white)
        }

        // The provider is scoped to this activity and calls the factory lambda only when no view
        // model exists yet. setContext still runs on every onCreate.
        deviceTestingViewModel = ViewModelProvider(this, BaseViewModelFactory {
            DeviceTestingViewModel()
        }).get(DeviceTestingViewModel::class.java).apply {
            setContext(this@DeviceTestingActivity)
        }

        IntentFilter().let {
            it.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            registerReceiver(netWorkStateReceiver, it)
        }

        // Wired plug events and Bluetooth headset connection changes both go to the same receiver.
        IntentFilter().let {
            it.addAction(Intent.ACTION_HEADSET_PLUG)
            it.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            registerReceiver(earphoneStateReceiver, it)
        }

        initAction()

        findViewById<TextView>(R.id.bjy_base_device_testing_give_up_tv).setOnClickListener {
            showGiveUpDialog()
        }

        // If the permission is missing, the prepare fragment is added later by
        // onRequestPermissionsResult under request code 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            addFragment(R.id.bjy_base_device_testing_fragment_container, prepareFragment, DeviceTestingPrepareFragment::class.java.simpleName)
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 0)
        }
    }

    /**
     * Back never closes the screen directly. It goes through the same confirmation as the give-up
     * button.
     */
    override fun onBackPressed() {
        showGiveUpDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(netWorkStateReceiver)
        unregisterReceiver(earphoneStateReceiver)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array counts as a refusal, and so does a denied result; for
        // request code 0 both finish the activity. Other request codes are ignored.
        if (requestCode == 0 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addFragment(R.id.bjy_base_device_testing_fragment_container, prepareFragment, DeviceTestingPrepareFragment::class.java.simpleName)
        } else if (requestCode == 0) {
            finish()
        }
    }

    /**
     * 网络状态广播
     */
    inner class NetWorkStateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

            // If neither network type is available on the device, the state is reported as None.
            // A missing type counts as not connected.
            if (wifiInfo == null && mobileInfo == null) {
                deviceTestingViewModel.netState.value = NetState.None
                return
            }

            // Wi-Fi wins when both networks are connected. For example, Wi-Fi connected with
            // mobile connected gives Wifi. Wi-Fi null with mobile connected gives Mobile. Both
            // present but neither connected gives None.
            if (wifiInfo?.isConnected != true && mobileInfo?.isConnected != true) {
                deviceTestingViewModel.netState.value = NetState.None
            } else if (wifiInfo?.isConnected == true) {
                deviceTestingViewModel.netState.value = NetState.Wifi
            } else if (mobileInfo?.isConnected == true) {
                deviceTestingViewModel.netState.value = NetState.Mobile
            }
        }
    }

    /**
     * 耳机状态广播
     */
    inner class EarphoneStateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // The action is read null-safely, so a null intent matches neither branch and changes
            // nothing.
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == action) {
                val adapter = BluetoothAdapter.getDefaultAdapter()
                // Only the connected and disconnected states write earphoneState. Connecting and
                // disconnecting leave the previous value in place.
                val a2dp = adapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                if (BluetoothProfile.STATE_CONNECTED == a2dp) {
                    deviceTestingViewModel.earphoneState.value = true
                }
                if (a2dp == BluetoothProfile.STATE_DISCONNECTED) {
                    deviceTestingViewModel.earphoneState.value = false
                }
            } else if (Intent.ACTION_HEADSET_PLUG == action) {
                // A "state" extra of 0 means unplugged and 1 means plugged. A missing extra or any
                // other value leaves earphoneState as it was.
                if (intent!!.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        deviceTestingViewModel.earphoneState.value = false
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        deviceTestingViewModel.earphoneState.value = true
                    }
                }
            }
        }
    }
}
