/*
 * Data binding adapters load a circle-cropped image from a URL and tint a round view by user
 * number; a helper formats epoch milliseconds as 24-hour hour:minute text.
 */
package com.baijiayun.liveuibase.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livebase.widgets.view.RoundImageView
import com.baijiayun.liveuibase.R
import java.text.SimpleDateFormat
import java.util.Locale

class DatabindingUtils {
    @SuppressLint("ConstantLocale")
    companion object {
        /**
         * Created on first access and then reused by formatTime, so the default locale is read
         * only once.
         */
        private val simpleDataFormat: SimpleDateFormat by lazy {
            return@lazy SimpleDateFormat(
                "HH:mm", Locale.getDefault()
            )
        }

        @BindingAdapter("imageUrl")
        @JvmStatic
        fun loadImg(imageView: ImageView, url: String?) {
            // Every loaded image is cropped to a circle, and the logo drawable is shown if loading
            // fails.
            val options = RequestOptions.bitmapTransform(CircleCrop())
                    .error(R.drawable.base_ic_baijiayun_logo)
            // A null url starts no request, so the view keeps whatever image it already shows.
            url?.let {
                Glide.with(imageView.context).load(url).apply(options).into(imageView)
            }
        }

        /**
         * 通过userNumber来设置圆形背景颜色
         */
        @BindingAdapter("setCircleBackgroundByUserNumber")
        @JvmStatic
        fun setCircleBackgroundByUserNumber(imageView: RoundImageView, userNumber: String) {
            imageView.setCircleBackgroundColor(Color.HSVToColor(ColorUtil.getColor(userNumber)))
        }

        /**
         * For example, a time falling at 09:05 local time yields "09:05".
         */
        fun formatTime(time: Long): String {
            return simpleDataFormat.format(time)
        }
    }
}
