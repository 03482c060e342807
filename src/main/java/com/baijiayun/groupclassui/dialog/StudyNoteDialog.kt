/*
 * Shows a centered 500×340 dp dialog with the title and content of studyRoomNote and a confirm
 * button that closes it. The caller assigns studyRoomNote before the view is created.
 * onViewCreated copies it into the text views, while onStart paints the rounded, themed window
 * background.
 */
package com.baijiayun.groupclassui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseGroupDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPStudyRoomNote

class StudyNoteDialog : BaseGroupDialogFragment() {

    /**
     * Read once in onViewCreated. If it is null then, tvTitle and tvContent keep the layout's
     * text, and later changes are not shown.
     */
    var studyRoomNote: LPStudyRoomNote? = null

    override fun onStart() {
        super.onStart()
        // An outside touch does not close the dialog, but tvConfirm does.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(
                DrawableBuilder().rectangle()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context!!, R.attr.base_theme_window_bg_color))
                        .cornerRadius(context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                        .build()
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.bjysc_dialog_study_note
    }

    override fun init(savedInstanceState: Bundle?, args: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvConfirm).background = DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadius(view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build()
        // Letter spacing is measured in ems, so 0.05 adds a twentieth of the text size between
        // characters.
        requireView().findViewById<TextView>(R.id.tvContent).letterSpacing = 0.05f
        // Allowing state loss on dismiss avoids an exception if the click lands after the activity
        // has saved its state.
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener { dismissAllowingStateLoss() }
        studyRoomNote?.let {
            requireView().findViewById<TextView>(R.id.tvTitle).text = it.title
            requireView().findViewById<TextView>(R.id.tvContent).text = it.content
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.width = 500.dp
        windowParams.height = 340.dp
        windowParams.gravity = Gravity.CENTER
    }
}
