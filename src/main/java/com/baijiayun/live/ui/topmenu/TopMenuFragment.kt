/*
 * Fills the room's top bar from the live room held by the router view model. init sets the title
 * and click handlers, then subscribes to the record status, the real start time and the up- and
 * down-link loss rates; each subscription goes into the inherited compositeDisposable and is
 * handled on the main thread. The elapsed-time display follows routerViewModel.isClassStarted.
 * realStartTime is written by the start-time subscription and read by the timer tick. Callbacks
 * write through _binding with safe calls, so an emission after onDestroyView changes nothing.
 */
package com.baijiayun.live.ui.topmenu

import android.os.Bundle
import android.view.View
import com.baijiayun.bjyutils.TimeUtilsKt
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.FragmentPadTopMenuBinding
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BasePadFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Top bar of the large-class room: room title, class time, link loss rates, cloud-record switch
 * (teachers and assistants), settings and leaving the room.
 */
class TopMenuFragment : BasePadFragment() {

    companion object {
        /**
         * Gives the fragment an empty arguments bundle, so arguments is non-null right after
         * creation.
         */
        fun newInstance(): TopMenuFragment {
            val fragment = TopMenuFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Set in init and nulled in onDestroyView; the binding getter throws outside that span, so
     * callbacks that can outlive the view use _binding with safe calls instead.
     */
    private var _binding: FragmentPadTopMenuBinding? = null
    private val binding: FragmentPadTopMenuBinding
        get() = _binding!!

    /**
     * The running elapsed-time tick; startTimer replaces it, and it is disposed on stop and when
     * the view is destroyed.
     */
    private var disposableOfTimer: Disposable? = null
    /**
     * Real class start in seconds; it stays 0 until observableOfRealStartTime emits, and 0 makes
     * the timer use the scheduled start.
     */
    private var realStartTime = 0L

    override fun getLayoutId() = R.layout.fragment_pad_top_menu

    override fun init(view: View) {
        super.init(view)
        _binding = FragmentPadTopMenuBinding.bind(view)
        val liveRoom = routerViewModel.liveRoom
        binding.fragmentPadTopMenuTitle.text = liveRoom.roomInfo.title
        // Setting opens nothing here itself; it posts Unit to the router's action2Setting for its
        // observers.
        binding.fragmentPadTopMenuSetting.setOnClickListener { routerViewModel.action2Setting.value = Unit }
        // Exit takes the same path as the back key, through the activity's back handling.
        binding.fragmentPadTopMenuExit.setOnClickListener { activity?.onBackPressed() }

        // Only teachers and assistants get the record switch shown and wired; for other users it
        // keeps its layout visibility and gets no listener.
        if (liveRoom.isTeacherOrAssistant) {
            binding.fragmentPadTopMenuRecord.visibility = View.VISIBLE
            // A null status leaves the switch unchecked.
            binding.fragmentPadTopMenuRecord.isChecked =
                liveRoom.cloudRecordStatus?.status == LPConstants.CloudRecordStatus.Recording.status
            // The status to request is picked from the switch's checked state as read inside the
            // listener; what the switch then shows is set from the status stream below.
            binding.fragmentPadTopMenuRecord.setOnClickListener {
                liveRoom.requestCloudRecord(
                    if (binding.fragmentPadTopMenuRecord.isChecked) LPConstants.CloudRecordStatus.Stopped
                    else LPConstants.CloudRecordStatus.Recording
                )
            }
            // Each status emission rechecks the switch, so it is checked only while the status is
            // Recording; Stopped and Paused both uncheck it.
            compositeDisposable.add(liveRoom.observableOfCloudRecordStatus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    _binding?.fragmentPadTopMenuRecord?.isChecked =
                        it.status == LPConstants.CloudRecordStatus.Recording.status
                })
        }

        // Real start arrives in milliseconds and is kept in whole seconds by integer division,
        // e.g. 90500 becomes 90.
        compositeDisposable.add(liveRoom.observableOfRealStartTime
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { realStartTime = it / 1000 })
        compositeDisposable.add(liveRoom.recorder.observableOfUpPacketLossRate
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The up-link figure is the video loss rate while a video is attached to the
                // recorder, otherwise the audio one.
                val rate = if (liveRoom.recorder.isVideoAttached) it.videoPacketsLostRateSent else it.audioPacketsLostRateSent
                _binding?.fragmentPadTopMenuUplossrate?.text = getString(R.string.live_ui_top_menu_up_loss, formatRate(rate))
            })
        // Down-link rates are sampled to at most one per second, keeping the latest in each
        // second; up-link rates are shown as they come.
        compositeDisposable.add(liveRoom.player.observableOfDownLinkLossRate
            .sample(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                _binding?.fragmentPadTopMenuDownlossrate?.text = getString(R.string.live_ui_top_menu_down_loss, formatRate(it.receivedVideoLostRate))
            })
    }

    override fun observeActions() {
        super.observeActions()
        routerViewModel.isClassStarted.observe(this) {
            if (it == true) startTimer() else stopTimer()
        }
    }

    /**
     * Locale.US keeps ASCII digits whatever the device locale; %% is a literal percent sign, so 7
     * gives "7%".
     */
    private fun formatRate(rate: Int) = String.format(Locale.US, "%d%%", rate)

    /**
     * Shows the time since the class really started, once a second; before the real start time is
     * known the scheduled start time stands in for it.
     */
    private fun startTimer() {
        // Disposing the old tick first leaves only one timer running when isClassStarted emits
        // true twice.
        RxUtils.dispose(disposableOfTimer)
        // An initial delay of 0 shows the time at once instead of after the first second.
        disposableOfTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val start = if (realStartTime > 0) realStartTime else routerViewModel.liveRoom.roomInfo.startTimets / 1000
                val now = System.currentTimeMillis() / 1000
                // A start still in the future shows 0 instead of a negative time; e.g. start 1000
                // and now 4661 pass 3661 seconds to format24HoursTime.
                _binding?.fragmentPadTopMenuTime?.text = TimeUtilsKt.format24HoursTime(if (now > start) now - start else 0L)
            }
    }

    private fun stopTimer() {
        RxUtils.dispose(disposableOfTimer)
        // Stopping replaces the last elapsed time with the not-started text.
        _binding?.fragmentPadTopMenuTime?.text = getString(R.string.live_ui_top_menu_not_started)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is not in compositeDisposable, so it is disposed here by hand; the binding is
        // cleared afterwards so any late tick finds null.
        RxUtils.dispose(disposableOfTimer)
        _binding = null
    }
}
