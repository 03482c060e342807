/*
 * Runs the camera step of a device test: it shows a live preview, lets the user switch between
 * camera ids "0" and "1", and asks whether the picture is visible. onViewCreated fetches the
 * activity-scoped view model and the TextureView, then initView wires the listeners, hides the
 * answer controls, starts a two-second timer and binds the shared CameraPreviewManager to the host
 * activity. Every answer path writes cameraResult on the view model and then moves it to the
 * TestSpeaker step. onPause and onResume pause and resume the preview, and the timer is restarted
 * only if it was cut off before the buttons appeared. A camera error switches the screen to a
 * failure state in which only the negative button advances.
 */
package com.baijiayun.liveuibase.devicetesting.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.devicetesting.DeviceTestingViewModel
import com.baijiayun.liveuibase.utils.CameraPreviewManager
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class DeviceTestingCameraFragment : Fragment() {
    /**
     * Taken from the activity's ViewModelProvider, so the result and the step change are seen by
     * everything else using that activity scope. It is only valid after onViewCreated has run.
     */
    private lateinit var viewModel: DeviceTestingViewModel
    /**
     * The same instance is bound in initView, paused in onPause, resumed in onResume and switched
     * by the camera selector.
     */
    private val cameraPreviewManager: CameraPreviewManager by lazy { CameraPreviewManager.getInstance() }
    private lateinit var textureView: TextureView
    /**
     * Holds the pending reveal timer. It stays null until initView starts one, and onResume treats
     * null as "do not restart" because `null?.isDisposed == true` is false.
     */
    private var disposableOfTime: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bjy_base_fragment_device_testing_camera, container, false)
    }

    /**
     * The timer is disposed here and started again in onResume while the answer buttons are still
     * hidden.
     */
    override fun onPause() {
        // Stops the preview while the fragment is in the background; onResume calls resume on the
        // same manager.
        cameraPreviewManager.pause()
        RxUtils.dispose(disposableOfTime)
        super.onPause()
    }

    /**
     * Reveals the description and answer buttons two seconds on. The timer emits off the main
     * thread, so it is observed on the main thread before touching views.
     */
    private fun startAnswerTimer() {
        // Each call overwrites the field, so only the newest timer can be cancelled by onPause.
        // Callers therefore dispose the old one first, as initView does, or start only when it is
        // already disposed, as onResume does.
        disposableOfTime = Observable.timer(2L,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_description_tv).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_camera_positive_btn).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_camera_negative_btn).visibility = View.VISIBLE
        })
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onResume() {
        super.onResume()
        cameraPreviewManager.resume()
        // The timer restarts only if it was disposed while the positive button is still exactly
        // INVISIBLE, meaning the two seconds had not run out. For example, pausing 1s after
        // opening disposes the timer with the buttons hidden, so resuming starts a fresh full
        // two-second wait. Once the buttons are VISIBLE, nothing is restarted.
        if (disposableOfTime?.isDisposed == true && view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_camera_positive_btn).visibility == View.INVISIBLE) {
            startAnswerTimer()
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(DeviceTestingViewModel::class.java)
        // Must be assigned before initView, which passes it to bindActivity at its end.
        textureView = view.findViewById(R.id.bjy_base_fragment_device_testing_camera_preview)
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initView() {
        view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_current).setOnClickListener {
            // The "another" option being GONE means the dropdown is closed. This branch opens it
            // with the selected backgrounds and icon, and the else branch closes it and restores
            // the normal look.
            if (view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_another).visibility == View.GONE) {
                view!!.findViewById<ConstraintLayout>(R.id.bjy_base_fragment_device_testing_camera_name_container).background = ContextCompat.getDrawable(context!!, R.drawable.bjy_base_bg_device_testing_camera_select)
                view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_current).background = ContextCompat.getDrawable(context!!, R.drawable.bjy_base_bg_device_testing_fragment_select_tv_selected)
                view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_camera_drop_down_iv).setImageResource(R.drawable.bjy_base_icon_loading_device_check_pass)
                view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_another).isVisible = true
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.bjy_base_fragment_device_testing_camera_name_container).setBackgroundColor(Color.WHITE)
                view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_camera_drop_down_iv).setImageResource(R.drawable.biy_base_device_testing_icon_drop_down)
                view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_current).background = ContextCompat.getDrawable(context!!, R.drawable.bjy_base_bg_device_testing_fragment_select_tv_normal)
                view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_another).isGone = true
            }
        }
        view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_another).setOnClickListener {
            // Picks the id that is not current, and any id other than "0" maps to "0". For
            // example, if the current id is "1", the target is "0": the current label gets the
            // back-camera string and the other option gets the front-camera string.
            val cameraId = if (cameraPreviewManager.cameraId == "0") "1" else "0"
            view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_current).text = getText(if (cameraId == "0") R.string.bjy_base_device_testing_camera_back else R.string.bjy_base_device_testing_camera_front)
            view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_another).text = getText(if (cameraId == "0") R.string.bjy_base_device_testing_camera_front else R.string.bjy_base_device_testing_camera_back)
            (it as TextView).isGone = true
            view!!.findViewById<ConstraintLayout>(R.id.bjy_base_fragment_device_testing_camera_name_container).setBackgroundColor(Color.WHITE)
            view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_camera_drop_down_iv).setImageResource(R.drawable.biy_base_device_testing_icon_drop_down)
            view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_current).background = ContextCompat.getDrawable(context!!, R.drawable.bjy_base_bg_device_testing_fragment_select_tv_normal)
            // The camera switches only after the labels and dropdown are updated, so the UI
            // already names the target camera.
            cameraPreviewManager.switchCamera(cameraId)
        }
        // These use INVISIBLE rather than GONE because onResume checks the positive button for
        // exactly INVISIBLE before restarting the timer. INVISIBLE also keeps their layout space.
        view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_description_tv).visibility = View.INVISIBLE
        view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_camera_positive_btn).visibility = View.INVISIBLE
        view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_camera_negative_btn).visibility = View.INVISIBLE
        // A "no" does not record the result right away. It opens a confirmation dialog, and either
        // dialog answer dismisses it, records the matching result and advances to TestSpeaker.
        view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_camera_negative_btn).setOnClickListener {
            val deviceTestingDialogFragment = DeviceTestingDialogFragment()
            deviceTestingDialogFragment.setTitle(getString(R.string.bjy_base_device_testing_camera_no_look_as_question))
            deviceTestingDialogFragment.setContent(getString(R.string.bjy_base_device_testing_camera_confirm_question))
            deviceTestingDialogFragment.setNegativeButtonText(getString(R.string.bjy_base_device_testing_camera_no_look))
            deviceTestingDialogFragment.setPositiveButtonText(getString(R.string.bjy_base_device_testing_camera_can_look))
            deviceTestingDialogFragment.setButtonClickedListener(object : DeviceTestingDialogFragment.OnButtonClickedListener {
                override fun onNegative() {
                    deviceTestingDialogFragment.dismissAllowingStateLoss()
                    viewModel.cameraResult = false
                    viewModel.setTestStep(DeviceTestingViewModel.TestStep.TestSpeaker)
                }

                override fun onPositive() {
                    deviceTestingDialogFragment.dismissAllowingStateLoss()
                    viewModel.cameraResult = true
                    viewModel.setTestStep(DeviceTestingViewModel.TestStep.TestSpeaker)
                }

            })
            // The dialog is shown on the activity's fragment manager under the tag "camera".
            deviceTestingDialogFragment.show(activity!!.supportFragmentManager, "camera")
        }
        // A "yes" records true and advances at once, without a confirmation.
        view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_camera_positive_btn).setOnClickListener {
            viewModel.cameraResult = true
            viewModel.setTestStep(DeviceTestingViewModel.TestStep.TestSpeaker)
        }

        // Reveal the description and answer buttons after two seconds of preview
        RxUtils.dispose(disposableOfTime)
        startAnswerTimer()

        // The preview is bound and the error listener set only for an AppCompatActivity host. With
        // any other host there is no preview and showCameraError is never reached.
        if (activity is AppCompatActivity){
            cameraPreviewManager.bindActivity(activity as AppCompatActivity,textureView)
            cameraPreviewManager.setErrorListener { showCameraError() }
        }
    }

    /**
     * The failure state replaces the negative button's dialog listener with one that records false
     * and advances directly. It styles that button as the active choice and disables and greys the
     * positive button. It also shows the not-found text and disables the current-camera label so
     * the dropdown can no longer open. Button visibility is left unchanged, and inside apply,
     * context is the view's own.
     */
    private fun showCameraError() {
        view!!.findViewById<ImageView>(R.id.bjy_base_fragment_device_testing_camera_not_connect).isVisible = true
        view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_camera_negative_btn).apply {
            background = ContextCompat.getDrawable(context, R.drawable.bjy_base_fragment_device_testing_positive_button)
            isEnabled = true
            setTextColor(ContextCompat.getColor(context, R.color.base_white))
            setOnClickListener {
                viewModel.cameraResult = false
                viewModel.setTestStep(DeviceTestingViewModel.TestStep.TestSpeaker)
            }
        }
        view!!.findViewById<Button>(R.id.bjy_base_fragment_device_testing_camera_positive_btn).apply {
            background = ContextCompat.getDrawable(context, R.drawable.bjy_base_fragment_device_testing_positive_button)
            isEnabled = false
            setTextColor(ContextCompat.getColor(context, R.color.bjy_base_window_loading_tip_text_color))
        }
        view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_description_tv).apply {
            isVisible = true
            text = getText(R.string.bjy_base_device_testing_camera_not_found)
            setTextColor(ContextCompat.getColor(context, R.color.bjy_base_window_loading_device_check_failed_text_color))
        }
        view!!.findViewById<TextView>(R.id.bjy_base_fragment_device_testing_camera_current).apply {
            isEnabled = false
        }
    }

}
