/*
 * Runs screen sharing for a live room. It asks for camera, microphone and, when needed, Bluetooth
 * permissions, then the overlay permission, and starts capture through the room's recorder. While
 * sharing it shows a floating control bar and a floating camera preview. The recorder's
 * screen-share state stream drives everything after start: START marks sharing and asks for
 * overlays, while STOP or ERROR removes the floating views and the dialog. The host activity must
 * pass onActivityResult through, because the result of the overlay permission screen resumes the
 * flow there. destroy releases every subscription, and refresh resizes the preview when the app
 * moves between foreground and background.
 */
package com.baijiayun.liveuibase.toolbox.screenshare

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.TextureView
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.isAppForeground
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.CameraPreviewManager
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory
import com.baijiayun.liveuibase.utils.shouldRequestBluetoothConnectPermission
import com.baijiayun.liveuibase.widgets.FloatingView
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Holds one activity and one room for its whole life; every subscription made here observes on the
 * main thread, so view work happens there.
 */
class ScreenShareHelper(private val activity: AppCompatActivity, private val liveRoom: LiveRoom) {

    companion object {
        const val TAG = "ScreenShareHelper"
        /**
         * Used when sharing has already started; a granted result only shows the floating views.
         */
        const val OVERLAY_PERMISSION_REQ_CODE = 66
        /**
         * Used before capture starts; a granted result goes on to start the capture after a short
         * delay.
         */
        const val OVERLAY_PERMISSION_SHARE_REQ_CODE = 67
    }

    /**
     * 标识是否正在进行屏幕共享
     * 屏幕共享开始后为true，停止、出错或销毁后为false
     */
    var isScreenSharing = false

    /**
     * The init block touches this view at construction, so despite lazy it is always built then,
     * on the application context rather than the activity.
     */
    private val floatingView: FloatingView by lazy {
        FloatingView(activity.applicationContext, R.layout.bjy_base_view_floating).apply {
            background = DrawableBuilder()
                    .solidColor(ContextCompat.getColor(activity, R.color.base_half_black))
                    .cornerRadius(10.dp)
                    .build()
        }
    }

    /**
     * Built the first time it is used, which may be inside dismissFloatView even if the preview
     * was never shown.
     */
    private val cameraPreview: FloatingView by lazy {
        FloatingView(activity.applicationContext, R.layout.bjy_base_camera_preview_floating).apply {
            background = DrawableBuilder()
                    .solidColor(ContextCompat.getColor(activity, R.color.base_half_black))
                    .build()
        }
    }
    /**
     * Non-null only between showFloatingView opening the camera and dismissFloatView destroying
     * it.
     */
    private var cameraPreviewManager: CameraPreviewManager? = null

    /**
     * Captured when startScreenCapture begins, then handed to screenCapture once the overlay
     * permission comes back.
     */
    var isVideoOnBeforeScreenShare: Boolean = false
        private set

    private var disposables: CompositeDisposable? = CompositeDisposable()
    var screenShareListener: ScreenShareListener? = null
    private var screenShareDialog: ScreenShareDialog? = null
    private var whitenessLevel: Float = 0f
    private var beautyLevel: Float = 0f
    private var disposableOfCameraAndMic: Disposable? = null
    /**
     * Holds the delayed capture start scheduled in onActivityResult, so a repeat result or destroy
     * can cancel it.
     */
    private var disposableOfTimer: Disposable? = null

