/*
 * Shows a card's link in a web view inside a dialog that toggles between a 532dp bottom sheet and
 * full screen. The isFullMode flag is the shared state: generateWindowParams reads it to choose
 * height and gravity. setFullMode writes the flag and reapplies the params to the live window, so
 * the change takes effect immediately. The card model arrives as a serializable argument from
 * newInstance and is read back in onCreate.
 */
package com.baijiayun.liveshow.ui.card

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowCardWebviewPreviewDialogBinding

class LiveShowCardWebViewPreviewDialog : BaseDialogFragment2<BjyShowCardWebviewPreviewDialogBinding>() {

    private lateinit var cardModel: LPLiveCardModel

    private var isFullMode = false

    private fun setFullMode(isFullMode: Boolean) {
        this.isFullMode = isFullMode
        // The flag must be set before this call, because generateWindowParams reads it to build
        // the new params.
        dialog?.window?.attributes = generateWindowParams()
    }

    companion object {
        fun newInstance(cardModel: LPLiveCardModel): LiveShowCardWebViewPreviewDialog {
            return LiveShowCardWebViewPreviewDialog().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putSerializable("cardModel", cardModel)
                }
            }
        }
    }

    override fun generateWindowParams(): WindowManager.LayoutParams? {
        return super.generateWindowParams()?.apply {
            // Width fills the screen in both modes; only height and gravity depend on isFullMode.
            width = ViewGroup.LayoutParams.MATCH_PARENT
            if (isFullMode) {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            } else {
                height = 532.dp
                gravity = Gravity.BOTTOM
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only instances built through newInstance carry this argument; without it the cast fails.
        cardModel = arguments?.getSerializable("cardModel") as LPLiveCardModel
        setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            cardNameTv.text = cardModel.name

            cardCloseIv.setOnClickListener { dismiss() }
            cardScaleIv.setOnClickListener {
                // The icon is picked from the state before the toggle: going from full to half
                // sets the to_half drawable, and going from half to full sets the to_full
                // drawable.
                if (isFullMode) {
                    cardScaleIv.setImageResource(R.drawable.bjy_show_ic_scale_to_half)

                } else {
                    cardScaleIv.setImageResource(R.drawable.bjy_show_ic_scale_to_full)
                }
                setFullMode(!isFullMode)
            }
            // The client is set before loadUrl, so the first page load already goes through it.
            cardPreviewWebview.webViewClient = BJWebViewImpl.BJWebViewClient()
            cardPreviewWebview.loadUrl(cardModel.link)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViewBinding(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): BjyShowCardWebviewPreviewDialogBinding {
        return BjyShowCardWebviewPreviewDialogBinding.bind(
          inflater.inflate(
            R.layout.bjy_show_card_webview_preview_dialog,
            container
          )
        )
    }
}
