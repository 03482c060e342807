/*
 * Shows a centred dialog with a QR code for the `url` passed in the fragment arguments. The bitmap
 * is generated on an IO thread and set on the image view on the main thread. The subscription is
 * kept so it can be disposed when the view is torn down. Without a `url` nothing is generated, and
 * only the close button works.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.zxing.ZxingUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 二维码弹窗
 */
class QRcodeDialog : BaseDialogFragment() {

    /**
     * Holds the pending QR generation so `onDestroyView` can cancel it.
     */
    private var qrCodeDispose: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops a late result from reaching the subscriber, which unwraps `view`
        // with `!!` and would throw once the view is gone.
        RxUtils.dispose(qrCodeDispose)
    }

    override fun init(arguments: Bundle?, savedInstanceState: Bundle?) {}

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(DrawableBuilder()
                .rectangle()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(4.dp)
                .build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideTitleBar()
        // Reads the "url" argument. When it is absent, the `let` block is skipped and the image
        // view keeps its layout content.
        val url = arguments?.getString("url")
        url?.let {
            // The same dimension is used for width and height, so the code is square.
            val qrCodeSize = view.resources.getDimensionPixelSize(R.dimen.bjy_base_ascamera_qrcode_size)
            qrCodeDispose = Observable.create<Bitmap> {
                val bitmap = ZxingUtils.generateQRCodeBitmap(url, qrCodeSize, qrCodeSize)
                // A null bitmap emits nothing and the stream never completes, so the image is
                // simply left unchanged.
                if (bitmap != null) {
                    it.onNext(bitmap)
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Looks the image view up again through the fragment's current view, not
                        // the `view` parameter.
                        this@QRcodeDialog.view!!.findViewById<AppCompatImageView>(R.id.ivQRcode).setImageBitmap(it)
                    }
        }
        view.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // The window takes fixed dimensions for both sides instead of wrapping its content.
        windowParams.width = resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_width)
        windowParams.height = resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_height)
        windowParams.gravity = Gravity.CENTER
    }

    override fun getLayoutId(): Int = R.layout.bjy_base_qrcode_dialog

    override fun hasWindowAnim(): Boolean = false

}
