/*
 * A base dialog fragment for the group class UI. It pins the dialog to the top-start corner with a
 * fixed 330dp width, shifts it down by an offset taken from its arguments, and fills the remaining
 * screen height. It holds an optional chat message callback, cleared in onDestroy, and shows
 * toasts through ToastUtil. Subclasses choose through hideUIMenu whether the bottom navigation
 * menu is hidden.
 */
package com.baijiayun.groupclassui.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.ToastUtil

import androidx.core.content.ContextCompat

abstract class BaseGroupDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * The argument key read in setWindowParams. If the key is absent, getInt returns 0 and the
         * dialog starts at the top.
         */
        protected const val OFFSET_Y = "offsetY"
    }

    private var callback: IChatMessageCallback? = null
    private var offsetY = 0

    override fun onDestroy() {
        super.onDestroy()
        if (callback != null) {
            callback = null
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        if (hideUIMenu()) {
            dialog?.window?.let {
                DisplayUtils.hideBottomUIMenu(it)
            }
        }
        arguments?.let {
            offsetY = it.getInt(OFFSET_Y)
        }
        windowParams.width = 330.dp
        // For example, a screen height of 1080 with offsetY 120 gives height 960 and y 120, so the
        // dialog's bottom edge meets the screen's bottom.
        windowParams.height = DisplayUtils.getScreenHeightPixels(context!!) - offsetY
        windowParams.y = offsetY
        // TOP gravity makes y count downward from the top edge of the screen.
        windowParams.gravity = Gravity.START or Gravity.TOP
    }

    /**
     * By default, the bottom navigation menu is hidden. If you do not need it, override this function and make it return false.
     *
     * @return Whether to hide the bottom menu
     */
    open fun hideUIMenu(): Boolean {
        return true
    }

    override fun showToast(msg: String) {
        ToastUtil(context).setText(msg).show()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This requires the fragment to be attached, because a null context throws here.
        return Dialog(context!!)
    }

    fun getCallback(): IChatMessageCallback? {
        return callback
    }

    fun setCallback(callback: IChatMessageCallback?) {
        this.callback = callback
    }

    /**
     * This writes the same field as setCallback, so the two setters are interchangeable.
     */
    fun setChatMsgCallback(callback: IChatMessageCallback?) {
        this.callback = callback
    }

    override fun getContentBackgroundColor(): Int {
        return ContextCompat.getColor(contextReference, R.color.bjysc_half_black)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
