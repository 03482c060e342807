/*
 * Shows a dialog with a title, a message and two buttons, and passes button taps to a
 * caller-supplied listener. The caller sets the texts and listener first, then shows the dialog,
 * and onViewCreated copies them into the bound views. A tap on the background closes the dialog
 * without calling the listener.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentDeviceTestingQuitBinding

class DeviceTestingDialogFragment : BaseDialogFragment2<BjyBaseFragmentDeviceTestingQuitBinding>() {

    /**
     * Held in plain fields and applied only in onViewCreated, so the setters take effect only when
     * called before the view is created. Nothing stores them, nor the listener, so a recreated
     * dialog closes itself in onViewCreated.
     */
    private var mTitle: String? = null
    private var mContent: String? = null

    /**
     * Takes the base params and stretches the window to fill the screen, anchored at the
     * bottom-end corner; if the base returns null, null is passed on unchanged.
     */
    override fun generateWindowParams(): WindowManager.LayoutParams? {
        return super.generateWindowParams()?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.END or Gravity.BOTTOM
        }
    }

    private var positiveText: String? = null
    private var negativeText: String? = null

    private var onButtonClickedListener: OnButtonClickedListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated dialog whose listener was not set again cannot act on its buttons, so close it.
        if (savedInstanceState != null && onButtonClickedListener == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.apply {
            bjyBaseDeviceTestingDialogTitleTv.text = mTitle
            bjyBaseDeviceTestingDialogContentTv.text = mContent
            bjyBaseDeviceTestingDialogPositiveBtn.text = positiveText
            bjyBaseDeviceTestingDialogNegativeBtn.text = negativeText
            // Button taps only forward to the listener and leave the dialog open, so the listener
            // must dismiss it if needed; with no listener set, a tap does nothing.
            bjyBaseDeviceTestingDialogPositiveBtn.setOnClickListener {
                onButtonClickedListener?.onPositive()
            }
            bjyBaseDeviceTestingDialogNegativeBtn.setOnClickListener {
                onButtonClickedListener?.onNegative()
            }
            // Closing through the background calls neither listener method.
            bjyBaseDeviceTestingDialogBackground.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Replaces any earlier listener. The click handlers read this field at tap time, so unlike the
     * texts, a listener set after the view exists still takes effect.
     */
    fun setButtonClickedListener(listener: OnButtonClickedListener) {
        this.onButtonClickedListener = listener
    }

    interface OnButtonClickedListener {
        fun onPositive()
        fun onNegative()
    }

    fun setTitle(title: String) {
        this.mTitle = title
    }

    fun setContent(content: String) {
        this.mContent = content
    }

    fun setPositiveButtonText(text: String) {
        this.positiveText = text
    }

    fun setNegativeButtonText(text: String) {
        this.negativeText = text
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Passes false for attachToRoot because the dialog fragment adds the returned view itself.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): BjyBaseFragmentDeviceTestingQuitBinding {
        return BjyBaseFragmentDeviceTestingQuitBinding.inflate(inflater, container, false)
    }

}
