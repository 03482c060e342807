package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

/**
 * 课件相关设置: the PPT remarks switch (position 0 shows the remarks).
 */
class SettingPPTFragment : BaseSettingFragment() {

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_ppt
    }

    override fun init(bundle: Bundle?) {
        super.init(bundle)
        `$`.clearRefCache()
        for (id in intArrayOf(R.id.bjy_base_setting_ppt_quality_switch, R.id.bjy_base_setting_ppt_quality_text,
                R.id.bjy_base_setting_ppt_quality_tip_text, R.id.bjy_base_setting_ppt_show_way_switch,
                R.id.bjy_base_setting_ppt_show_way_text, R.id.bjy_base_setting_ppt_view_type_switch,
                R.id.bjy_base_setting_ppt_view_type_text, R.id.bjy_base_setting_student_preview_switch,
                R.id.bjy_base_setting_student_preview_text)) {
            `$`.id(id).visibility(View.GONE)
        }
        `$`.id(R.id.bjy_base_setting_ppt_remark_text).text(R.string.bjy_base_setting_ppt_remark)
        val remarkSwitch = `$`.id(R.id.bjy_base_setting_ppt_remark_switch).view<SettingSwitch>()
        remarkSwitch.setCheckedStatus(routerViewModel.remarkEnable.value ?: false, false)
        remarkSwitch.setOnCheckedChangeListener { _, i -> setRemarksEnable(i == 0) }
    }

    override fun dispose() {
    }
}
