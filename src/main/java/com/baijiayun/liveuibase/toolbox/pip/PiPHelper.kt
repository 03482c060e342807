/*
 * Moves a video view out of its layout into a floating overlay window and back again, and asks for
 * the overlay permission when needed. show records the view, then min runs once the permission is
 * granted (or on versions below M). min leaves a placeholder at the view's index, stores the
 * parent, index and layout params in view tags, and shows the floating window. dismiss calls max,
 * which uses those tags to put the view back. routerViewModel.isInPiP guards both directions, so
 * repeated calls do nothing, and a one-second timer hides the buttons after a period without
 * touch.
 */
package com.baijiayun.liveuibase.toolbox.pip

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutPipBinding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.FloatingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit

@SuppressLint("ClickableViewAccessibility")
class PiPHelper(private val activity: AppCompatActivity, private val routerViewModel: RouterViewModel) {
    companion object {
        const val TAG = "PiPHelper"
        /**
         * onActivityResult acts only when the forwarded request code equals this value.
         */
        const val OVERLAY_PERMISSION_REQ_CODE = 66
        /**
         * Measured in seconds, because noTouchTime grows by one per one-second timer tick.
         */
        const val AUTO_HIDE_TIME = 6L
    }

    private val am: ActivityManager by lazy {
        activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }
    /**
     * Inflated on first use and reused by every min/max cycle; it holds the video's slot so the
     * siblings keep their order.
     */
    private val placeholderView: View by lazy {
        View.inflate(activity, R.layout.bjy_base_pip_placeholder, null)
    }
    private var dialog: AlertDialog? = null
    private var videoView: View? = null
    private var floatingView: FloatingView
    private var binding: BjyBaseLayoutPipBinding
    private var disposeOfAutoHide: Disposable? = null
    private var isClearScreen = false
    /**
     * Counts timer ticks since the last touch on the floating content; the touch listener resets
     * it.
     */
    private var noTouchTime = 0

