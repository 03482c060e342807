package com.baijiayun.liveuibase.widgets.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.toolbar.RoomToolListener
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseComplexWindow
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingBeautyFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingCameraFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingMicFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingNavigationFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingOtherFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingPPTFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingRoomControlFragment

/**
 * Describe:  设置
 */
internal class SettingWindow(
    context: Context,
    fragmentManager: FragmentManager
) :
    BaseComplexWindow(
        context,
        fragmentManager
    ), RoomToolListener {

    private lateinit var clipboardManager: ClipboardManager
    override fun getDefaultWindowTitle(): String = getString(R.string.bjy_base_setting_title)

    override fun isShowBackBtn(): Boolean {
        return false
    }

    override fun isShowRefreshBtn(): Boolean {
        return false
    }

    override fun setBackListener() {
        // 返回子类菜单项列表
        `$`.id(R.id.iv_complex_window_back).clicked { toNavigation() }
    }

    override fun setExitListener() {
        `$`.id(R.id.iv_complex_window_exit).clicked {
            routerListener.onDismissSetting()
        }
    }

    private lateinit var settingMicFragment: SettingMicFragment

    private lateinit var settingCameraFragment: SettingCameraFragment

    private lateinit var settingPPTFragment: SettingPPTFragment


    private lateinit var settingRoomControlFragment: SettingRoomControlFragment

    private lateinit var settingNavigationFragment: SettingNavigationFragment

    private lateinit var settingOtherFragment: SettingOtherFragment

    //设置美颜
    private lateinit var settingBeautyFragment: SettingBeautyFragment


    private fun showContainer(fragment: Fragment, titleRes: Int) {
        if (isLiveEE) {
            `$`.id(R.id.bjy_base_setting_type_container).visibility(View.GONE)
        }
        `$`.id(R.id.bjy_base_setting_container).visibility(View.VISIBLE)
        showFragment(fragment)
        setBackBtnVisibility(View.VISIBLE)
        setTitle(titleRes)

        lastFragment = fragment
    }

    private fun showNavigationFragment() {
        mFragmentManager.beginTransaction().apply {
            if (isLiveEE || isPortrait){
                replace(R.id.fl_setting_container, settingNavigationFragment).commit()
            }else{
                replace(R.id.fl_navigation_container, settingNavigationFragment).commit()
            }

        }
    }

    private var lastFragment: Fragment? = null

    override fun initView() {
        initFragment()

        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        showNavigationFragment()

        val tvRoomId = `$`.id(R.id.bjy_base_setting_room_id_textview).view() as TextView
        tvRoomId.text =
                context.resources.getString(R.string.bjy_base_setting_class_id, getRoomId())
        `$`.id(R.id.bjy_base_setting_copy_room_id).clicked {
            val clipData = ClipData.newPlainText("roomId", tvRoomId.text.toString())
            clipboardManager.setPrimaryClip(clipData)
            showToastMessage(context.resources.getString(R.string.bjy_base_setting_copy_class_id))
        }
    }

    private fun initFragment() {
        settingNavigationFragment = SettingNavigationFragment(this)
        settingNavigationFragment.setRouterViewModel(mRouterViewModel)

        settingCameraFragment = SettingCameraFragment()
        settingCameraFragment.setRouterViewModel(mRouterViewModel)

        settingMicFragment = SettingMicFragment()
        settingMicFragment.setRouterViewModel(mRouterViewModel)

        settingRoomControlFragment = SettingRoomControlFragment()
        settingRoomControlFragment.setRouterViewModel(mRouterViewModel)

        settingPPTFragment = SettingPPTFragment()
        settingPPTFragment.setRouterViewModel(mRouterViewModel)

        //初始化美颜fragment
        settingBeautyFragment = SettingBeautyFragment.newInstance()
        settingBeautyFragment.setRouterViewModel(mRouterViewModel)

        settingOtherFragment = SettingOtherFragment()
        settingOtherFragment.setRouterViewModel(mRouterViewModel)
    }

    override fun onCreateContainerView(context: Context?) {
        LayoutInflater.from(context)
            .inflate(R.layout.uibase_setting_fragment, complexContainer).apply {
                if (isLiveEE){
                    background = ThemeDataUtil.getBiggerHalfCornerWindowBg(context)
                }
                allowTouch = false
            }
    }

    override fun toCamera() {
        showContainer(settingCameraFragment, R.string.bjy_base_setting_type_camera)
    }

    override fun toRoomBeauty() {
        showContainer(settingBeautyFragment, R.string.bjy_base_setting_type_room_beauty)
    }

    override fun toCoursewareRelated() {
        showContainer(settingPPTFragment, R.string.bjy_base_setting_type_courseware_related)
    }

    override fun toMic() {
        showContainer(settingMicFragment, R.string.bjy_base_setting_type_mic)
    }

    override fun toRoomControl() {
        showContainer(settingRoomControlFragment, R.string.bjy_base_setting_type_room_control)
    }

    override fun toOther() {
        showContainer(settingOtherFragment, R.string.bjy_base_setting_type_other)
    }

    override fun toNavigation() {
        if (isLiveEE || isPortrait){
            showNavigationFragment()
        }
        setBackBtnVisibility(View.GONE)
        setTitle(R.string.bjy_base_setting_title)
        removeFragment(lastFragment)
    }

    private fun getRoomId() = mRouterViewModel.liveRoom.roomInfo.roomId.toString()

    //设置音乐模式改版回调
    fun setMusicModeChangeListener(musicModeChangeListener: SettingOtherFragment.MusicModeChangeListener) {
        settingOtherFragment.setMusicModeChangeListener(musicModeChangeListener)
    }

    override fun removeFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    override fun showFragment(fragment: Fragment?) {
        mFragmentManager.beginTransaction().replace(R.id.fl_setting_container, fragment!!).commit()
    }
}