    init {
        floatingView.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv)
                .setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.bjy_base_sel_audio_state))
        floatingView.findViewById<AppCompatImageView>(R.id.screen_share_stop_iv).setOnClickListener {
            stopScreenCapture()
        }
        // throttleFirst drops repeat taps within 500 ms; the icon state is not changed here but
        // later, through the observableOfMicOn subscription.
        disposables?.add(RxUtils.clicks(floatingView.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A selected icon means audio is off, because updateScreenShareAudioState sets
                    // isSelected to the opposite of isAudioAttached, so tapping it attaches audio.
                    if (floatingView.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv).isSelected) {
                        liveRoom.recorder.attachAudio()
                    } else {
                        liveRoom.recorder.detachAudio()
                    }
                })

        disposables?.add(liveRoom.recorder.observableOfScreenShareState.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The listener sees every state, including ones this helper ignores in the
                    // else branch.
                    screenShareListener?.onScreenShareState(it)
                    when (it) {
                        LPConstants.LPScreenShareState.START -> {
                            isScreenSharing = true
                            // Floating views therefore appear only after the recorder reports the
                            // capture running, not when capture is requested.
                            requestDrawOverLays()
                        }
                        LPConstants.LPScreenShareState.STOP,
                        LPConstants.LPScreenShareState.ERROR -> {
                            isScreenSharing = false
                            dismissFloatView()
                            screenShareDialog?.dismissAllowingStateLoss()
                        }
                        else -> {
                        }
                    }
                })
        // Updates both the dialog and the floating bar; the bar update does nothing unless sharing
        // is flagged.
        disposables?.add(liveRoom.recorder.observableOfMicOn
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    screenShareDialog?.updateScreenShareAudioState(it)
                    updateScreenShareAudioState(it)
                })
    }

    /**
     * Each view is dismissed only if shown, so calling this twice (stopScreenCapture and then the
     * STOP state) causes no harm.
     */
    private fun dismissFloatView() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        if (cameraPreview.isShown) {
            cameraPreview.dismiss()
        }
        cameraPreviewManager?.destroy()
        cameraPreviewManager = null
    }

    private fun requestDrawOverLays() {
        // Below API 23 the overlay right is assumed. If no settings screen can handle the intent,
        // the views are shown anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
            } else {
                showFloatingView()
            }
        } else {
            showFloatingView()
        }
    }


    /**
     * Returns false without calling the recorder while a share is flagged; otherwise returns the
     * recorder's own result. A null isVideoOn picks the one-argument overload.
     */
    private fun screenCapture(isVideoOn: Boolean? = null): Boolean {
        if (isScreenSharing) {
            LPLogger.e(TAG, "screen sharing")
            return false
        }
        return isVideoOn?.let {
            liveRoom.recorder.startScreenCapture(null, it)
        } ?: liveRoom.recorder.startScreenCapture(null)
    }

    /**
     * The isShown guards keep the START path and the onActivityResult path from showing or opening
     * the camera twice.
     */
    private fun showFloatingView() {
        if (!floatingView.isShown) {
            floatingView.show()
            updateScreenShareAudioState(liveRoom.recorder.isAudioAttached)
        }

        if (!cameraPreview.isShown) {
            cameraPreviewManager = CameraPreviewManager.getInstance()
            cameraPreviewManager?.bindActivity(activity)
            cameraPreviewManager?.openCamera(cameraPreview.findViewById(R.id.camera_preview))
            // Placed at the top edge, 240dp in from the right; for example, a 1080 px wide screen
            // at density 3 gives x = 1080 − 720 = 360.
            cameraPreview.show(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    DisplayUtils.getScreenWidthPixels(activity) - 240.dp, 0)
        }
    }

    private fun showScreenShareDialog() {
        screenShareDialog = ScreenShareDialog()
        screenShareDialog?.screenShareListener = object : ScreenShareDialog.ScreenShareListener {

            override fun onScreenShareBackToHome() {
                activity.startActivity(Intent().apply {
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_HOME)
                })
            }

            override fun onScreenShareAudioOff() {
                liveRoom.recorder.detachAudio()
            }

            override fun onScreenShareAudioOn() {
                liveRoom.recorder.attachAudio()
            }

            override fun onScreenShareStop() {
                screenShareListener?.onScreenShareStop()
            }
        }
        screenShareDialog?.isAudioOn = liveRoom.recorder.isAudioAttached
        screenShareDialog?.show(activity.supportFragmentManager, "screenShareDialog")
    }

    private fun showSystemSettingDialog(activity: Activity) {
        // Skipped for a finishing activity; the dialog only informs and its button just dismisses
        // it.
        if (!activity.isFinishing) {
            ThemeMaterialDialogBuilder(activity)
                    .title(activity.getString(R.string.live_sweet_hint))
                    .content(activity.getString(R.string.live_no_camera_mic_permission))
                    .positiveText(activity.getString(R.string.live_quiz_dialog_confirm))
                    .onPositive { dialog, _ -> dialog.dismiss() }
                    .canceledOnTouchOutside(true)
                    .build()
                    .show()
        }
    }


    /**
     * Public entry point. The video state is read before any permission prompt, so a later capture
     * restores the camera state from before the share.
     */
    fun startScreenCapture() {
        isVideoOnBeforeScreenShare = liveRoom.recorder.isVideoAttached
        // Camera is requested only when it is not yet granted; RECORD_AUDIO is always requested.
        // permissions[0] picks the tip view: CAMERA when missing, otherwise RECORD_AUDIO.
        var permissions = if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        } else
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        if (shouldRequestBluetoothConnectPermission(activity, liveRoom.roomInfo.webRTCType)) {
            // Appended last so permissions[0], which picks the tip view, stays the same.
            permissions += Manifest.permission.BLUETOOTH_CONNECT
        }
        // Cancels any earlier pending permission request, so only one result callback can fire.
        RxUtils.dispose(disposableOfCameraAndMic)
        disposableOfCameraAndMic = AppPermissions.newPermissions(activity)
                .request(PermissionTipBuilderFactory.createPermissionTipsView(activity, permissions[0]),
                        *permissions)
                .subscribe {
                    if (it) {
                        // All permissions granted: media state is refreshed with defaults, then
                        // the overlay check runs.
                        liveRoom.onlineUserVM.updateMediaState()
                        startScreenCaptureInternal()
                    } else {
                        showSystemSettingDialog(activity)
                        // Any denial reports both media states as PermissionDeny and shows the
                        // informational dialog.
                        liveRoom.onlineUserVM.updateMediaState(LPConstants.MediaState.PermissionDeny,
                                LPConstants.MediaState.PermissionDeny)
                    }
                }
    }

    /**
     * Capture starts right away when overlays are allowed or no settings screen exists; otherwise
     * it waits for onActivityResult.
     */
    private fun startScreenCaptureInternal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
            // When webRTCType is 5, the current whiteness and beauty levels are saved and then
            // zeroed before the overlay settings screen opens. They are written back when that
            // screen's result (OVERLAY_PERMISSION_SHARE_REQ_CODE) comes back to onActivityResult.
            if (liveRoom.roomInfo.webRTCType == 5) {
                whitenessLevel = liveRoom.recorder.whitenessLevel
                beautyLevel = liveRoom.recorder.beautyLevel
                liveRoom.recorder.whitenessLevel = 0f
                liveRoom.recorder.beautyLevel = 0f
            }
            if (intent.resolveActivity(activity.packageManager) != null) {
                // Tells the listener the app is leaving for settings; onActivityResult always
                // reports false for any request code.
                screenShareListener?.doOnScreenShare(true)
                activity.startActivityForResult(intent, OVERLAY_PERMISSION_SHARE_REQ_CODE)
            } else {
                screenCapture()
            }
        } else {
            screenCapture()
        }
    }

    fun stopScreenCapture() {
        // Cleared before the recorder call so mic callbacks stop updating the floating bar at
        // once.
        isScreenSharing = false
        // Whether the app is in the foreground is passed to the recorder when stopping.
        liveRoom.recorder.stopScreenCapture(isAppForeground(activity))
        screenShareDialog?.dismissAllowingStateLoss()
        dismissFloatView()
    }


    private fun updateScreenShareAudioState(isAudioAttached: Boolean) {
        // Ignored while not sharing; showFloatingView calls it only after START has set the flag.
        if (!isScreenSharing) {
            return
        }

        floatingView.findViewById<AppCompatImageView>(R.id.screen_share_audio_iv).isSelected = !isAudioAttached
        floatingView.findViewById<TextView>(R.id.screen_share_audio_tv).text =
                if (!isAudioAttached) {
                    activity.getString(R.string.bjy_base_share_screen_audio_off)
                } else {
                    activity.getString(R.string.bjy_base_share_screen_audio_on)
                }
    }

    /**
     * After this, subscriptions made in init are gone, so the helper cannot react to recorder
     * state again; a new instance is needed.
     */
    fun destroy() {
        isScreenSharing = false
        RxUtils.dispose(disposables)
        RxUtils.dispose(disposableOfCameraAndMic)
        RxUtils.dispose(disposableOfTimer)
        dismissFloatView()
        screenShareDialog?.run {
            // Dismissing a fragment that was never added or was already removed is avoided.
            if (isAdded)
                dismissAllowingStateLoss()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every request code, including unrelated ones, resets the listener's sharing state to
        // false.
        screenShareListener?.doOnScreenShare(false)
        when (requestCode) {
            OVERLAY_PERMISSION_REQ_CODE -> {
                // The permission is checked again here instead of relying on resultCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                    Toast.makeText(
                            activity, activity.getString(R.string.bjy_base_floating_window_permission_toast),
                            Toast.LENGTH_SHORT
                    ).show()
                } else {
                    showFloatingView()
                }
            }
            OVERLAY_PERMISSION_SHARE_REQ_CODE -> {
                // Saved levels are written back whether or not the overlay was granted.
                if (liveRoom.roomInfo.webRTCType == 5) {
                    liveRoom.recorder.whitenessLevel = whitenessLevel
                    liveRoom.recorder.beautyLevel = beautyLevel
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                    Toast.makeText(
                            activity, activity.getString(R.string.bjy_base_floating_window_permission_toast),
                            Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Any earlier pending start is cancelled; capture then begins 500 ms later
                    // with the video state saved when sharing started.
                    RxUtils.dispose(disposableOfTimer)
                    disposableOfTimer = Observable.timer(
                            500, TimeUnit
                            .MILLISECONDS
                    )
                            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                                screenCapture(isVideoOnBeforeScreenShare)
                            }
                }
            }
        }

    }

    /**
     * In the foreground the preview is 240×156dp, placed at the shorter screen side minus 240dp.
     * In the background it is 156×240dp, placed at the longer side minus 156dp. For example,
     * 1080×2340 px at density 3 gives x = 360 in the foreground and 1872 in the background.
     */
    fun refresh() {
        val layoutParams = cameraPreview.findViewById<TextureView>(R.id.camera_preview).layoutParams
        var marginX = 0
        if (isAppForeground(activity)) {
            layoutParams.width = 240.dp
            layoutParams.height = 156.dp
            marginX = min(DisplayUtils.getScreenWidthPixels(activity), DisplayUtils.getScreenHeightPixels(activity)) - 240.dp
        } else {
            layoutParams.width = 156.dp
            layoutParams.height = 240.dp
            marginX = max(DisplayUtils.getScreenWidthPixels(activity), DisplayUtils.getScreenHeightPixels(activity)) - 156.dp
        }
        // When the window has no layout params yet, only the view size changes.
        cameraPreview.windowLayoutParams?.apply {
            x = marginX
        }
        cameraPreview.findViewById<TextureView>(R.id.camera_preview).layoutParams = layoutParams
        // Posted so the window params and the camera rotation update after the new view size has
        // been set.
        cameraPreview.post {
            cameraPreview.refreshLayoutParams()
            cameraPreviewManager?.refreshDisplayRotation()
        }
    }

    /**
     * Callbacks to the host: doOnScreenShare marks leaving for or returning from the overlay
     * settings screen, and onScreenShareState forwards every recorder state.
     */
    interface ScreenShareListener {
        fun doOnScreenShare(isScreenSharing: Boolean)
        fun onScreenShareState(state: LPConstants.LPScreenShareState)
        fun onScreenShareStop()
    }
}
