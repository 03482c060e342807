/*
 * Moves a player view out of its layout into a draggable overlay window and back again, with
 * play/pause, seek, close and return-to-app buttons on the overlay. switchToFloating saves the
 * view's parent, index and layout params as view tags, puts a placeholder in its slot and hosts
 * the view in the overlay; restoreToParent reads those tags and swaps the placeholder out.
 * enterFloatingWindow stores the view as pendingView, and startFloating either asks for overlay
 * permission or floats the view at once. After the settings screen returns, onActivityResult
 * retries with the same pendingView. A one-second timer hides the overlay controls after idle
 * time, and release stops it.
 */
package com.syvonia.videoplayer.ui.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.PipLayoutBinding
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.render.AspectRatio
import com.syvonia.videoplayer.ui.R
import com.syvonia.videoplayer.ui.widget.BJYVideoView
import com.baijiayun.liveuibase.widgets.FloatingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Lifecycle callbacks only track whether the activity is started, which decides whether closing
 * the overlay pauses playback.
 */
@SuppressLint("ClickableViewAccessibility")
internal class PiPHelper(private val activity: AppCompatActivity, private val player: IBJYVideoPlayer) :
    DefaultLifecycleObserver {

    companion object {
        const val TAG = "PiPHelper"
        /**
         * Passed to the overlay settings screen and matched again in onActivityResult.
         */
        const val OVERLAY_REQUEST_CODE = 66
        /**
         * Compared with hideCounter, which rises by one per timer tick while floating.
         */
        const val HIDE_DELAY_SECONDS = 6L
    }

    private lateinit var floatingView: FloatingView
    private lateinit var binding: PipLayoutBinding
    /**
     * The view handed to enterFloatingWindow; it is used both to float and, on close, to restore,
     * and it stays set after closing.
     */
    private var pendingView: View? = null
    private var permissionDialog: AlertDialog? = null
    private var foreground = false
    private var floating = false
    private var disposable: Disposable? = null
    private var hideCounter = 0
    private var controlsHidden = false
    /**
     * Read once at construction, before switchToFloating forces background audio on, so
     * restoreToParent can put the original setting back.
     */
    private val mBgAudioSupport: Boolean = player.supportBackgroundAudio

    private val activityManager by lazy {
        activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    /**
     * Stands in the original slot while the view floats; lazy, so it is inflated once and reused
     * on every switch.
     */
    private val placeholderView: View by lazy {
        View.inflate(activity, R.layout.bjy_base_pip_placeholder, null)
    }

    init {
        foreground = true
        val view = View.inflate(activity, R.layout.kqzj_pb_layout_pip, null)
        floatingView = FloatingView(activity.applicationContext, view)
        floatingView.background = DrawableBuilder()
            .solidColor(ContextCompat.getColor(activity, R.color.pb_half_black))
            .cornerRadius(10.dp)
            .build()

        DisplayUtils.setRoundCorner(floatingView, 10f.dp)
        binding = PipLayoutBinding.bind(view)
        binding.closeIv.setOnClickListener {
            // Close pauses only when the activity is stopped and background audio was originally
            // off; otherwise playback continues after the overlay closes.
            if (!foreground && !mBgAudioSupport) {
                player.pause()
            }
            closeFloatingWindow()
        }
        binding.backIv.setOnClickListener {
            // Brings the activity's task forward through ActivityManager and also through the
            // matching AppTask entry, then docks the view again.
            activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            for (task in activityManager.appTasks) {
                if (task.taskInfo.id == activity.taskId) {
                    task.moveToFront()
                    break
                }
            }
            closeFloatingWindow()
        }
        binding.playIv.setOnClickListener {
            // A selected playIv means paused, so the toggle flips first and then acts on the new
            // state; the status listener below keeps it in step with the player.
            binding.playIv.isSelected = !binding.playIv.isSelected
            if (binding.playIv.isSelected) {
                player.pause()
            } else {
                player.play()
            }
        }

        binding.playerSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; the progress writes from the playing-time listener
                // arrive with fromUser false and do not loop back into seek.
                if (fromUser) {
                    player.seek(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Progress uses the same units as player.duration, which switchToFloating sets as the
        // bar's max.
        player.addOnPlayingTimeChangeListener { current, duration ->
            binding.playerSeekBar.progress = current
        }

        player.addOnPlayerStatusChangeListener {
            binding.playIv.isSelected = it != PlayerStatus.STATE_STARTED
        }

        // 悬浮时每秒计数，无操作超过 HIDE_DELAY_SECONDS 秒后隐藏控制按钮
        disposable = Observable.interval(1, TimeUnit.SECONDS).filter {
            // Ticks pass only while floating, so the counter does not advance while the view is
            // docked.
            floating
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // With HIDE_DELAY_SECONDS of 6, the sixth tick without a touch makes hideCounter
                // 6, and the controls hide; controlsHidden stops repeated hiding.
                hideCounter++
                if (!controlsHidden && hideCounter >= HIDE_DELAY_SECONDS) {
                    setControlsHidden(true)
                }
            }
        // Any touch on the overlay shows the controls again and restarts the idle count.
        binding.root.setOnTouchListener { _, _ ->
            setControlsHidden(false)
            hideCounter = 0
            // Returning false leaves the event unconsumed, so the root view's own touch handling
            // still runs.
            false
        }
    }

    /*
     * 恢复到之前的地方
     * */
    fun restoreToParent(view: View?) {

        // Does nothing when not floating or when the view is null, so a second close is harmless.
        if (floating && null != view) {
            floating = false
            // The view must leave the overlay container before it can be added to another parent.
            detachFromParent(view)
            val index = view.getTag(R.id.pip_index_of_parent)
            val viewGroup = view.getTag(R.id.pip_parent)
            val layoutParams = view.getTag(R.id.pip_child_params)
            // If the tags are missing, as when the view had no parent when floated, the view stays
            // detached.
            if (viewGroup is ViewGroup && index is Int && layoutParams is ViewGroup.LayoutParams) {
                var tmpViewGroup = viewGroup
                tmpViewGroup.removeView(placeholderView)
                tmpViewGroup.addView(
                    view,
                    index,
                    layoutParams
                )
            }
            if (view is BJYVideoView) {
                view.setComponentVisibility(View.VISIBLE)
                view.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
            }
            // Puts back the background audio setting captured at construction.
            player.supportBackgroundAudio(mBgAudioSupport)
        }

    }

    /*
     * 显示浮动窗
     * */
    fun switchToFloating(view: View?) {
        // The floating flag guards against floating twice.
        if (!floating && null != view) {
            floating = true
            player.supportBackgroundAudio(true)
            // Seek bar range and position are seeded from the player so the bar is correct before
            // the first time update.
            binding.playerSeekBar.max = player.duration
            binding.playerSeekBar.progress = player.currentPosition
            val viewGroup: ViewGroup? = if (view.parent is View) view.parent as ViewGroup else null
            if (viewGroup != null) {
                val index = viewGroup.indexOfChild(view)
                if (index != -1) {
                    view.setTag(R.id.pip_index_of_parent, index)
                    view.setTag(R.id.pip_parent, viewGroup)
                    view.setTag(R.id.pip_child_params, view.layoutParams)
                    val layoutParams =
                        placeholderView.findViewById<View>(R.id.iv).layoutParams as ConstraintLayout.LayoutParams
                    // A parent of 1080 by 600 px is wider than tall, so the placeholder image gets
                    // full width and half height; a portrait parent gets half width and full
                    // height.
                    if (viewGroup.width > viewGroup.height) {
                        layoutParams.matchConstraintPercentWidth = 1.0F
                        layoutParams.matchConstraintPercentHeight = 0.5F
                    } else {
                        layoutParams.matchConstraintPercentWidth = 0.5F
                        layoutParams.matchConstraintPercentHeight = 1.0F
                    }
                    // The placeholder goes in at the same index before the view is removed, so
                    // sibling order is kept and restoreToParent can reinsert the view at that
                    // index.
                    viewGroup.addView(
                        placeholderView,
                        index,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                    viewGroup.removeView(view)
                }
            }
            // Clears whatever an earlier float left in the container.
            binding.videoContainer.removeAllViews()
            binding.videoContainer.addView(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Hides the player's own overlay components and fills the small window.
            if (view is BJYVideoView) {
                view.setComponentVisibility(View.GONE)
                view.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT)
            }
            showFloatingWindow()
        }
    }

    /**
     * Must be forwarded from the activity. The dialog is dismissed first; if permission is still
     * denied a toast is shown, otherwise pendingView floats.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OVERLAY_REQUEST_CODE) {
            permissionDialog?.dismiss()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(
                    activity
                )
            ) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.bjy_player_floating_window_permission_toast),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                switchToFloating(pendingView)
            }
        }
    }

    fun showPermissionDialog() {
        // Built once and reused on later calls.
        if (permissionDialog == null) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.bjy_player_floating_window_tip))
            builder.setNegativeButton(activity.getString(R.string.bjy_player_open_later)) { dialog, which ->
                dialog.dismiss()
            }
            builder.setPositiveButton(activity.getString(R.string.bjy_player_open_now)) { dialog, which ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(
                        activity
                    )
                ) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${activity.packageName}")
                    )
                    // The settings screen is started only when some activity can handle the
                    // intent.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivityForResult(intent, OVERLAY_REQUEST_CODE)
                    }
                }
                dialog.dismiss()
            }
            permissionDialog = builder.create()
        }
        permissionDialog?.show()
    }

    fun detachFromParent(view: View?) {
        // Returns on a null view or a view with no parent; the cast assumes the parent is a
        // ViewGroup.
        val parent = view?.parent ?: return
        (parent as ViewGroup).removeView(view)
    }

    /*
     * 进入浮动窗模式
     * */
    fun startFloating() {
        // Below API 23 there is no overlay permission check, so the view floats directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)
        ) {
            showPermissionDialog()
        } else {
            switchToFloating(pendingView)
        }
    }

    fun enterFloatingWindow(view: View) {
        pendingView = view
        startFloating()

    }

    fun showFloatingWindow() {
        // Skipped if the overlay is already visible.
        if (floatingView.isShown.not()) {
            val x = 224.dp
            val y = 126.dp
            // On a 1080 by 2340 px screen the smaller side, 1080, is used, and 212 dp in pixels is
            // subtracted from it for the third argument.
            val min = min(DisplayUtils.getScreenWidthPixels(activity), DisplayUtils.getScreenHeightPixels(activity))
            val by = min - 212.dp
            floatingView.show(x, y, by, 0)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        foreground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        foreground = false
    }

    /**
     * Keeps controlsHidden in step so the timer and touch handler know the current state.
     */
    fun setControlsHidden(hidden: Boolean) {
        controlsHidden = hidden
        val visibility = if (hidden) View.GONE else View.VISIBLE
        binding.playIv.visibility = visibility
        binding.closeIv.visibility = visibility
        binding.backIv.visibility = visibility
        binding.playerSeekBar.visibility = visibility
    }

    /**
     * Dismisses the overlay and dialog and stops the timer, but does not put the view back in its
     * original parent.
     */
    fun release() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }
        permissionDialog?.dismiss()
        disposable?.dispose()
    }

    /**
     * Dismisses first, then returns pendingView to the layout it came from.
     */
    fun closeFloatingWindow() {
        if (floatingView.isShown) {
            floatingView.dismiss()
        }

        restoreToParent(pendingView)
    }

}