    init {
        val view = View.inflate(activity, R.layout.bjy_base_layout_pip, null)
        floatingView = FloatingView(activity.applicationContext, view)
        floatingView.background = DrawableBuilder()
            .solidColor(ContextCompat.getColor(activity, R.color.base_half_black))
            .cornerRadius(10.dp)
            .build()
        DisplayUtils.setRoundCorner(floatingView, 10f.dp)
        binding = BjyBaseLayoutPipBinding.bind(view)
        // Close and back both set actionShowPiP to false, paired with the clicked view, and then
        // emit changeAspectRatio; back first brings this activity's task to the front.
        binding.closeIv.setOnClickListener { clickedView ->
            routerViewModel.actionShowPiP.value = false to clickedView
            routerViewModel.changeAspectRatio.value = Unit
        }
        binding.backIv.setOnClickListener { clickedView ->
            am.moveTaskToFront(activity.taskId, 1)
            am.appTasks.firstOrNull { it.taskInfo.id == activity.taskId }?.moveToFront()
            routerViewModel.actionShowPiP.value = false to clickedView
            routerViewModel.changeAspectRatio.value = Unit
        }
        // While in PiP, hide the controls after AUTO_HIDE_TIME seconds without a touch
        disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS)
            .filter { routerViewModel.isInPiP }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Ticks are counted only while isInPiP. After a touch resets the count to 0, the
                // sixth tick makes it 6, which reaches AUTO_HIDE_TIME and hides the buttons.
                noTouchTime++
                if (!isClearScreen && noTouchTime >= AUTO_HIDE_TIME) {
                    // isClearScreen stays true afterwards, so later ticks do not re-hide until a
                    // touch shows the buttons again.
                    clearScreen(true)
                }
            }
        binding.root.setOnTouchListener { _, _ ->
            clearScreen(false)
            noTouchTime = 0
            // Returning false leaves the event unconsumed by this listener while still restoring
            // the buttons.
            false
        }
    }

    private fun clearScreen(isClearScreen: Boolean) {
        this.isClearScreen = isClearScreen
        val visibility = if (isClearScreen) View.GONE else View.VISIBLE
        binding.closeIv.visibility = visibility
        binding.backIv.visibility = visibility
    }

    private fun max(view: View?) {
        if (routerViewModel.isInPiP && view != null) {
            routerViewModel.isInPiP = false
            // Detaches the view from the floating window's container before it is re-added to its
            // original parent.
            removeViewFromParent(view)
            val indexOfParent: Int? = view.getTag(R.id.pip_index_of_parent) as? Int
            val parent: ViewGroup? = view.getTag(R.id.pip_parent) as? ViewGroup
            val layoutParams = view.getTag(R.id.pip_child_params) as? ViewGroup.LayoutParams
            // If any tag is missing, for example because the view had no parent when it was
            // minimized, the view stays detached.
            if (parent != null && indexOfParent != null && layoutParams != null) {
                // The placeholder sits at the saved index, so removing it first lets the view go
                // back to exactly that index.
                parent.removeView(placeholderView)
                parent.addView(view, indexOfParent, layoutParams)
            }
        }
    }

    private fun min(view: View?) {
        if (!routerViewModel.isInPiP && view != null) {
            routerViewModel.isInPiP = true
            // With no parent, no tags are stored, and max will not be able to restore the view.
            val parent: ViewGroup? = view.parent as? ViewGroup
            if (parent != null) {
                val indexOfParent = parent.indexOfChild(view)
                if (indexOfParent != -1) {
                    view.setTag(R.id.pip_index_of_parent, indexOfParent)
                    view.setTag(R.id.pip_parent, parent)
                    view.setTag(R.id.pip_child_params, view.layoutParams)
                    // The cast requires the placeholder icon to sit in a ConstraintLayout. A
                    // 1920x1080 parent is wider than tall, so the icon gets full width and half
                    // height; a portrait parent gets the reverse.
                    placeholderView.findViewById<View>(R.id.iv).layoutParams.let {
                        val layoutParams = it as ConstraintLayout.LayoutParams
                        if (parent.width > parent.height) {
                            layoutParams.matchConstraintPercentWidth = 1f
                            layoutParams.matchConstraintPercentHeight = 0.5f
                        } else {
                            layoutParams.matchConstraintPercentWidth = 0.5f
                            layoutParams.matchConstraintPercentHeight = 1f
                        }
                    }
                    // The placeholder is inserted at the view's index first, which shifts the view
                    // to index+1, and the view is then removed by reference.
                    parent.addView(
                        placeholderView,
                        indexOfParent,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                    parent.removeView(view)
                }
            }
            // Clearing the container keeps only one video inside the floating window.
            binding.videoContainer.removeAllViews()
            binding.videoContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            showFloatingView()
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun openOverlayDialog() {
        // The dialog is built once and reused on later calls.
        if (dialog == null) {
            dialog = AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.bjy_base_floating_window_tip))
                setNegativeButton(activity.getString(R.string.bjy_base_open_later)) { dialog, _ ->
                    dialog.dismiss()
                }
                setPositiveButton(activity.getString(R.string.bjy_base_open_now)) { dialog, _ ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
                        }
                    }
                    dialog.dismiss()
                }
            }.create()
        }
        dialog?.show()
    }

    fun dismiss() {
        // Hides the window only if it is showing, then restores the stored video view.
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        max(videoView)
    }

    private fun requestDrawOverLays() {
        // Below M, overlays need no runtime grant, so the view is minimized straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                openOverlayDialog()
            } else {
                min(videoView)
            }
        } else {
            min(videoView)
        }
    }

    private fun showFloatingView() {
        if (!floatingView.isShown) {
            // Passes 224dp and 126dp (a 16:9 pair), then the shorter screen side minus 204dp, and
            // 0. For example, with a 1080px short side at density 3, 204dp is 612px, giving 468.
            floatingView.show(
                224f.dp.toInt(),
                126f.dp.toInt(),
                Math.min(DisplayUtils.getScreenWidthPixels(activity), DisplayUtils.getScreenHeightPixels(activity)) - 204f.dp.toInt(),
                0
            )
        }
    }

    /**
     * The host activity must forward its results here. If the user returns without granting, a
     * toast is shown and the view stays in place.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.bjy_base_floating_window_permission_toast), Toast.LENGTH_SHORT).show()
                } else {
                    min(videoView)
                }
            } else {
                min(videoView)
            }
        }
    }

    /**
     * The view is remembered even if the permission is refused, so a later grant reported through
     * onActivityResult can still minimize it.
     */
    fun show(view: View) {
        videoView = view
        requestDrawOverLays()
    }

    /**
     * Stops the auto-hide timer and closes the window and the dialog; unlike dismiss, it does not
     * call max.
     */
    fun destroy() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        dialog?.dismiss()
        disposeOfAutoHide?.dispose()
    }
}
