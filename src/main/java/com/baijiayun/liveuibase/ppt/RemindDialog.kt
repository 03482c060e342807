package com.baijiayun.liveuibase.ppt

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R

class RemindDialog() : BaseDialogFragment() {

    private lateinit var remindClickListener: RemindClickListener

    /** The system recreates the dialog with no arguments: it then has no listener and closes in init. */
    constructor(remindClickListener: RemindClickListener) : this() {
        this.remindClickListener = remindClickListener
    }

    override fun init(bundle: Bundle?, savedInstanceState: Bundle?) {
        if (!::remindClickListener.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        hideTitleBar()
        `$`.id(R.id.dialog_confirm_tv).view<TextView>().run {
            background = ThemeDataUtil.getDrawableProductButtonBg(requireContext())
            setOnClickListener {
                remindClickListener.eraseAll()
                dismissAllowingStateLoss()
            }
        }

        `$`.id(R.id.dialog_not_remind_cb).view<CheckBox>().setOnCheckedChangeListener { buttonView, isChecked ->
            remindClickListener.check(isChecked)
        }


        `$`.id(R.id.dialog_not_remind_tv).clicked {
            `$`.id(R.id.dialog_not_remind_cb).view<CheckBox>().apply {
                isChecked = !isChecked
            }

        }
    }

    override fun setWindowParams(params: WindowManager.LayoutParams?) {
        super.setWindowParams(params)
        params?.apply {
            width = if (DisplayUtils.isPortrait(requireContext())) {
                280.dp
            } else {
                420.dp
            }
            height = 200.dp
            gravity = Gravity.CENTER
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.bjy_base_ppt_clear_all_dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface RemindClickListener {
        fun check(check: Boolean)
        fun eraseAll()
    }

}
