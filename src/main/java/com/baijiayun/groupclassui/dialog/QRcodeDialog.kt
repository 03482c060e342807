/*
 * Shows a centered dialog with a QR code for the "url" argument and a close button. In
 * onViewCreated the bitmap is generated on an io thread and set on the main thread. That
 * subscription is kept in qrCodeDispose and disposed in onDestroyView, so no later result reaches
 * a destroyed view. Window size comes from dimension resources, and onStart paints a rounded,
 * themed background.
 */
package com.baijiayun.groupclassui.dialog

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseGroupDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.zxing.ZxingUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QRcodeDialog : BaseGroupDialogFragment() {

    /**
     * Holds the QR generation subscription. It stays null when no url argument is given.
     */
    private var qrCodeDispose: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(qrCodeDispose)
    }

    override fun onStart() {
        super.onStart()
        // Touching outside does not close the dialog, so the ivClose button is the on-screen way
        // out.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(
                DrawableBuilder().rectangle()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context!!, R.attr.base_theme_window_bg_color))
                        .cornerRadius(4.dp)
                        .build()
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_group_qrcode_dialog
    }

    override fun init(savedInstanceState: Bundle?, args: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideTitleBar()
        // Without a "url" string argument no QR code is generated, and ivQRcode keeps whatever the
        // layout gives it.
        arguments?.getString("url")?.let { string ->
            val qrCodeContainerSize = view.resources.getDimensionPixelSize(R.dimen.bjy_base_ascamera_qrcode_size)
            // Emits at most one bitmap and never completes, so the subscription lives until it is
            // disposed. The bitmap is square, with both sides set to qrCodeContainerSize.
            qrCodeDispose = Observable.create<Bitmap> { emitter ->
                // 生成失败时不发送
                ZxingUtils.generateQRCodeBitmap(string, qrCodeContainerSize, qrCodeContainerSize)?.let { bitmap ->
                    emitter.onNext(bitmap)
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Applied on the main thread, because views may only be touched there.
                        requireView().findViewById<AppCompatImageView>(R.id.ivQRcode).setImageBitmap(it)
                    }
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        requireView().findViewById<AppCompatImageView>(R.id.ivClose)
                .imageTintList = ColorStateList.valueOf(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_bottom_menu_text_color))
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // Width and height both come from resources, and the window is centered.
        windowParams.width = resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_width)
        windowParams.height = resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_height)
        windowParams.gravity = Gravity.CENTER
    }
}
