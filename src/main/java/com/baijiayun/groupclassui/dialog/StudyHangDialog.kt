/*
 * Shows a non-cancelable "hang" dialog that counts elapsed seconds. When the view is created, it
 * asks the router to switch off an attached microphone or camera. The caller sets router and
 * endHangListener before the view is created. The tvEndHang button hands its click to
 * endHangListener instead of dismissing. The one-second timer starts in onViewCreated and is
 * disposed in onDestroyView.
 */
package com.baijiayun.groupclassui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseGroupDialogFragment
import com.baijiayun.groupclassui.global.EventCode
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.util.convertTime
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class StudyHangDialog : BaseGroupDialogFragment() {
    /**
     * Called with the dialog's root view when tvEndHang is tapped. The dialog does not dismiss
     * itself, so this listener decides what happens next.
     */
    var endHangListener: View.OnClickListener? = null

    /**
     * When null, the microphone and camera are left as they are.
     */
    var router: IRouter? = null

    private var standardTimer: Disposable? = null

    @SuppressLint("DefaultLocale")
    private fun startTimer() {
        // Disposes any earlier timer so repeated calls never run two counters at once.
        RxUtils.dispose(standardTimer)
        // Ticks 0, 1, 2 and so on, starting immediately, so the zero value shows at once and each
        // tick equals the elapsed seconds.
        standardTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val time = convertTime(it)
                    requireView().findViewById<TextView>(R.id.tvHangDuration).text = time
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(standardTimer)
    }

    override fun getLayoutId(): Int {
        return R.layout.bjysc_dialog_study_hang
    }

    override fun init(savedInstanceState: Bundle?, args: Bundle?) {
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        // Neither an outside touch nor the back button closes the dialog.
        dialog?.setCancelable(false)
        view?.let { DisplayUtils.setRoundCorner(it, 4f.dp) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvEndHang).background = DrawableBuilder()
                .solidColor(ContextCompat.getColor(view.context, R.color.base_warning_color))
                .cornerRadius(view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build()
        startTimer()
        // 挂起时关闭已开启的麦克风和摄像头
        router?.let {
            // Publishes false only for a device that is currently attached, so nothing is sent
            // when both are already off.
            if (it.liveRoom.recorder.isAudioAttached) {
                it.getPublishSubjectByKey<Boolean>(EventCode.AttachAudio).onNext(false)
            }
            if (it.liveRoom.recorder.isVideoAttached) {
                it.getPublishSubjectByKey<Boolean>(EventCode.AttachVideo).onNext(false)
            }
        }
        requireView().findViewById<TextView>(R.id.tvEndHang).setOnClickListener {
            endHangListener?.onClick(view)
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // Height is 300/376 of the screen height, and width keeps a 440:300 ratio. A 752 px tall
        // screen gives 600 px by 880 px, and a missing context gives 0 by 0.
        windowParams.height = (300f * (context?.let { DisplayUtils.getScreenHeightPixels(it) } ?: 0) / 376).toInt()
        windowParams.width = (windowParams.height * 440f / 300).toInt()
        windowParams.gravity = Gravity.CENTER
    }
}
