/*
 * Shows a settings panel as a dialog pinned to the right edge of the screen, full height, with a
 * width in dp taken from realWindowWidth. Subclasses supply the panel's content through
 * getSettingFragment, which is placed into the layout's container once the view exists. The close
 * icon dismisses the dialog. The binding is usable only between onViewCreated and onDestroyView.
 */
package com.baijiayun.live.ui.preview

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.live.ui.databinding.BjyFragmentSettingPreviewDialogBinding
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

abstract class PreviewSettingDialogFragment : BaseDialogFragment() {

    /**
     * Width in dp that setWindowParams converts to pixels; the default of 300 gives a 300.dp wide
     * panel, and subclasses can override it.
     */
    open fun realWindowWidth() = 300

    override fun getLayoutId(): Int = com.baijiayun.live.ui.R.layout.bjy_fragment_setting_preview_dialog


    /**
     * Set in onViewCreated and cleared in onDestroyView, so the binding getter throws if it is
     * used outside that span.
     */
    private var _binding: BjyFragmentSettingPreviewDialogBinding? = null
    private val binding: BjyFragmentSettingPreviewDialogBinding
        get() = _binding!!

    /**
     * Called from onViewCreated, so each new view asks for the fragment to place in the container.
     */
    abstract fun getSettingFragment(): BaseSettingFragment

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Only the left corners are rounded because gravity END keeps the panel's right side
        // against the screen edge.
        dialog?.window?.setBackgroundDrawable(
            DrawableBuilder()
                .rectangle()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .topLeftRadius(4.dp)
                .bottomLeftRadius(4.dp)
                .build()
        )
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = BjyFragmentSettingPreviewDialogBinding.bind(contentView)
        hideTitleBar()

        childFragmentManager
            .beginTransaction()
            .replace(binding.settingContainer.id, getSettingFragment())
            .commitAllowingStateLoss()
        binding.closeIv.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.width = (realWindowWidth()).dp
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.END
    }
}
