package com.baijiayun.live.ui.preview

import android.os.Bundle
import com.baijiayun.liveuibase.utils.getRouterViewModel
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingBeautyFragment

/**
 * Beauty settings panel of the camera preview before class: the side panel of
 * PreviewSettingDialogFragment hosting the shared SettingBeautyFragment.
 */
class SettingBeautyDialogFragment : PreviewSettingDialogFragment() {

    companion object {
        fun newInstance(): SettingBeautyDialogFragment {
            val fragment = SettingBeautyDialogFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getSettingFragment(): BaseSettingFragment {
        val settingFragment = SettingBeautyFragment()
        settingFragment.setRouterViewModel(getRouterViewModel())
        return settingFragment
    }
}
