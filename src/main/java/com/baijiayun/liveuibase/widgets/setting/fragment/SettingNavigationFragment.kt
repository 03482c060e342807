package com.baijiayun.liveuibase.widgets.setting.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import app.toolbar.RoomToolListener

class SettingNavigationFragment() : BaseSettingFragment() {

    private lateinit var navigation2OtherFragmentListener: RoomToolListener

    /** The system recreates the page with no arguments: it then has no listener and removes itself in init. */
    constructor(navigation2OtherFragmentListener: RoomToolListener) : this() {
        this.navigation2OtherFragmentListener = navigation2OtherFragmentListener
    }

    private var lastSelectedView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting_navigation
    }

    override fun init(bundle: Bundle?) {
        super.init(bundle)
        if (!::navigation2OtherFragmentListener.isInitialized) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        initView()
    }

    override fun dispose() {

    }

    private fun initView() {
        `$`.id(R.id.bjy_base_setting_type_camera).clicked(View.OnClickListener {
            navigation2OtherFragmentListener.toCamera()
            changeSelectStatusWhenLand(it as TextView)
        })
        `$`.id(R.id.bjy_base_setting_type_mic).clicked(View.OnClickListener {
            navigation2OtherFragmentListener.toMic()
            changeSelectStatusWhenLand(it as TextView)
        })
        `$`.id(R.id.bjy_base_setting_type_room_control).clicked(View.OnClickListener {
            navigation2OtherFragmentListener.toRoomControl()
            changeSelectStatusWhenLand(it as TextView)
        })
        `$`.id(R.id.bjy_base_setting_type_ppt).clicked(View.OnClickListener {
            navigation2OtherFragmentListener.toCoursewareRelated()
            changeSelectStatusWhenLand(it as TextView)
        })
        `$`.id(R.id.bjy_base_setting_type_beauty).clicked(View.OnClickListener {
            navigation2OtherFragmentListener.toRoomBeauty()
            changeSelectStatusWhenLand(it as TextView)
        })
        `$`.id(R.id.bjy_base_setting_type_other).clicked(View.OnClickListener {
            navigation2OtherFragmentListener.toOther()
            changeSelectStatusWhenLand(it as TextView)
        })

        updateBeautyVisible()

        if (!routerViewModel.getLiveRoom().getPartnerConfig().liveEnableUseHandWritingBoard) {
            `$`.id(R.id.bjy_base_setting_type_other).visibility(View.GONE)
        }

        val mRoomType = routerViewModel.getLiveRoom().roomInfo.roomType
        if (mRoomType == LPConstants.LPRoomType.NewSmallGroup) {
            `$`.id(R.id.bjy_base_setting_type_mic).visibility(View.GONE)
            if (!routerViewModel.getLiveRoom().isTeacherOrAssistant && !routerViewModel.getLiveRoom().getPartnerConfig().enableHideOtherStudentVideo) {
                `$`.id(R.id.bjy_base_setting_type_room_control).visibility(View.GONE)
            }
        }
        if(!isPortrait){
            navigation2OtherFragmentListener.toCamera()
            changeSelectStatusWhenLand(`$`.id(R.id.bjy_base_setting_type_camera).view() as TextView)
        }
    }

    private fun changeSelectStatusWhenLand(select: TextView) {
        if (!isPortrait) {
            if (lastSelectedView != null && lastSelectedView != select) {
                lastSelectedView!!.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))
                lastSelectedView!!.isSelected = false
            }
            select.setTextColor(Color.WHITE)
            select.isSelected = true
            lastSelectedView = select
        }
    }

    private fun updateBeautyVisible(){
        if (webrtcType>=3){
            `$`.id(R.id.bjy_base_setting_type_beauty).visible()
        }else{
            `$`.id(R.id.bjy_base_setting_type_beauty).gone()
        }
    }
}
