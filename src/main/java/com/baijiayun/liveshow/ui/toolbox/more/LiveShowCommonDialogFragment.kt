/*
 * A base for dialogs that have a title row and a close button; subclasses supply the title text
 * and the body. init hides the base title bar and makes the content background transparent.
 * onViewCreated then sets the title, calls initContent and wires the close button. The window
 * fills the screen width and height. Any dismissal is forwarded to one optional listener.
 */
package com.baijiayun.liveshow.ui.toolbox.more

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveshow.ui.R

abstract class LiveShowCommonDialogFragment : BaseDialogFragment() {
    /**
     * Only one listener is kept, so a later setOnDismissListener call replaces the earlier one; it
     * is called after the base onDismiss.
     */
    private var clickListener: DialogInterface.OnDismissListener? = null

    override fun getLayoutId()= R.layout.bjy_show_common_layout_fragment

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(resources.getColor(R.color.base_transparent))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set before initContent runs, so a subclass building its content can rely on
        // the title already being set.
        requireView().findViewById<TextView>(R.id.tv_title).text = getTitle()
        initContent()
        // dismissAllowingStateLoss lets the close button work even after the fragment's state has
        // been saved.
        requireView().findViewById<AppCompatImageView>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
    }


    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.clickListener = listener
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // Falls back to a height of 0 when the fragment has no context.
        windowParams.height = context?.let { DisplayUtils.getScreenHeightPixels(it) }?: 0
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    abstract fun getTitle(): String

    /**
     * Called from onViewCreated after the view exists and the title is set.
     */
    abstract fun initContent()
}
