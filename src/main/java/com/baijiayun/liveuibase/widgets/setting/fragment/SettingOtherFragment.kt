package com.baijiayun.liveuibase.widgets.setting.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPBleDevice
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

class SettingOtherFragment : BaseSettingFragment() {

    private var musicModeChangeListener: MusicModeChangeListener? = null

    private val connectedDevice
        get() = routerViewModel.getLiveRoom().zxybvm.connectedDevice

    private val recentBleDevices: List<LPBleDevice>
        get() = routerViewModel.getLiveRoom().zxybvm.recentBleDevices

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_other
    }

    override fun init(bundle: Bundle?) {
        super.init(bundle)
        initOtherContainer()
    }

    @SuppressLint("MissingPermission")
    private fun initOtherContainer() {
        `$`.clearRefCache()
        if (!getPartnerConfig().liveEnableUseHandWritingBoard || routerViewModel.isLiveEE) {
            setWritingBoardVisible(View.GONE)
        } else {
            setWritingBoardVisible(View.VISIBLE)
            val devices = recentBleDevices
            if (devices.isNotEmpty()) {
                `$`.id(R.id.bjy_base_setting_connected_device_tv).text(devices[0].name)
                if (connectedDevice == null) {
                    `$`.id(R.id.bjy_base_setting_connected_device_tv).textColor(R.color.base_live_bluetooth_gray)
                    `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.GONE)
                } else {
                    `$`.id(R.id.bjy_base_setting_connected_device_tv).setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))
                    `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.VISIBLE)
                }
            } else {
                `$`.id(R.id.bjy_base_setting_connected_device_tv).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.GONE)
            }
            `$`.id(R.id.bjy_base_setting_connect_tv).view<View>().isSelected = true
            `$`.id(R.id.bjy_base_setting_connect_tv).enable(true)
            `$`.id(R.id.bjy_base_setting_connect_tv).clicked(View.OnClickListener {
                // Android 13+: ask for BLUETOOTH_CONNECT and turning Bluetooth on before showing the device dialog
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    val bluetoothAadpter = BluetoothAdapter.getDefaultAdapter()
                    if (bluetoothAadpter!=null){
                        if (!bluetoothAadpter.isEnabled){
                            AppPermissions.newPermissions(activity).request(Manifest.permission.BLUETOOTH_CONNECT).subscribe { aBoolean: Boolean ->
                                if (aBoolean) {
                                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                                    startActivityForResult(intent, requestBluetoothCode)
                                }
                            }
                            return@OnClickListener
                        }
                    } else {
                        return@OnClickListener
                    }
                }
                showBleDialog()
            })
        }
        setMusicModeVisible(View.VISIBLE)
        `$`.id(R.id.bjy_base_setting_music_mode_debug_tv).visibility(View.GONE)
        (`$`.id(R.id.bjy_base_setting_music_mode_switch).view() as SettingSwitch).setCheckedStatus(isMusicModeOn)
        (`$`.id(R.id.bjy_base_setting_music_mode_switch).view() as SettingSwitch).setOnCheckedChangeListener { compoundButton: CompoundButton?, i: Int ->
            val dontNeedClick = i == 0 && isMusicModeOn
            val dontNeedClick2 = i == 1 && !isMusicModeOn
            if (dontNeedClick || dontNeedClick2) {
                return@setOnCheckedChangeListener
            }
            if (checkClickable(requireContext().getString(R.string.bjy_base_frequent_music_mode))) {
                changeMusicMode(i == 0)
                if (musicModeChangeListener != null) {
                    musicModeChangeListener!!.onMusicModeChange(isMusicModeOn)
                }
            } else {
                (`$`.id(R.id.bjy_base_setting_music_mode_switch).view() as SettingSwitch).setCheckedStatus(isMusicModeOn, false)
            }
        }
    }

    private fun setMusicModeVisible(visible: Int) {
        `$`.id(R.id.bjy_base_setting_music_mode_text).visibility(visible)
        `$`.id(R.id.bjy_base_setting_music_mode_debug_tv).visibility(visible)
        `$`.id(R.id.bjy_base_setting_music_mode_switch).visibility(visible)
    }

    private fun setWritingBoardVisible(visible: Int) {
        `$`.id(R.id.bjy_base_setting_connected_device_tv).visibility(visible)
        `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(visible)
        `$`.id(R.id.bjy_base_setting_bluetooth_text).visibility(if (isPortrait) View.GONE else visible)
        `$`.id(R.id.bjy_base_setting_connect_tv).visibility(if (isPortrait) View.GONE else visible)
    }

    override fun dispose() {
        musicModeChangeListener = null
    }

    internal val requestBluetoothCode = 1001
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == requestBluetoothCode) {
            showBleDialog()
        }
    }

    fun setMusicModeChangeListener(musicModeChangeListener: MusicModeChangeListener) {
        this.musicModeChangeListener = musicModeChangeListener
    }

    interface MusicModeChangeListener {
        fun onMusicModeChange(isMusicModeOn: Boolean)
    }
}
