/*
 * Shows a full-screen error panel and routes its button actions. Its layout is bound to an
 * activity-scoped ErrorViewModel and to the fragment itself. onPositive picks the action from the
 * model's handlerWay: reconnect, re-enter and conflict call reEnterRoom on the host's
 * AsCameraListener, finish closes the activity, and anything else dismisses the dialog. Touches on
 * the root view are consumed.
 */
package com.baijiayun.liveuibase.ascamera.error

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.AsCameraListener
import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBinding

class ErrorFragment: Fragment() {

    enum class ErrorType{
        ERROR_HANDLE_RECONNECT,
        ERROR_HANDLE_REENTER,
        ERROR_HANDLE_NOTHING,
        ERROR_HANDLE_CONFILICT,
        ERROR_HANDLE_FINISH
    }

    private lateinit var errorModel: ErrorViewModel
    /**
     * The host activity must implement AsCameraListener; the cast happens only on first use,
     * inside onPositive.
     */
    private val listener by lazy {
        activity as AsCameraListener
    }

    /**
     * Returns GONE for null or empty content, VISIBLE otherwise; for example "" gives View.GONE.
     */
    fun checkVisibility(content: String): Int = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.uibase_fragment_error, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // errorModel is assigned only here, so onPositive needs the view to have been created
        // while attached.
        activity?.let {
            // Scoping to the activity returns the same ErrorViewModel instance to every caller
            // using that activity.
            errorModel = ViewModelProvider(it, BaseViewModelFactory {
                ErrorViewModel()
            })[ErrorViewModel::class.java]
            val binding = DataBindingUtil.bind<UibaseFragmentErrorBinding>(view)
            binding?.lifecycleOwner = this
            binding?.errorModel = errorModel
            binding?.errorFragment = this
            // swallow touches so they don't reach the views underneath
            view.setOnTouchListener { _, _ ->  true}
            this@ErrorFragment.view!!.findViewById<ConstraintLayout>(R.id.base_error_main_container)
                .background = ThemeDataUtil.getCommonWindowBg(context)
        }
    }

    fun onPositive() {
        when (errorModel.handlerWay) {
            ErrorType.ERROR_HANDLE_RECONNECT, ErrorType.ERROR_HANDLE_REENTER -> {
                // The layout-reset flag is always false. The second argument inverts
                // isReconnect(): if the listener reports true, reEnterRoom receives false.
                listener.reEnterRoom(
                    false,
                    !listener.isReconnect()
                )
            }
            ErrorType.ERROR_HANDLE_CONFILICT -> {
                listener.reEnterRoom(
                    false,
                    !listener.isReconnect()
                )
            }
            ErrorType.ERROR_HANDLE_FINISH -> {
                activity?.finish()
            }
            else ->{
                listener.dismissErrorDlg()
            }
        }
    }


    /**
     * Finishes the activity whatever handlerWay is.
     */
    fun onNegative() {
        activity?.finish()
    }

}
