/*
 * Shows a blocking error screen and sends the user's choice back to the router view model. init
 * binds the layout to an ErrorFragmentModel shared at activity scope, so its title, handler way
 * and tech-contact flag come from whoever filled that model before this fragment appears. The
 * handler way picks the button label in init and the action taken in retry.
 */
package com.baijiayun.liveshow.ui.error

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPadErrorBinding
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.error.ErrorFragmentModel
import com.baijiayun.liveuibase.error.ErrorType

class LiveShowErrorFragment : BasePadFragment() {
    /**
     * Assigned only in init when an activity is attached; calling retry before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var errorModel: ErrorFragmentModel

    @SuppressLint("ClickableViewAccessibility")
    override fun init(view: View) {
        super.init(view)
        activity?.let {
            // Activity scope returns the model instance already set up elsewhere; the factory
            // builds a fresh one only if none exists yet.
            errorModel = ViewModelProvider(it, BaseViewModelFactory { ErrorFragmentModel() }).get(ErrorFragmentModel::class.java)
            val binding = DataBindingUtil.bind<BjyShowFragmentPadErrorBinding>(view)
            binding?.lifecycleOwner = this
            binding?.errorModel = errorModel
            binding?.errorFragment = this

            // The partner's custom message shows only if the room is initialized, the message is
            // non-empty and the model asks for tech contact; with no initialized room, visibility
            // stays as the layout sets it.
            if (routerViewModel.isLiveRoomInitialized && !TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig?.customerDefaultExceptionMessage)) {
                if (errorModel.shouldShowTechContact) {
                    binding?.fragmentErrorSuggestion?.visibility = View.VISIBLE
                    binding?.fragmentErrorSuggestion?.text = routerViewModel.liveRoom.partnerConfig?.customerDefaultExceptionMessage ?: ""
                } else {
                    binding?.fragmentErrorSuggestion?.visibility = View.GONE
                }
            } else if (routerViewModel.isLiveRoomInitialized) {
                binding?.fragmentErrorSuggestion?.visibility = View.GONE
            }
            binding?.fragmentErrorTitle?.text = errorModel.title
            when (errorModel.handlerWay) {
                ErrorType.ERROR_HANDLE_FINISH -> {
                    binding?.fragmentErrorRetry?.text = getString(R.string.base_live_i_know)
                }

                ErrorType.ERROR_HANDLE_CONFLICT -> {
                    // Replaces the model title assigned just above.
                    binding?.fragmentErrorTitle?.text = getString(R.string.live_show_teacher_in)
                    binding?.fragmentErrorRetry?.text = getString(R.string.base_live_retry)
                }

                else -> {
                    binding?.fragmentErrorRetry?.text = getString(R.string.bjy_base_retry)
                }
            }

            // 防止事件穿透
            view.setOnTouchListener { _, _ -> true }
        }
    }

    fun retry() {
        // Finish closes the activity; reenter, conflict and reconnect post false to
        // actionReEnterRoom; any other way only posts actionDismissError.
        when (errorModel.handlerWay) {
            ErrorType.ERROR_HANDLE_FINISH ->
                activity?.finish()

            ErrorType.ERROR_HANDLE_REENTER, ErrorType.ERROR_HANDLE_CONFLICT, ErrorType.ERROR_HANDLE_RECONNECT ->
                routerViewModel.actionReEnterRoom.value = false

            else ->
                routerViewModel.actionDismissError.value = Unit
        }
    }

    override fun getLayoutId() = R.layout.bjy_show_fragment_pad_error

    fun showTechSupport(): Boolean {
        return LiveSDK.SHOW_LIVE_SHOW_TECH_SUPPORT
    }

    fun onBack() {
        activity?.finish()
    }
}
