/*
 * Shows a floating dialog during screen sharing with stop, back-to-home and audio-toggle controls,
 * and passes each tap to an optional ScreenShareListener. The audio icon's selected flag means
 * audio is off, and it decides which audio callback a tap fires. The dialog never flips that flag
 * on a tap. It changes only through updateScreenShareAudioState, which also runs once at view
 * creation using isAudioOn. The click subscription is held in disposables and cleared when the
 * view is destroyed.
 */
package com.baijiayun.liveuibase.toolbox.screenshare

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveuibase.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import android.widget.ImageView
import android.widget.TextView
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * 屏幕共享时显示的浮层对话框，提供停止共享、返回主页和音频开关。
 */
class ScreenShareDialog : BaseDialogFragment() {
    /**
     * Holds the throttled audio-click subscription. It is cleared in onDestroyView so the handler,
     * which captures the view, does not outlive it.
     */
    private val disposables = CompositeDisposable()


    interface ScreenShareListener {
        fun onScreenShareBackToHome()
        fun onScreenShareStop()
        fun onScreenShareAudioOn()
        fun onScreenShareAudioOff()
    }

    var screenShareListener: ScreenShareListener? = null

    /**
     * Read only in onViewCreated for the initial icon and label. Assigning it later does not
     * update a view that already exists.
     */
    var isAudioOn = true


    override fun getLayoutId(): Int = R.layout.bjy_base_dialog_screen_share


    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        hideTitleBar()
        // Outside touches and the back key cannot close the dialog, so it stays open until it is
        // dismissed in code.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(DrawableBuilder()
                .rectangle()
                .solidColor(ContextCompat.getColor(context!!, R.color.base_main_color_layer_10))
                .cornerRadius(resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build())
    }


    override fun init(args: Bundle?, savedInstanceState: Bundle?) {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.screen_share_audio_iv).setImageDrawable(AppCompatResources.getDrawable(context!!, R.drawable.bjy_base_sel_audio_state))
        updateScreenShareAudioState(isAudioOn)

        view.findViewById<ImageView>(R.id.screen_share_stop_iv).setOnClickListener { screenShareListener?.onScreenShareStop() }
        view.findViewById<ImageView>(R.id.screen_share_home_iv).setOnClickListener { screenShareListener?.onScreenShareBackToHome() }

        // throttleFirst passes only the first click in each 500 ms window, so a rapid double tap
        // fires a single callback.
        disposables.add(RxUtils.clicks(view.findViewById<ImageView>(R.id.screen_share_audio_iv))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Selected means audio is currently off, so this tap asks to turn it on. The
                    // icon keeps its state until updateScreenShareAudioState is called.
                    if (view.findViewById<ImageView>(R.id.screen_share_audio_iv).isSelected) {
                        screenShareListener?.onScreenShareAudioOn()
                    } else {
                        screenShareListener?.onScreenShareAudioOff()
                    }
                })
    }


    override fun setWindowParams(params: WindowManager.LayoutParams?) {
        super.setWindowParams(params)
        params?.run {
            // Width is 480 dp capped at the screen width. For example, at density 2 on a 720 px
            // screen, 960 px becomes 720. With no context the width becomes 0.
            width = min(480.dp, context?.let { DisplayUtils.getScreenWidthPixels(it) } ?: 0)
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            dimAmount = 1f
        }
    }

    fun updateScreenShareAudioState(audioOn: Boolean) {
        val view = view
        // Before the view is created or after it is destroyed, the call does nothing and the new
        // state is dropped.
        if (view != null) {
            view.findViewById<ImageView>(R.id.screen_share_audio_iv).isSelected = !audioOn
            view.findViewById<TextView>(R.id.screen_share_audio_tv).text = if (!audioOn) {
                getString(R.string.bjy_base_share_screen_audio_off)
            } else {
                getString(R.string.bjy_base_share_screen_audio_on)
            }
        }
    }
}
