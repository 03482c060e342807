/*
 * Builds a small non-cancelable loading dialog entirely in code. A ConstraintLayout holds an
 * indeterminate spinner pinned to the top, with a text tip chained below it. The window then gets
 * a rounded, bordered background and a fixed 120x100 dp size. setTips only swaps the label text,
 * and tvTip is always assigned during construction.
 */
package com.baijiayun.liveshow.ui.wxapi

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveshow.ui.R

class LoadingDialog(context: Context) : Dialog(context) {

    private lateinit var tvTip: TextView

    init {
        // The back key and touches outside the window cannot dismiss it, so only an explicit
        // dismiss() closes it.
        setCancelable(false)
        constructLayout()
    }

    //动态构建布局
    private fun constructLayout() {
        //父布局
        val parentLayout = ConstraintLayout(context)
        parentLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //ProgressBar
        val mProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleInverse)
        mProgressBar.apply {
            isIndeterminate = true
            indeterminateTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context,
                    R.color.live_blue
                )
            )
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID//父布局-上面
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID//父布局-左面
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID//父布局-右面
            }
            // The id must be generated before the text's topToBottom reads mProgressBar.id.
            // Without it the constraint would point at View.NO_ID and the text would not sit below
            // the spinner.
            id = View.generateViewId()
        }
        parentLayout.addView(mProgressBar)
        //文本
        tvTip = TextView(context)
        tvTip.text = "正在调起支付客户端..."
        tvTip.textSize = 15f
        val tvLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID//父布局-底部
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID//父布局-左面
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID//父布局-右面
            // Being constrained both below the spinner and to the parent bottom centres the text
            // vertically between them.
            topToBottom = mProgressBar.id //progressBar-底部
        }
        tvTip.layoutParams = tvLayoutParams
        // This padding is in raw pixels, unlike the dp sizes used for the window.
        tvTip.setPadding(10, 0, 10, 0)
        parentLayout.addView(tvTip)
        //添加布局
        setContentView(parentLayout)
        //window
        window?.apply {
            setBackgroundDrawable(DrawableBuilder()
                .solidColor(ContextCompat.getColor(context, R.color.live_white))
                .strokeWidth(1.dp)
                .strokeColor(ContextCompat.getColor(context, R.color.base_progress_gray))
                .cornerRadius(20)
                .build())//圆角背景
            // Assigning the modified attributes back is what makes the window apply the fixed
            // size.
            attributes = attributes.apply {
                width = 120.dp//固定宽度
                height = 100.dp//固定高度
            }
        }
    }

    /**
     * init always assigns tvTip, so this can be called right after construction, whether or not
     * the dialog is showing.
     */
    fun setTips(tips: String) {
        tvTip.text = tips
    }
}
