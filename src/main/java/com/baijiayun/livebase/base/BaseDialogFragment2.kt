package com.baijiayun.livebase.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.baijiayun.livebase.R

/**
 * A dialog fragment built on its view binding. The subclass inflates the binding and may change
 * the window's attributes in generateWindowParams; binding is valid from onCreateView until
 * onDestroyView.
 */
abstract class BaseDialogFragment2<VB : ViewBinding> : DialogFragment() {

    private var _binding: VB? = null
    protected val binding: VB
        get() = _binding!!

    private var canceledOnTouchOutside = true

    abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BJYBaseUIDialogFragmentStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = initViewBinding(inflater, container, savedInstanceState)
        return binding.root
    }

    /**
     * The window's attributes to apply on start; null leaves the window as it is.
     */
    open fun generateWindowParams(): WindowManager.LayoutParams? {
        return dialog?.window?.attributes
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        canceledOnTouchOutside = cancel
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        generateWindowParams()?.let { window.attributes = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
