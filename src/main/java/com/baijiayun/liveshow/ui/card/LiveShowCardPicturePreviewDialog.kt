/*
 * Shows a centred, dimmed preview dialog for a live card. newInstance stores the card model as a
 * serializable argument, onCreate reads it back, and onViewCreated fills in the name, description
 * and image. The action button depends on the card type: type "0" saves the card image to the
 * gallery through an Rx stream. Any other type dismisses the dialog and sets a flag on the
 * activity-scoped RouterViewModel, so whoever observes it can open the web preview.
 */
package com.baijiayun.liveshow.ui.card

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.utils.LiveBaseUtils
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowCardPicturePreviewDialogBinding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.disposables.Disposable

class LiveShowCardPicturePreviewDialog : BaseDialogFragment2<BjyShowCardPicturePreviewDialogBinding>() {

  companion object {
    fun newInstance(cardModel: LPLiveCardModel): LiveShowCardPicturePreviewDialog {
      val fragment = LiveShowCardPicturePreviewDialog()
      val arguments = Bundle()
      // This key must match the one read in onCreate.
      arguments.putSerializable("cardModel", cardModel)
      fragment.arguments = arguments
      return fragment
    }
  }

  private lateinit var cardModel: LPLiveCardModel

  private lateinit var routerViewModel: RouterViewModel

  /**
   * Kept in a field so the save subscription can dispose itself once it emits.
   */
  private var disposableOfSavePicture: Disposable? = null

  override fun generateWindowParams(): WindowManager.LayoutParams? {
    return super.generateWindowParams()?.also {
      it.dimAmount = 0.5f
      it.width = 300.dp
      it.height = 372.dp
      it.gravity = Gravity.CENTER
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Scoped to the host activity, so this dialog and the observer of showCardWebViewPreviewDialog
    // share one instance; activity must be non-null at this point.
    routerViewModel = ViewModelProvider(activity!!, BaseViewModelFactory { RouterViewModel() }).get(RouterViewModel::class.java)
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
      cardDescribeTv.text = cardModel.desc
      Glide.with(cardPreviewIv).load(cardModel.img).into(cardPreviewIv)

      cardCloseIv.setOnClickListener { dismiss() }
      // The type is compared as a string, so only the exact text "0" selects the save-picture
      // action.
      if (cardModel.type == "0") {//图片类型
        cardActionTv.text = getString(R.string.bjy_show_card_save_picture)
        cardActionTv.setOnClickListener {
          // Each click starts a new save and overwrites the stored subscription; the first
          // emission disposes whatever subscription the field then holds.
          disposableOfSavePicture = LiveBaseUtils.savePictureToGallery(activity, cardModel.img).subscribe {
            RxUtils.dispose(disposableOfSavePicture)
          }
        }
      } else {//跳转类型
        cardActionTv.text = getString(R.string.bjy_show_card_open_url)
        cardActionTv.setOnClickListener {
          // The dialog is dismissed before the flag is set, so this preview closes before the web
          // preview is requested.
          dismiss()
          routerViewModel.showCardWebViewPreviewDialog.value = true
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun initViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): BjyShowCardPicturePreviewDialogBinding {
    return BjyShowCardPicturePreviewDialogBinding.bind(inflater.inflate(R.layout.bjy_show_card_picture_preview_dialog, container))
  }
}
